/*
 * Resizes lists to a target length. fillToSize repeats elements, then chunkToSize merges them in
 * equal chunks through transform. normalize rescales floats linearly into a given range.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.component.waves

import kotlin.math.ceil
import kotlin.math.roundToInt

public fun <T> Iterable<T>.fillToSize(
    size: Int,
    transform: (List<T>) -> T
): List<T> {
    // Each element is repeated ceil(size/count) times. For example, 2 items with size 5 gives 3
    // copies each, so 6 items, and chunkToSize then reduces them to 5.
    val div = ceil(size safeDiv count()).roundToInt()

    return map { t -> List(div) { t } }.flatten().chunkToSize(size, transform)
}

public fun <T> Iterable<T>.chunkToSize(
    size: Int,
    transform: (List<T>) -> T
): List<T> {
    val chunkSize = count() / size
    val chunks = count() % size

    val chunksDistance = ceil(count() safeDiv chunks).roundToInt()

    // Drop every chunksDistance-th element so the rest splits evenly
    val list = filterIndexed { index, _ ->
        if (chunksDistance == 0) return@filterIndexed true
        !(index % chunksDistance == 0)
    }

    val newList = list.chunked(chunkSize, transform)

    return if (size != newList.count()) {
        newList.chunkToSize(size, transform)
    } else newList
}

public fun Iterable<Float>.normalize(min: Float, max: Float): List<Float> {
    return map {
        // If all values are equal, safeDiv returns 0, so every output equals min.
        min + (max - min) * ((it - this.min()) safeDiv (this.max() - this.min()))
    }
}

private infix fun Float.safeDiv(that: Float): Float {
    return if (that == 0f) 0f else this / that
}

private infix fun Int.safeDiv(that: Int): Float {
    return if (that == 0) 0f else this.toFloat() / that.toFloat()
}
