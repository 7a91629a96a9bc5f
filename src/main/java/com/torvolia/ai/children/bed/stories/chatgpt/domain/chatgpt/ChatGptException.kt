/*
 * Exception that carries a ChatGptError and names it in its message.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt

class ChatGptException(val error: ChatGptError): Exception("An error occurred when generating a new story: $error")
