/*
 * Wraps a screen-disposed notification as a DisposableEffectResult, so a DisposableEffect can
 * return it and send the event when the effect leaves.
 */
package com.torvolia.ai.children.bed.stories.android.purchase.presentation.screen

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion.QonversionEvent

// Reports that the offer screen has left the composition
internal class PurchaseOfferScreenDisposeResult(
    private val onEvent: (Activity, QonversionEvent) -> Unit,
    private val activity: Activity
) : DisposableEffectResult {
    override fun dispose() {
        // The tag matches the one used by the close and purchase actions.
        onEvent(activity, QonversionEvent.ScreenDisposed("PurchaseOfferScreen"))
    }
}
