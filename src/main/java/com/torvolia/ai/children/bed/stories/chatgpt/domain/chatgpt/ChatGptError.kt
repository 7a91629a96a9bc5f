/*
 * Failure categories carried by ChatGptException when a story request fails.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt

enum class ChatGptError {
    SERVICE_UNAVAILABLE, CLIENT_ERROR, SERVER_ERROR, UNKNOWN_ERROR
}
