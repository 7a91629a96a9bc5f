package com.torvolia.ai.children.bed.stories.android.core.utils

import java.util.Locale

/**
 * The yearly price as it is shown ("$39.99", "39,99 €", "$1,199.99") divided by 12, with the same
 * currency symbol and decimal separator ("$3.33", "3,33 €", "$100.00"). A final "." or "," followed
 * by one or two digits is the decimal mark; other separators group thousands. A price with no
 * number is returned unchanged.
 */
fun convertAnnualPriceToMonthly(price: String): String {
    val amount = Regex("""\d+([.,'\s\u00A0\u202F]\d+)*""").find(price) ?: return price
    val decimal = Regex("""([.,])(\d{1,2})$""").find(amount.value)
    val whole = amount.value.substring(0, decimal?.range?.first ?: amount.value.length).filter(Char::isDigit)
    val yearly = (whole + "." + (decimal?.groupValues?.get(2) ?: "0")).toDouble()
    val monthly = String.format(Locale.US, "%.2f", yearly / 12)
    return price.replaceRange(amount.range, if (decimal?.groupValues?.get(1) == ",") monthly.replace('.', ',') else monthly)
}
