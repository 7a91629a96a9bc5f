/*
 * Read-only wrapper that forwards value, replayCache and collect to the wrapped StateFlow. Its
 * type has no setter, so callers cannot write through it.
 */
package com.torvolia.ai.children.bed.stories.core.domain.utils

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class CommonStateFlow<T>(private val flow: StateFlow<T>) : StateFlow<T> {
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        return flow.collect(collector)
    }

    override val replayCache: List<T>
        get() = flow.replayCache

    override val value: T
        get() = flow.value

}
