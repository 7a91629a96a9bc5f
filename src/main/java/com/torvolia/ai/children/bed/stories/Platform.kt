/*
 * Declares the platform-name contract and returns the Android implementation.
 */
package com.torvolia.ai.children.bed.stories

interface Platform {
    val name: String
}

fun getPlatform(): Platform = AndroidPlatform()
