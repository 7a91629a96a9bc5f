/*
 * Three story length choices, each paired with a lowercase code.
 */
package com.torvolia.ai.children.bed.stories.core.domain.chatgpt

enum class Length(val code: String) {
    SHORT("short"),
    MEDIUM("medium"),
    LONG("long")
}
