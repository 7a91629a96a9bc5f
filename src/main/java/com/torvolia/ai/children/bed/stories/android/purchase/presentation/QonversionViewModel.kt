/*
 * Runs the subscription paywall. It wraps a shared QonversionViewModel built on this model's
 * viewModelScope, which owns the UI state. At construction it loads the offering named in Firebase
 * Remote Config through the Qonversion SDK, sends its prices and trial flags to the shared model,
 * then fetches intro-trial eligibility for its products. The offering and the eligibility map are
 * Compose state filled by asynchronous SDK callbacks. A purchase only starts once the offering has
 * loaded, and the trial check only has data once eligibility has arrived. onEvent handles
 * purchase, restore, notification-permission and analytics events itself and forwards the others
 * to the shared model.
 */
package com.torvolia.ai.children.bed.stories.android.purchase.presentation

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.eligibility.QEligibility
import com.qonversion.android.sdk.dto.eligibility.QIntroEligibilityStatus
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.offerings.QOffering
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.dto.products.QProductType
import com.qonversion.android.sdk.listeners.QonversionEligibilityCallback
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback
import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository
import com.torvolia.ai.children.bed.stories.android.core.reminder.ReminderManager
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion.QonversionEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion.QonversionState
import com.torvolia.ai.children.bed.stories.core.domain.qonversion.PurchaseType
import com.torvolia.ai.children.bed.stories.core.domain.utils.CommonStateFlow
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Remote config supplies the offering id. The DataStore repository and ReminderManager schedule
 * the reminder that follows a trial purchase. Firebase Analytics receives the funnel events.
 */
class QonversionViewModel @Inject constructor(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    @ApplicationContext private val context: Context,
    private val repository: DataStoreRepository,
    private val reminderManager: ReminderManager,
    private val firebaseAnalytics: FirebaseAnalytics,
) : ViewModel() {

    /**
     * Null until the offerings callback succeeds, and also null when no offering has the
     * configured id; while it is null, a Purchase event only logs analytics.
     */
    var offering by mutableStateOf<QOffering?>(null)
        private set

    /**
     * Keyed by qonversionID. While this is null, a successful purchase goes straight to subscribed
     * without the trial and notification branch.
     */
    var productEligibility by mutableStateOf<Map<String, QEligibility>?>(null)
        private set

    /**
     * Created on first access, which is the state initializer just below, so it exists by the end
     * of construction.
     */
    private val viewModel by lazy {
        com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion.QonversionViewModel(
            viewModelScope
        )
    }
    val state: CommonStateFlow<QonversionState> = viewModel.state

    /**
     * Read once at construction, so config values fetched later do not change which offering this
     * instance loads.
     */
    val offeringsName: String = firebaseRemoteConfig.getString("offerings")

    /**
     * Property initializers run in declaration order before this block, so offeringsName is
     * already set when loadOfferings runs.
     */
    init {
        loadOfferings()
    }

    fun onEvent(activity: Activity, event: QonversionEvent) {
        if (event == QonversionEvent.Purchase) {
            // MONTHLY maps to index 0 and any other selection to 1, matching loadOfferings, which
            // treats products[0] as monthly and products[1] as yearly.
            val offeringId = if (state.value.purchaseSelected == PurchaseType.MONTHLY) {
                0
            } else {
                1
            }
            // Logged before the offering checks, so it is recorded even when no purchase starts.
            firebaseAnalytics.logEvent("subscribe_product") {
                param("product_id", offeringId.toString())
            }
            offering?.let {
                // Guards the index lookup: with fewer than two products, nothing is bought and no
                // success or error event is logged.
                if (it.products.size < 2) return@let
                val product = it.products[offeringId]
                Qonversion.shared.purchase(
                    activity,
                    product,
                    callback = object : QonversionEntitlementsCallback {
                        override fun onError(error: QonversionError) {
                            Toast.makeText(activity, error.description, Toast.LENGTH_LONG).show()
                            firebaseAnalytics.logEvent("subscribe_error") {
                                param("product_id", offeringId.toString())
                                param(key = "description", error.code.name)
                            }
                        }

                        override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                            val isActivePremium = entitlements["Premium"]
                            // The check is a suspend function because scheduling a reminder writes
                            // to DataStore.
                            viewModelScope.launch {
                                checkIfTrialSubscriptionAndUpdateSubscribedStatus(
                                    isActivePremium,
                                    product
                                )
                            }
                            // Logged right after launching the coroutine, so it can fire before
                            // the subscribed state is set.
                            firebaseAnalytics.logEvent("subscribe_success") {
                                param("product_id", offeringId.toString())
                            }
                        }

                    }
                )
            }
        } else if (event == QonversionEvent.Restore) {
            Qonversion.shared.restore(object : QonversionEntitlementsCallback {
                // Restore errors are ignored, and the state stays as it was.
                override fun onError(error: QonversionError) {

                }

                override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                    val isActivePremium = entitlements["Premium"]
                    // A missing or inactive Premium entitlement counts as a failed restore.
                    if (isActivePremium != null && isActivePremium.isActive) {
                        viewModel.subscribed()
                    } else {
                        viewModel.restoredFailed()
                    }
                }
            })
        } else if (event is QonversionEvent.NotificationPermissionReceived) {
            // The result is forwarded first so the shared model records it. On a grant, the
            // reminder is scheduled before entitlements are rechecked. On both paths
            // updatePermissions marks the user subscribed only if Premium is active, which
            // completes a trial purchase paused to ask for permission.
            viewModel.onEvent(event)
            if (event.hasPermission) {
                viewModelScope.launch {
                    createReminderForNotif()
                    updatePermissions()
                }
            } else {
                updatePermissions()
            }
        } else if (event is QonversionEvent.AnalyticsAllOffers) {
            firebaseAnalytics.logEvent("select_all_subscriptions") {
                param(FirebaseAnalytics.Param.SCREEN_CLASS, "OnBoardingScreen2")
            }
        } else if (event is QonversionEvent.AnalyticsPurchase) {
            firebaseAnalytics.logEvent("subscribe") {
                param(FirebaseAnalytics.Param.SCREEN_CLASS, event.screenName)
            }
        } else if (event is QonversionEvent.AnalyticsClose) {
            firebaseAnalytics.logEvent("close_offers") {
                param(FirebaseAnalytics.Param.SCREEN_CLASS, event.screenName)
            }
        } else if (event is QonversionEvent.ScreenStarted) {
            firebaseAnalytics.logEvent("screen") {
                param(FirebaseAnalytics.Param.SCREEN_CLASS, event.screenName)
            }
        } else if (event is QonversionEvent.ScreenDisposed) {
            firebaseAnalytics.logEvent("screen_dispose") {
                param(FirebaseAnalytics.Param.SCREEN_CLASS, event.screenName)
            }
        } else {
            // Every event not matched above goes unchanged to the shared model.
            viewModel.onEvent(event)
        }
    }

    private fun loadOfferings() {
        Qonversion.shared
            .offerings(object : QonversionOfferingsCallback {
                // Errors leave offering null, so purchases stay unavailable and no prices are
                // published.
                override fun onError(error: QonversionError) {
                }

                override fun onSuccess(offerings: QOfferings) {
                    this@QonversionViewModel.offering = offerings.offeringForID(offeringsName)
                    offering?.let {
                        // Because let is inline, this return leaves onSuccess, so no prices or
                        // eligibility check happen for an offering with fewer than two products.
                        if (it.products.size < 2) return
                        viewModel.updatePrice(
                            priceMonthly = it.products[0].prettyPrice.orEmpty(),
                            priceYear = it.products[1].prettyPrice.orEmpty(),
                            hasMonthlyFreeTrial = it.products[0].type == QProductType.Trial,
                            hasYearlyFreeTrial = it.products[1].type == QProductType.Trial,
                        )
                        // Eligibility is requested for every product in the offering, not only the
                        // first two.
                        loadTrialAvailable(
                            it.products.map {
                                it.qonversionID
                            }
                        )
                    }
                }
            })
    }

    /**
     * Sets the subscription state after a purchase. Nothing happens unless Premium is active.
     * Missing eligibility data, or none for this product, goes straight to subscribed. An Eligible
     * intro status asks for notification permission when it is absent, leaving subscribed to the
     * permission event. When permission is present, the reminder is scheduled first and then the
     * user is subscribed. Any other status is subscribed directly.
     */
    private suspend fun checkIfTrialSubscriptionAndUpdateSubscribedStatus(
        isActivePremium: QEntitlement?,
        product: QProduct
    ) {
        if (isActivePremium == null || !isActivePremium.isActive) return
        val s = productEligibility ?: run {
            viewModel.subscribed()
            return
        }
        val el = s[product.qonversionID] ?: run {
            viewModel.subscribed()
            return
        }
        if (el.status == QIntroEligibilityStatus.Eligible) {
            if (!hasNotificationPermission()) {
                viewModel.askPermissionNotification()
            } else {
                createReminderForNotif()
                viewModel.subscribed()
            }
        } else {
            viewModel.subscribed()
        }
    }

    private suspend fun createReminderForNotif() {
        // Reminder is due 48 hours from now
        val timeToStart = System.currentTimeMillis() + 1000 * 60 * 60 * 48
        repository.setTimeForNotif(timeToStart)
        reminderManager.startReminder()
    }

    private fun loadTrialAvailable(productIds: List<String>) {
        Qonversion.shared
            .checkTrialIntroEligibility(productIds, object : QonversionEligibilityCallback {
                // Errors leave productEligibility null, so later purchases skip the trial branch.
                override fun onError(error: QonversionError) {
                }

                override fun onSuccess(eligibilities: Map<String, QEligibility>) {
                    this@QonversionViewModel.productEligibility = eligibilities
                }

            })
    }

    /**
     * Only ever promotes to subscribed; an inactive or missing Premium, or an error, leaves state
     * unchanged.
     */
    private fun updatePermissions() {
        Qonversion.shared
            .checkEntitlements(object : QonversionEntitlementsCallback {
                override fun onError(error: QonversionError) {
                }

                override fun onSuccess(permissions: Map<String, QEntitlement>) {
                    val premium = permissions["Premium"]
                    if (premium != null && premium.isActive) {
                        viewModel.subscribed()
                    }
                }

            })
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older versions
     * always return true.
     */
    private fun hasNotificationPermission(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) ==
                PackageManager.PERMISSION_GRANTED
    }

}
