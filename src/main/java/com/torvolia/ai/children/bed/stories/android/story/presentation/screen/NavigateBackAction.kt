/*
 * No-argument callback that requests back navigation by forwarding RouteEvent.Back to the supplied
 * navigation handler.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.screen

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent

internal class NavigateBackAction(
    private val onNavigate: (RouteEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigate(RouteEvent.Back)
    }
}
