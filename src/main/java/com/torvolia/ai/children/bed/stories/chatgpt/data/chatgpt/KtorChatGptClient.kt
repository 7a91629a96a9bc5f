/*
 * Posts a prompt to a chat completions endpoint through Ktor and returns the parsed
 * ChatGptResponseDto. Network failures, unreadable bodies and non-2xx statuses become a
 * ChatGptException carrying a ChatGptError.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.data.chatgpt

import com.torvolia.ai.children.bed.stories.NetworkConstants
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptClient
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptError
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.io.IOException

class KtorChatGptClient(
    private val httpClient: HttpClient
) : ChatGptClient {

    override suspend fun requestStory(prompt: String, apiKey: String): ChatGptResponseDto {
        val response = try {
            // The system property chat.base.url points it at another server (stubs/server).
            httpClient.post(System.getProperty("chat.base.url", NetworkConstants.BASE_URL) + "/completions") {
                contentType(ContentType.Application.Json)
                header("Authorization", "Bearer $apiKey")
                // The prompt is sent as the sole message, and any other ChatGptDto fields keep
                // their defaults.
                setBody(ChatGptDto(messages = listOf(MessageDto(content = prompt))))
            }
        } catch (e: IOException) {
            // Only IOException is mapped here, so other exceptions from the call propagate
            // unchanged.
            throw ChatGptException(ChatGptError.SERVICE_UNAVAILABLE)
        }

        // Only status 500 maps to SERVER_ERROR, so others such as 503 or 302 fall to
        // UNKNOWN_ERROR.
        when (response.status.value) {
            in 200..299 -> {
                return try {
                    response.body<ChatGptResponseDto>()
                } catch (e: Exception) {
                    // A 2xx body that fails to deserialize is reported as a server fault.
                    throw ChatGptException(ChatGptError.SERVER_ERROR)
                }
            }

            500 -> throw ChatGptException(ChatGptError.SERVER_ERROR)

            in 400..499 -> throw ChatGptException(ChatGptError.CLIENT_ERROR)

            else -> throw ChatGptException(ChatGptError.UNKNOWN_ERROR)
        }
    }
}
