/*
 * Sizes a RecordStatus carries: COLLAPSED for None, EXTENDED otherwise.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.story

enum class RecordSizeType {
    COLLAPSED, EXTENDED
}
