/*
 * Holds the chat API base address as a compile-time constant.
 */
package com.torvolia.ai.children.bed.stories

object NetworkConstants {
    const val BASE_URL = "https://api.openai.com/v1/chat"
}
