/*
 * Button click callback: invoking it sends ChatGptEvent.UnlockPremium to the event handler,
 * carrying the navigation callback with it.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent

internal class ProClickHandler(
    private val onEvent: (ChatGptEvent) -> Unit,
    private val onNavigate: (RouteEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(ChatGptEvent.UnlockPremium(onNavigate))
    }
}
