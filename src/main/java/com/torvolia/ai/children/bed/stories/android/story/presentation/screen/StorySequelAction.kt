/*
 * Turns a sequel request into a no-argument callback that emits StoryEvent.Sequel together with
 * the navigation callback.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.screen

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryEvent

internal class StorySequelAction(
    private val onEvent: (StoryEvent) -> Unit,
    private val title: String,
    private val story: String,
    private val onNavigate: (RouteEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        // For title "Moon" and story "Once...", the text sent is "Moon. Once...".
        onEvent(StoryEvent.Sequel("$title. $story", onNavigate))
    }
}
