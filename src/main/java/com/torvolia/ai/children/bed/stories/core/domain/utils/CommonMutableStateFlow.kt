/*
 * Implements MutableStateFlow by forwarding every member to the wrapped flow, and the wrapper
 * holds no state of its own. Setting value, emit, tryEmit and compareAndSet all change the same
 * state that holders of the original flow see.
 */
package com.torvolia.ai.children.bed.stories.core.domain.utils

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CommonMutableStateFlow<T>(private val flow: MutableStateFlow<T>) : MutableStateFlow<T> {
    /**
     * Returns Nothing because a state flow never completes, so the call only ends by cancellation
     * or a collector exception.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        return flow.collect(collector)
    }

    /**
     * Returns false without writing when the current value is not equal to expect.
     */
    override fun compareAndSet(expect: T, update: T): Boolean {
        return flow.compareAndSet(expect, update)
    }

    override suspend fun emit(value: T) {
        return flow.emit(value)
    }

    override val replayCache: List<T>
        get() = flow.replayCache
    override val subscriptionCount: StateFlow<Int>
        get() = flow.subscriptionCount

    override var value: T
        get() = flow.value
        set(value) {
            flow.value = value
        }

    @ExperimentalCoroutinesApi
    override fun resetReplayCache() {
        return flow.resetReplayCache()
    }

    /**
     * A state flow keeps only its latest value, so this never waits for buffer space.
     */
    override fun tryEmit(value: T): Boolean {
        return flow.tryEmit(value)
    }

}
