/*
 * Springs offsetY to a small target whose sign depends on fromTop.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun customVignetteOffsetYAnimation(
    offsetY: Animatable<Float, AnimationVector1D>,
    fromTop: Boolean,
    sizeOfVignette: Float,
) {
    // From the top it moves up by a quarter of the size, otherwise down by a sixth, so size 120
    // gives −30 or 20.
    val targetY = if (fromTop) -sizeOfVignette / 4 else sizeOfVignette / 6
    offsetY.animateTo(
        targetValue = targetY,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 30f)
    )
}
