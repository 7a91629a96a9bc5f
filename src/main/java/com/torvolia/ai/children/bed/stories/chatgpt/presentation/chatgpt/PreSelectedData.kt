/*
 * Pairs an Int image with its text, and equality compares both fields.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt

data class PreSelectedData(
    val image: Int,
    val text: String,
)
