/*
 * Pairs each Sort value with a string resource id for display and finds an entry by its sort code.
 */
package com.torvolia.ai.children.bed.stories.core.presentation

import com.torvolia.ai.children.bed.stories.R
import com.torvolia.ai.children.bed.stories.core.domain.stories.Sort

class UISort(
    val stringRes: Int,
    val sort: Sort,
) {
    companion object {
        /**
         * Rebuilds the list on each call and returns the first code match; an unknown code throws
         * IllegalArgumentException.
         */
        fun byCode(code: String): UISort = getAllSort().firstOrNull { it.sort.code == code }
            ?: throw IllegalArgumentException("Invalid code for sort")
        fun getAllSort() : List<UISort> = Sort.values().map { value ->
            val stringRes = when (value) {
                Sort.DATE_ASC -> R.string.date_asc
                Sort.DATE_DESC -> R.string.date_desc
                Sort.LENGTH_ASC -> R.string.length_asc
                Sort.LENGTH_DESC -> R.string.length_desc
            }

            UISort(
                sort = value,
                stringRes = stringRes,
            )
        }
    }
}
