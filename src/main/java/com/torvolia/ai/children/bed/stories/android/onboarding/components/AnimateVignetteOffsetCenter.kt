/*
 * Immediately springs a vignette's horizontal offset so that a box of the given size sits centred
 * across the screen width.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

suspend fun animateVignetteOffsetCenter(
    offsetX: Animatable<Float, AnimationVector1D>,
    screenWidth: Float,
    sizeOfVignette: Float
) {
    // Width 1080 and size 300 give 540 - 150 = 390.
    offsetX.animateTo(
        (screenWidth / 2) - (sizeOfVignette / 2),
        animationSpec = spring(Spring.DampingRatioLowBouncy, 30f)
    )
}
