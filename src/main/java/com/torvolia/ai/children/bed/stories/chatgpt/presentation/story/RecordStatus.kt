/*
 * A recording is none, ongoing or paused; OnGoing and Paused both hold elapsed-time text and wave
 * values, and each case has a size, COLLAPSED by default for None.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.story

sealed interface RecordStatus {
    val sizeType: RecordSizeType

    data class None(override val sizeType: RecordSizeType = RecordSizeType.COLLAPSED) : RecordStatus
    data class OnGoing(
        val elapsedTime: String,
        val listWaves: List<Float>,
        override val sizeType: RecordSizeType = RecordSizeType.EXTENDED,
    ) : RecordStatus

    data class Paused(
        val elapsedTime: String,
        val listWaves: List<Float>,
        override val sizeType: RecordSizeType = RecordSizeType.EXTENDED,
    ) : RecordStatus
}
