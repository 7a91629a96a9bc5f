/*
 * Two purchase periods, monthly and yearly, carrying no extra data.
 */
package com.torvolia.ai.children.bed.stories.core.domain.qonversion

enum class PurchaseType {
    MONTHLY,
    YEARLY,
}
