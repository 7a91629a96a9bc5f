/*
 * Springs offsetX so that the vignette's outer edge ends a sixth of its size beyond 0 or
 * screenWidth, depending on fromLeft.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun customVignetteOffsetXAnimation(
    offsetX: Animatable<Float, AnimationVector1D>,
    fromLeft: Boolean,
    sizeOfVignette: Float,
    screenWidth: Float,
) {
    // Example: size 120 and width 400 give −20 from the left, or 400 − 120 + 20 = 300 from the
    // right.
    val targetX = if (fromLeft) -sizeOfVignette / 6 else screenWidth - sizeOfVignette + sizeOfVignette / 6
    offsetX.animateTo(
        targetValue = targetX,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 30f))
}
