/*
 * Counts elapsed time on a coroutine and reports whole seconds to a callback about every 200 ms.
 * Pausing cancels the ticking job but keeps the elapsed time, so a later start or resume continues
 * from there. Stop also drops the job.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.component

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class Chronometer(private val coroutineScope: CoroutineScope) {
    private var startTime: Long = 0
    private var elapsedTime: Long = 0
    private var isPaused: Boolean = true
    private var job: Job? = null

    fun start(updateFunction: (Long) -> Unit) {
        if (job == null || isPaused) {
            isPaused = false
            // Backdating startTime by elapsedTime keeps the count going: if it was paused at 5000
            // ms, the next tick reports about 5 seconds, not 0.
            startTime = System.currentTimeMillis() - elapsedTime


            job = coroutineScope.launch {
                while (isActive) {
                    elapsedTime = System.currentTimeMillis() - startTime
                    updateFunction(elapsedTime / 1000)
                    delay(200)
                }
            }
        }
    }
    fun pause() {
        isPaused = true
        job?.cancel()
    }
    fun stop() {
        isPaused = true
        job?.cancel()
        job = null
    }
    fun resume(updateFunction: (Long) -> Unit) {
        if (isPaused) {
            start(updateFunction)
        }
    }

}
