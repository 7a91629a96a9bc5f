/*
 * Adapts the purchase view model's onEvent into a plain function of Activity and event, forwarding
 * both unchanged so callers need no reference to the view model.
 */
package com.torvolia.ai.children.bed.stories.android

import android.app.Activity
import com.torvolia.ai.children.bed.stories.android.purchase.presentation.QonversionViewModel
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion.QonversionEvent

class QonversionEventHandler(
    private val viewModel: QonversionViewModel
) : (Activity, QonversionEvent) -> Unit {

    override fun invoke(activity: Activity, event: QonversionEvent) {
        viewModel.onEvent(activity, event)
    }
}
