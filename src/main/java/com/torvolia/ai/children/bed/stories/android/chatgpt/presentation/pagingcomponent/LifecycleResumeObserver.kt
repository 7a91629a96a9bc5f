/*
 * Listens to lifecycle events and asks for a data refresh whenever the owner resumes.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent

internal class LifecycleResumeObserver(private val onEvent: (ChatGptEvent) -> Unit) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_RESUME leads to an event, so the refresh runs on the first resume and on each
        // return to the foreground, and every other event is ignored.
        if (event == Lifecycle.Event.ON_RESUME) {
            onEvent(ChatGptEvent.RefreshData)
        }
    }
}
