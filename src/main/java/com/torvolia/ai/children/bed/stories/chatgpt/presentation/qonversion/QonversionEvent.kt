/*
 * Closed set of actions the subscription screen can send: plan selection, purchase and restore,
 * permission results, screen lifecycle and analytics reporting.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion

sealed class QonversionEvent {
    object SelectMonthly : QonversionEvent()
    object SelectYearly : QonversionEvent()
    object Restore : QonversionEvent()
    /**
     * Reports whether notification permission is held.
     */
    data class NotificationPermissionReceived(val hasPermission: Boolean) : QonversionEvent()
    object Purchase : QonversionEvent()
    /**
     * Has no payload, so one shared instance serves every send.
     */
    object ReinitPurchaseState : QonversionEvent()
    data class ScreenStarted(val screenName: String) : QonversionEvent()
    data class ScreenDisposed(val screenName: String) : QonversionEvent()
    data class AnalyticsClose(val screenName: String) : QonversionEvent()
    data class AnalyticsPurchase(val screenName: String) : QonversionEvent()
    object AnalyticsAllOffers : QonversionEvent()
}
