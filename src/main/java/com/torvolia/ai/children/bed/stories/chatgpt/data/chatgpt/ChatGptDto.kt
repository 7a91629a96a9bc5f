/*
 * Serializable request body whose defaults give the preset model name and an empty message list.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.data.chatgpt

import kotlinx.serialization.Serializable

@Serializable
data class ChatGptDto(
    val model: String = "gpt-3.5-turbo",
    val messages: List<MessageDto> = emptyList(),
)
