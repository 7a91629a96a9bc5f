/*
 * Turns a close tap on the purchase offer screen into one analytics event followed by navigation
 * home.
 */
package com.torvolia.ai.children.bed.stories.android.purchase.presentation.screen

import android.app.Activity
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion.QonversionEvent

/**
 * The returned lambda does nothing until invoked, and each call logs the close first and then
 * navigates.
 */
internal fun CloseAndNavigateAction(
    activity: Activity,
    onEvent: (Activity, QonversionEvent) -> Unit,
    onNavigate: (RouteEvent) -> Unit
): () -> Unit = {
    onEvent(activity, QonversionEvent.AnalyticsClose("PurchaseOfferScreen"))
    onNavigate(RouteEvent.Home)
}
