/*
 * Four story orderings by date or length, each code spelled like its name.
 */
package com.torvolia.ai.children.bed.stories.core.domain.stories

enum class Sort(val code: String) {
    DATE_DESC("DATE_DESC"),
    DATE_ASC("DATE_ASC"),
    LENGTH_ASC("LENGTH_ASC"),
    LENGTH_DESC("LENGTH_DESC")
}
