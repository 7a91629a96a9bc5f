// Stand-in for the Qonversion billing SDK's types (see Qonversion.kt).
package com.qonversion.android.sdk.dto.entitlements

class QEntitlement(val id: String, val isActive: Boolean)
