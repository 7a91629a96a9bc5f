/*
 * Springs a vignette's horizontal offset, with no delay, to the centred position pushed right by
 * three times rotationLast; a negative value pushes it left.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

suspend fun animateVignetteOffsetWithRotation(
    offsetX: Animatable<Float, AnimationVector1D>,
    screenWidth: Float,
    sizeOfVignette: Float,
    rotationLast: Float
) {
    // Width 1080, size 300 and rotationLast 5 give 390 + 15 = 405.
    offsetX.animateTo(
        (screenWidth / 2) - (sizeOfVignette / 2) + (rotationLast * 3),
        animationSpec = spring(Spring.DampingRatioLowBouncy, 30f)
    )
}
