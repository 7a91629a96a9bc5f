/*
 * Acts as the cleanup result of a DisposableEffect, detaching a lifecycle observer when the effect
 * leaves composition or restarts.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

internal class LifecycleObserverDisposer(
    private val lifecycle: Lifecycle?,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // When lifecycle is null, dispose does nothing.
        lifecycle?.removeObserver(observer)
    }
}
