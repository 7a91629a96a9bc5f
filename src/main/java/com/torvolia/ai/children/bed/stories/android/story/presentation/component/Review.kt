/*
 * Sends a review request on every composition and returns the remembered ReviewInfo. The value
 * stays null until a request succeeds, and then the state change triggers recomposition. Failed
 * requests leave it unchanged.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

@Composable
fun rememberReviewTask(
    reviewManager: ReviewManager
): ReviewInfo? {

    val reviewInfo = remember { mutableStateOf<ReviewInfo?>(null) }
    val request = reviewManager.requestReviewFlow()

    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            reviewInfo.value = task.result
        }
    }
    return reviewInfo.value
}
