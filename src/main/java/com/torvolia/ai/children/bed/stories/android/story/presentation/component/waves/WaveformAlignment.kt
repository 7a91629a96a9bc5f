package com.torvolia.ai.children.bed.stories.android.story.presentation.component.waves

/**
 * Vertical placement of the waveform within the height it is given.
 */
public enum class WaveformAlignment {
    /**
     * Align waveform to the top.
     */
    Top,
    /**
     * Align waveform to the center.
     */
    Center,
    /**
     * Align waveform to the bottom.
     */
    Bottom
}
