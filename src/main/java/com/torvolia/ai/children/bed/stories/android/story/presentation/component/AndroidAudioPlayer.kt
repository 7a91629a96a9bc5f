package com.torvolia.ai.children.bed.stories.android.story.presentation.component

import android.content.Context
import android.media.MediaPlayer
import androidx.core.net.toUri

import java.io.File

class AndroidAudioPlayer(
    private val context: Context
) : AudioPlayer {

    private var player: MediaPlayer? = null

    override fun playFile(file: File) {

        val uri = file.toUri()

        // A player from an earlier call is stopped and released before it is replaced.
        stop()

        // MediaPlayer.create returns an already prepared player, so start can follow directly.
        MediaPlayer.create(context, uri).apply {
            player = this
            start()
        }

    }

    override fun stop() {
        player?.stop()
        player?.release()
        // Cleared so a later stop does nothing instead of touching a released player.
        player = null
    }
}
