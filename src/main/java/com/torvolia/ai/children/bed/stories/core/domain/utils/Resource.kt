/*
 * A result is either Success carrying data or Error carrying a throwable, and the other field is
 * null.
 */
package com.torvolia.ai.children.bed.stories.core.domain.utils

sealed class Resource<T>(val data: T?, val throwable: Throwable?) {
    class Success<T>(data: T?) : Resource<T>(data, null)
    class Error<T>(throwable: Throwable?) : Resource<T>(null, throwable)
}
