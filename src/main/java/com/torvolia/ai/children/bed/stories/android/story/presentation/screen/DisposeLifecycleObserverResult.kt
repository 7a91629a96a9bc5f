/*
 * Cleanup result for a Compose DisposableEffect: when the effect leaves composition, dispose
 * unregisters the given observer from the given lifecycle.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class DisposeLifecycleObserverResult(
    private val lifecycle: Lifecycle?,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // A null lifecycle makes disposal a no-op, so the observer is simply left as it is.
        lifecycle?.removeObserver(observer)
    }
}
