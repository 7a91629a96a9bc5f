/*
 * Wraps the receiver in CommonMutableStateFlow. JvmName fixes the Java class name.
 */
@file:JvmName("CommonMutableStateFlowKt")

package com.torvolia.ai.children.bed.stories.core.domain.utils

import kotlinx.coroutines.flow.MutableStateFlow

fun <T> MutableStateFlow<T>.toCommonMutableStateFlow(): CommonMutableStateFlow<T> {
    return CommonMutableStateFlow(this)
}
