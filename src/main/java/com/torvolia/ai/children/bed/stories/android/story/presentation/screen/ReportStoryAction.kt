/*
 * Closes the story dialog and then sends a report event carrying the current story's title; the
 * instance is a no-argument function, so it can be passed directly as a click handler.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.screen

import androidx.compose.runtime.MutableState
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryState

internal class ReportStoryAction(
    private val onEvent: (StoryEvent) -> Unit,
    private val state: StoryState,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() =
        with(state) {
            showDialog.value = false
            // A missing history item or title is sent as an empty string, never null.
            onEvent.invoke(StoryEvent.Report(historyItem?.title.orEmpty()))
        }
}
