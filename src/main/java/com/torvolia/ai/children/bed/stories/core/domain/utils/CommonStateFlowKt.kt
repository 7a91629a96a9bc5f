/*
 * Wraps the receiver in CommonStateFlow. JvmName fixes the Java class name.
 */
@file:JvmName("CommonStateFlowKt")

package com.torvolia.ai.children.bed.stories.core.domain.utils

import kotlinx.coroutines.flow.StateFlow

fun <T> StateFlow<T>.toCommonStateFlow(): CommonStateFlow<T> {
    return CommonStateFlow(this)
}
