package com.torvolia.ai.children.bed.stories.chatgpt.data.chatgpt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The service's reply; its list of choices arrives as "choices".
 */
@Serializable
data class ChatGptResponseDto(
    val id: String,
    @SerialName(value = "choices") val response: List<ChatGptChoiceResponseDto>,
)
