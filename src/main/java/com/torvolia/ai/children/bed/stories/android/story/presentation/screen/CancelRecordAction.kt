/*
 * Wraps a cancel-record click as a no-argument callback that forwards StoryEvent.CancelRecord to
 * the supplied event handler.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.screen

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryEvent

internal class CancelRecordAction(
    private val onEvent: (StoryEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(StoryEvent.CancelRecord)
    }
}
