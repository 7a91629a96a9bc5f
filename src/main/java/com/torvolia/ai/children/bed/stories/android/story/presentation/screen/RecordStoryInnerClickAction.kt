/*
 * Inner record click handler with the same branching as RecordStoryClickAction: it starts
 * recording when audio is unlocked, or otherwise requests a premium unlock.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.screen

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryState

internal class RecordStoryInnerClickAction(
    private val state: StoryState,
    private val onEvent: (StoryEvent) -> Unit,
    private val onNavigate: (RouteEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        // With isAudioLocked true, the click sends UnlockPremium wrapping onNavigate; with it
        // false, the click sends Record, and no navigation callback is passed.
        if (state.isAudioLocked) {
            onEvent(StoryEvent.UnlockPremium(onNavigate))
        } else {
            onEvent(StoryEvent.Record)
        }
    }
}
