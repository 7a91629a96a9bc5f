/*
 * Pairs each Age value with the string resource that labels it, and finds one of those pairs again
 * from the age's code string.
 */
package com.torvolia.ai.children.bed.stories.core.presentation

import com.torvolia.ai.children.bed.stories.R
import com.torvolia.ai.children.bed.stories.core.domain.chatgpt.Age

class UIAge(val stringRes: Int, val age: Age) {

    companion object {

        /**
         * Builds a new list on each call, in Age declaration order; the when has no else, so a new
         * Age constant will not compile until it gets a label.
         */
        fun getAllAges(): List<UIAge> {
            return Age.values().map {
                val stringRes: Int = when (it) {
                    Age.LESS_3_YEARS -> R.string.age_0_3
                    Age.BETWEEN_3_5_YEARS -> R.string.age_3_5
                    Age.BETWEEN_5_7_YEARS -> R.string.age_5_7
                }
                UIAge(stringRes, age = it)
            }
        }

        /**
         * Linear search over a freshly built list; an unknown code throws IllegalArgumentException
         * instead of returning null.
         */
        fun byCode(code: String): UIAge {
            return getAllAges().find { it.age.code == code }
                ?: throw IllegalArgumentException("Invalid code for Length")
        }
    }

}
