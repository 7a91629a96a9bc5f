/*
 * Serializable chat message whose role defaults to user.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.data.chatgpt

import kotlinx.serialization.Serializable

@Serializable
data class MessageDto(
    val role: String = "user",
    val content: String
)
