/*
 * Pairs each Length value with the string resource that labels it, and finds one of those pairs
 * again from the length's code string.
 */
package com.torvolia.ai.children.bed.stories.core.presentation

import com.torvolia.ai.children.bed.stories.R
import com.torvolia.ai.children.bed.stories.core.domain.chatgpt.Length

class UILength(val stringRes: Int, val length: Length) {

    companion object {

        /**
         * Builds a new list on each call, in Length declaration order; the when has no else, so a
         * new Length constant will not compile until it gets a label.
         */
        fun getAllLengths(): List<UILength> {
            return Length.values().map {
                val stringRes: Int = when (it) {
                    Length.LONG -> R.string.length_long
                    Length.MEDIUM -> R.string.length_medium
                    Length.SHORT -> R.string.length_short
                }
                UILength(stringRes, length = it)
            }
        }

        /**
         * Linear search over a freshly built list; an unknown code throws IllegalArgumentException
         * instead of returning null, so callers must pass a code taken from an existing Length.
         */
        fun byCode(code: String): UILength {
            return getAllLengths().find { it.length.code == code }
                ?: throw IllegalArgumentException("Invalid code for Length")
        }
    }

}
