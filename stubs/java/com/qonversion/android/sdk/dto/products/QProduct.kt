// Stand-in for the Qonversion billing SDK's types (see Qonversion.kt).
package com.qonversion.android.sdk.dto.products

enum class QProductType { Trial, Subscription, InApp }

class QProduct(val qonversionID: String, val prettyPrice: String?, val type: QProductType)
