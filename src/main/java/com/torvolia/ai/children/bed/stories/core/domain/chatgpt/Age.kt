/*
 * Three child age bands, each carrying a string code.
 */
package com.torvolia.ai.children.bed.stories.core.domain.chatgpt

enum class Age(val code: String) {
    LESS_3_YEARS("0_3"),
    BETWEEN_3_5_YEARS("3_5"),
    BETWEEN_5_7_YEARS("5_7"),
}
