/*
 * Keeps paywall and subscription UI state in one MutableStateFlow that callers observe read-only
 * through state. User events reach onEvent, which changes the plan selection or clears flags. The
 * other public methods push outside results in: a completed purchase, a failed restore, a
 * permission request or loaded prices. Each change copies the whole state, so observers always
 * receive a fresh immutable value.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion

import com.torvolia.ai.children.bed.stories.core.domain.qonversion.PurchaseType
import com.torvolia.ai.children.bed.stories.core.domain.utils.CommonStateFlow
import com.torvolia.ai.children.bed.stories.core.domain.utils.toCommonStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class QonversionViewModel(
    private val coroutineScope: CoroutineScope? = null,
) {
    private val viewModelScope = coroutineScope ?: CoroutineScope(Dispatchers.Main)

    private val _state = MutableStateFlow(QonversionState())
    val state: CommonStateFlow<QonversionState> = _state.asStateFlow().toCommonStateFlow()

    /**
     * update reruns its copy lambda if another writer changed the value first, so concurrent calls
     * do not lose fields.
     */
    fun onEvent(event: QonversionEvent) {
        when (event) {
            QonversionEvent.SelectMonthly -> {
                _state.update { it.copy(purchaseSelected = PurchaseType.MONTHLY) }
            }

            QonversionEvent.SelectYearly -> {
                _state.update { it.copy(purchaseSelected = PurchaseType.YEARLY) }
            }

            // StateFlow skips equal values, so without this reset a second restoredFailed call
            // would emit nothing.
            QonversionEvent.ReinitPurchaseState -> {
                _state.update { it.copy(restoredFailed = false) }
            }

            is QonversionEvent.NotificationPermissionReceived -> {
                _state.update { it.copy(askForNotificationPermission = false) }
            }

            // Purchase, restore and analytics events are handled by the platform view model.
            else -> {}
        }
    }

    /**
     * Nothing in this class sets subscribed back to false.
     */
    fun subscribed() {
        _state.update { it.copy(subscribed = true) }
    }

    fun askPermissionNotification() {
        _state.update { it.copy(askForNotificationPermission = true) }
    }

    fun restoredFailed() {
        _state.update { it.copy(restoredFailed = true) }
    }

    /**
     * Index 0 is monthly and 1 is yearly: updatePrice("4.99", "29.99", true, false) stores
     * ["4.99", "29.99"].
     */
    fun updatePrice(priceMonthly: String, priceYear: String, hasMonthlyFreeTrial: Boolean, hasYearlyFreeTrial: Boolean) {
        _state.update {
            it.copy(
                offeringsPrice = listOf(priceMonthly, priceYear),
                hasMonthlyFreeTrial = hasMonthlyFreeTrial,
                hasYearlyFreeTrial = hasYearlyFreeTrial,
            )
        }
    }

}
