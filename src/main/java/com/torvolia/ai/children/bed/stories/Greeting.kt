/*
 * Builds a greeting string that names the current platform from getPlatform.
 */
package com.torvolia.ai.children.bed.stories

class Greeting {
    private val platform = getPlatform()

    fun greet(): String {
        return "Hello, ${platform.name}!"
    }
}
