/*
 * Checks the yearly-to-monthly price text and the purchase view model built by PurchaseTestApp.
 * Offering prices and the yearly trial flag must load. An unpaid purchase of either plan must fail
 * with a toast and a logged subscribe_error. Restore without Premium must fail.
 */
package com.torvolia.ai.children.bed.stories.android.purchase

import androidx.test.core.app.ApplicationProvider
import com.torvolia.ai.children.bed.stories.android.core.utils.convertAnnualPriceToMonthly
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion.QonversionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = PurchaseTestApp::class)
class PurchaseTest {
    private val app = ApplicationProvider.getApplicationContext<PurchaseTestApp>()

    @Test
    fun yearlyPriceShownPerMonthKeepsCurrencyAndDecimalMarkAndReadsGroupedThousands() {
        // Divides the annual price by 12 and keeps the input's currency and decimal mark: 39.99 /
        // 12 = 3.3325 gives $3.33. Grouping separators are read, so 1,199.99 / 12 = 99.999 gives
        // $100.00, and 1.234,56 / 12 = 102.88 gives 102,88 €.
        assertEquals("$3.33", convertAnnualPriceToMonthly("$39.99"))
        assertEquals("3,33 €", convertAnnualPriceToMonthly("39,99 €"))
        assertEquals("¥400.00", convertAnnualPriceToMonthly("¥4,800"))
        assertEquals("$100.00", convertAnnualPriceToMonthly("$1,199.99"))
        assertEquals("₹166.58", convertAnnualPriceToMonthly("₹1,999.00"))
        assertEquals("102,88 €", convertAnnualPriceToMonthly("1.234,56 €"))
    }

    @Test
    fun offeringPricesLoadAndUnpaidPurchaseOfTheSelectedPlanShowsTheError() {
        val viewModel = app.viewModel()
        // The monthly price comes first, then the yearly one.
        assertEquals(listOf("$4.99", "$39.99"), viewModel.state.value.offeringsPrice)
        assertTrue(viewModel.state.value.hasYearlyFreeTrial)
        val activity = app.activity()
        viewModel.onEvent(activity, QonversionEvent.SelectYearly)
        viewModel.onEvent(activity, QonversionEvent.Purchase)
        viewModel.onEvent(activity, QonversionEvent.SelectMonthly)
        viewModel.onEvent(activity, QonversionEvent.Purchase)
        // Yearly buys products[1], monthly products[0]: the index is what analytics logs.
        val errors = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.filter { it.startsWith("subscribe_error") }
        // Each failed purchase logs subscribe_error with a product_id. Its first character is 1
        // for the yearly attempt, then 0 for the monthly one.
        assertEquals(listOf("1", "0"), errors.map { it.substringAfter("product_id=").take(1) })
        assertEquals("Purchases are not available", ShadowToast.getTextOfLatestToast())
        // subscribed stays false after both failures.
        assertFalse(viewModel.state.value.subscribed)
    }

    @Test
    fun restoreWithoutPremiumFails() {
        val viewModel = app.viewModel()
        viewModel.onEvent(app.activity(), QonversionEvent.Restore)
        // With no Premium entitlement, restore sets restoredFailed and leaves subscribed false.
        assertTrue(viewModel.state.value.restoredFailed)
        assertFalse(viewModel.state.value.subscribed)
    }
}
