package com.torvolia.ai.children.bed.stories.android.core.utils

import java.util.Locale

/**
 * The yearly price as it is shown ("$39.99", "39,99 €") divided by 12, with the same currency
 * symbol and decimal separator ("$3.33", "3,33 €"). A price with no number is returned unchanged.
 */
fun convertAnnualPriceToMonthly(price: String): String {
    val amount = Regex("""\d+([.,]\d+)?""").find(price) ?: return price
    val monthly = String.format(Locale.US, "%.2f", amount.value.replace(',', '.').toDouble() / 12)
    return price.replaceRange(amount.range, if (',' in amount.value) monthly.replace('.', ',') else monthly)
}
