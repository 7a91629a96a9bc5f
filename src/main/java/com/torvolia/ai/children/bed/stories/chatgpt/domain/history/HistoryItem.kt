/*
 * Domain form of one story entry; ChatGptUseCase builds it with a null id before saving.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.domain.history

data class HistoryItem(
    val id: Long?,
    val idChatGpt: String?,
    val isFromChatGpt: Boolean,
    val uiCode: String,
    val isFav: Boolean,
    val prompt: String,
    val title: String,
    val story: String,
)
