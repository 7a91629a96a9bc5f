package com.torvolia.ai.children.bed.stories.android.core.utils

// A calm bedtime pace of reading aloud.
private const val WORDS_PER_MINUTE = 150

/**
 * The time it takes to read the text aloud, as (minutes, seconds). Words are counted as the
 * stories' length sort counts them, so an empty text still counts as one word.
 */
fun retrieveReadingTimeForText(text: String): Pair<Int, Int> {
    val seconds = text.trim().split("\\s+".toRegex()).size * 60 / WORDS_PER_MINUTE
    return seconds / 60 to seconds % 60
}
