// Stand-in for the Qonversion billing SDK's types (see Qonversion.kt).
package com.qonversion.android.sdk.dto.offerings

import com.qonversion.android.sdk.dto.products.QProduct

class QOffering(val offeringID: String, val products: List<QProduct>)

class QOfferings(val availableOfferings: List<QOffering>) {
    fun offeringForID(id: String): QOffering? = availableOfferings.firstOrNull { it.offeringID == id }
}
