/*
 * Serializable model of one response choice; the JSON key finish_reason fills finishReason, and no
 * field has a default.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.data.chatgpt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatGptChoiceResponseDto(
    val index: Int,
    val message: MessageDto,
    @SerialName(value = "finish_reason") val finishReason: String,
)
