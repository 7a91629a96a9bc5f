/*
 * Records microphone audio as AAC in an MPEG-4 file and publishes progress through stateRecord.
 * Start prepares the recorder and a fresh Chronometer. Each tick samples amplitude into a 17-value
 * rolling window and emits OnGoing with an mm:ss time. Pause and resume drive both the recorder
 * and the chronometer. Stop releases the recorder, clears the time and waves, and emits None.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.component

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.os.Build.VERSION.SDK_INT

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.RecordStatus
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StateRecord

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class RecordManager(
    private val context: Context,
    private val scope: CoroutineScope,
) {

    /**
     * MediaRecorder(Context) exists only from API 31 (S), so older versions fall back to the
     * deprecated no-argument constructor.
     */
    private fun createRecorder() = if (SDK_INT >= Build.VERSION_CODES.S) {
        MediaRecorder(context)
    } else {
        @Suppress("DEPRECATION") MediaRecorder()
    }

    private var recorder: MediaRecorder? = null

    private var chronometer = Chronometer(scope)
    private var _time: Long = 0

    private val _stateRecord = MutableStateFlow(StateRecord())
    val stateRecord: StateFlow<StateRecord> = _stateRecord.asStateFlow()

    /**
     * Rolling window of the latest 17 amplitude samples, prefilled with zeros so its size stays
     * 17.
     */
    private val waves = mutableListOf<Float>().apply {
        repeat(17) { add(0f) }
    }

    fun start(outputFile: File) {
        recorder =
            createRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                // prepare() takes its own copy of the descriptor, so the stream is closed after it.
                FileOutputStream(outputFile).use {
                    setOutputFile(it.fd)
                    prepare()
                }
                start()
            }
        // A new Chronometer for each recording makes the count start from zero instead of from an
        // earlier recording.
        chronometer = Chronometer(scope)
        chronometer.start { currentTime ->
            _time = currentTime
            recorder?.let {
                // maxAmplitude returns the peak since the previous call, so each tick drops the
                // oldest sample and appends the newest.
                waves.removeFirst()
                waves.add(it.maxAmplitude.toFloat())
            }
            _stateRecord.update {
                // toList hands the state a snapshot, so later changes to waves do not alter an
                // emitted value.
                it.copy(recordStatus = RecordStatus.OnGoing(formatTime(currentTime), waves.toList()))
            }
        }
    }

    fun stop() {
        recorder?.apply {
            stop()
            reset()
            release()
        }
        recorder = null
        chronometer.stop()
        _time = 0
        waves.fill(0f)
        scope.launch {
            _stateRecord.update {
                it.copy(recordStatus = RecordStatus.None())
            }
        }
    }

    fun pause() {
        recorder?.pause()
        chronometer.pause()
        scope.launch {
            _stateRecord.update {
                it.copy(
                    recordStatus = RecordStatus.Paused(formatTime(_time), waves.toList())
                )
            }
        }
    }

    fun resume() {
        recorder?.resume()
        chronometer.resume { currentTime ->
            _time = currentTime
            // Unlike start, each tick here runs its sampling and state update in a new coroutine
            // on scope.
            scope.launch {
                recorder?.let {
                    waves.removeFirst()
                    waves.add(it.maxAmplitude.toFloat())
                }

                _stateRecord.update {
                    it.copy(recordStatus = RecordStatus.OnGoing(formatTime(currentTime), waves.toList()))
                }
            }
        }
    }

    /**
     * Splits seconds into zero-padded minutes and seconds; for example, 125 becomes "02:05".
     */
    private fun formatTime(totalSeconds: Long): String {
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

}
