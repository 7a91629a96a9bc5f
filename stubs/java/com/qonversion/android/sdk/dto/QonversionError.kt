// Stand-in for the Qonversion billing SDK's types (see Qonversion.kt).
package com.qonversion.android.sdk.dto

enum class QLaunchMode { Analytics, SubscriptionManagement }

enum class QonversionErrorCode { BillingUnavailable, PurchaseCanceled }

class QonversionError(val code: QonversionErrorCode, val description: String)
