/*
 * Record button handler that starts recording when audio is available, or otherwise sends an
 * unlock-premium request that carries the navigation callback.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.screen

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryState

internal class RecordStoryClickAction(
    private val state: StoryState,
    private val onEvent: (StoryEvent) -> Unit,
    private val onNavigate: (RouteEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The lock flag is read on each click from the StoryState given at construction, so a
        // locked state sends UnlockPremium and never Record.
        if (state.isAudioLocked) {
            // The navigation callback travels inside the event so that whoever handles
            // UnlockPremium can navigate.
            onEvent(StoryEvent.UnlockPremium(onNavigate))
        } else {
            onEvent(StoryEvent.Record)
        }
    }
}
