/*
 * Wraps any Flow in a concrete class whose collect forwards unchanged to the wrapped flow.
 */
package com.torvolia.ai.children.bed.stories.core.domain.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommonFlow<T>(private val flow: Flow<T>) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        return flow.collect(collector)
    }

}
