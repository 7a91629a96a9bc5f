/*
 * Contract for requesting one story from a prompt and an API key, failing with ChatGptException.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt

import com.torvolia.ai.children.bed.stories.chatgpt.data.chatgpt.ChatGptResponseDto

interface ChatGptClient {
    @Throws(ChatGptException::class)
    suspend fun requestStory(prompt: String, apiKey: String) : ChatGptResponseDto
}
