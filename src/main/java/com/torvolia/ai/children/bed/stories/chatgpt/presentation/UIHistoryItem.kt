/*
 * Immutable data pairing a UIStory with its id, favourite and source flags, prompt, text and
 * title.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation

import com.torvolia.ai.children.bed.stories.core.presentation.UIStory

data class UIHistoryItem(
    val id: Long,
    val uiHistory: UIStory,
    val isFromChatGpt: Boolean,
    val isFav: Boolean,
    val prompt: String,
    val story: String,
    val title: String
)
