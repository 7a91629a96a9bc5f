// Stand-in for the Qonversion billing SDK, which no registry here serves. It bills nobody: the user
// holds no entitlement, so purchases end in an error and restore finds no Premium. Offerings and
// prices come from the data file qonversion/offerings.txt (stubs/resources). Only test code grants
// an entitlement, through `entitlements`.
package com.qonversion.android.sdk

import android.app.Activity
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.QonversionErrorCode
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

class Qonversion private constructor() {

    /** The entitlements the user holds, by id. Nothing in the app adds to it. */
    val entitlements = mutableMapOf<String, QEntitlement>()

    private val offerings: QOfferings by lazy {
        val lines = Qonversion::class.java.getResourceAsStream("/qonversion/offerings.txt")!!
            .bufferedReader().readLines().filter { it.isNotBlank() && !it.startsWith("#") }
        val products = lines.map { it.split('|').map(String::trim) }
        QOfferings(products.groupBy({ it[0] }, { QProduct(it[1], it[2], QProductType.valueOf(it[3])) })
            .map { (id, list) -> QOffering(id, list) })
    }

    fun checkEntitlements(callback: QonversionEntitlementsCallback) = callback.onSuccess(entitlements.toMap())

    fun restore(callback: QonversionEntitlementsCallback) = callback.onSuccess(entitlements.toMap())

    fun offerings(callback: QonversionOfferingsCallback) = callback.onSuccess(offerings)

    fun checkTrialIntroEligibility(productIds: List<String>, callback: QonversionEligibilityCallback) {
        val products = offerings.availableOfferings.flatMap { it.products }.associateBy { it.qonversionID }
        callback.onSuccess(productIds.associateWith { id ->
            QEligibility(
                if (products[id]?.type == QProductType.Trial) QIntroEligibilityStatus.Eligible
                else QIntroEligibilityStatus.Ineligible
            )
        })
    }

    /** Goes through only for a user who already holds an active Premium entitlement. */
    fun purchase(activity: Activity, product: QProduct, callback: QonversionEntitlementsCallback) {
        if (entitlements["Premium"]?.isActive == true) callback.onSuccess(entitlements.toMap())
        else callback.onError(QonversionError(QonversionErrorCode.BillingUnavailable, "Purchases are not available"))
    }

    companion object {
        private var instance: Qonversion? = null

        val shared: Qonversion
            get() = instance ?: throw IllegalStateException("Qonversion.initialize was not called")

        /** Called once at each start of the app, which begins with no entitlement. */
        fun initialize(config: QonversionConfig): Qonversion = Qonversion().also { instance = it }
    }
}
