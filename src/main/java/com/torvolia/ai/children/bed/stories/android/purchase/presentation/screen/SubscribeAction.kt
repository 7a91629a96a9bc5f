/*
 * Builds a handler that logs the all-offers analytics event, which carries no screen name unlike
 * the other actions, then navigates to the subscribe route.
 */
package com.torvolia.ai.children.bed.stories.android.purchase.presentation.screen

import android.app.Activity
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion.QonversionEvent

internal fun SubscribeAction(
    activity: Activity,
    onEvent: (Activity, QonversionEvent) -> Unit,
    onNavigate: (RouteEvent) -> Unit
): () -> Unit = {
    onEvent(activity, QonversionEvent.AnalyticsAllOffers)
    onNavigate(RouteEvent.Subscribe)
}
