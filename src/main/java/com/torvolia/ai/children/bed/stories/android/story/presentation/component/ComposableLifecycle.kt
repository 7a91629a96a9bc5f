/*
 * Forwards lifecycle events into Compose: a DisposableEffect keyed on the owner registers a
 * LifecycleEventObserver that passes each event to onEvent. The effect then hands the owner's
 * lifecycle and that observer to DisposeLifecycleObserverResult as its disposal result.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.torvolia.ai.children.bed.stories.android.story.presentation.screen.DisposeLifecycleObserverResult

/**
 * Hands every lifecycle event of the owner to onEvent while this composable stays in composition.
 */
@Composable
fun ComposableLifecycle(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
    // If the owner changes, this effect is disposed and runs again on the new owner's lifecycle.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { source, event -> onEvent(source, event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        DisposeLifecycleObserverResult(lifecycleOwner.lifecycle, observer)
    }
}
