/*
 * Wraps the receiver in CommonFlow. JvmName fixes the generated Java class name.
 */
@file:JvmName("CommonFlowKt")

package com.torvolia.ai.children.bed.stories.core.domain.utils

import kotlinx.coroutines.flow.Flow

fun <T> Flow<T>.toCommonFlow(): CommonFlow<T> {
    return CommonFlow(this)
}
