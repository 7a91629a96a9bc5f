// Stand-in for the Qonversion billing SDK's types (see Qonversion.kt).
package com.qonversion.android.sdk.dto.eligibility

enum class QIntroEligibilityStatus { Eligible, Ineligible, Unknown }

class QEligibility(val status: QIntroEligibilityStatus)
