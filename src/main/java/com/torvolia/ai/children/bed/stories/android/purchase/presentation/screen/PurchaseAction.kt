/*
 * Builds a purchase handler that, on each call, logs purchase analytics, selects a plan and then
 * requests the purchase, all through the same event callback.
 */
package com.torvolia.ai.children.bed.stories.android.purchase.presentation.screen

import android.app.Activity
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion.QonversionEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion.QonversionState

// Buys the plan that has a free trial, preferring the yearly one
internal fun PurchaseAction(
    state: QonversionState,
    activity: Activity,
    onEvent: (Activity, QonversionEvent) -> Unit
): () -> Unit {
    return {
        // Yearly wins when both trials exist; with neither flag set the when has no else branch,
        // so a call does nothing and sends no analytics.
        when {
            state.hasYearlyFreeTrial -> {
                onEvent(activity, QonversionEvent.AnalyticsPurchase("PurchaseOfferScreen"))
                onEvent(activity, QonversionEvent.SelectYearly)
                // Purchase carries no plan, so it relies on the selection event sent just before
                // it.
                onEvent(activity, QonversionEvent.Purchase)
            }
            state.hasMonthlyFreeTrial -> {
                onEvent(activity, QonversionEvent.AnalyticsPurchase("PurchaseOfferScreen"))
                onEvent(activity, QonversionEvent.SelectMonthly)
                onEvent(activity, QonversionEvent.Purchase)
            }
        }
    }
}
