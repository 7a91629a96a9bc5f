/*
 * Lifecycle observer that asks the story screen to reload its data each time its owner reaches the
 * resumed state, ignoring all other lifecycle events.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.screen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryEvent

internal class LifecycleRefreshObserver(
    private val onEvent: (StoryEvent) -> Unit
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_RESUME triggers a refresh, so data reloads when the screen first becomes resumed
        // and again on every later return from the paused state.
        if (event == Lifecycle.Event.ON_RESUME) {
            onEvent(StoryEvent.RefreshData)
        }
    }
}
