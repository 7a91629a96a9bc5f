package com.torvolia.ai.children.bed.stories.android.core.audio

import android.media.MediaPlayer

import java.io.File

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Plays audio files; stop ends whatever play started. The listener hears when playback starts and
 * when it pauses, stops or completes.
 */
class AudioPlayer(
    private val listener: AudioCompletionListener
) {

    interface AudioCompletionListener {
        fun audioPausedListener()
        fun audioStartedListener()
    }

    private var player: MediaPlayer? = null
    private var playerFile: File? = null

    /**
     * Emits the position in milliseconds twice a second while a file is loaded.
     */
    val currentPositionFlow: Flow<Int> = flow {
        while (true) {
            player?.let { emit(it.currentPosition) }
            delay(500)
        }
    }

    /**
     * A paused player of the same file resumes where it paused; another file starts from the
     * beginning. Returns whether the file is playing.
     */
    fun play(file: File): Boolean {
        if (player == null || playerFile != file) {
            stop()
            // prepare() is synchronous, so start can follow directly.
            player = MediaPlayer().apply {
                setDataSource(file.path)
                setOnCompletionListener { listener.audioPausedListener() }
                prepare()
            }
            playerFile = file
        }
        player?.start()
        listener.audioStartedListener()
        return player?.isPlaying == true
    }

    fun pause() {
        player?.pause()
        listener.audioPausedListener()
    }

    fun stop() {
        player?.stop()
        player?.release()
        // Cleared so a later stop does nothing instead of touching a released player.
        player = null
        playerFile = null
        listener.audioPausedListener()
    }

    /**
     * Length of the loaded file in milliseconds, 0 when none is loaded.
     */
    fun getLength(): Int = player?.duration ?: 0

    fun forward10Seconds() {
        player?.let { it.seekTo((it.currentPosition + 10_000).coerceAtMost(it.duration)) }
    }

    fun rewind10Seconds() {
        player?.let { it.seekTo((it.currentPosition - 10_000).coerceAtLeast(0)) }
    }
}
