/*
 * Immutable UI state for the subscription screen; every field has a default, so updates go through
 * copy.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion

import com.torvolia.ai.children.bed.stories.core.domain.qonversion.PurchaseType

data class QonversionState(
    val purchaseSelected: PurchaseType = PurchaseType.MONTHLY,
    val restoredFailed: Boolean = false,
    val subscribed: Boolean = false,
    val askForNotificationPermission: Boolean = false,
    val offeringsPrice: List<String> = listOf("", ""),
    val hasMonthlyFreeTrial: Boolean = false,
    val hasYearlyFreeTrial: Boolean = false
)
