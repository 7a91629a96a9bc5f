/*
 * Abstraction for playing an audio file and stopping playback.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.component

import java.io.File

interface AudioPlayer {

    fun playFile(file: File)
    fun stop()
}
