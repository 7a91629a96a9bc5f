/*
 * Suspends while a spring moves offsetY to screenHeight plus twice sizeOfVignette; with 800 and
 * 100 it ends at 1000.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun animatedVignetteOffsetYAnimation(
    offsetY: Animatable<Float, AnimationVector1D>,
    screenHeight: Float,
    sizeOfVignette: Float,
) {
    // Damping 0.75 lets the value overshoot slightly before settling, and stiffness 30 keeps the
    // motion slow.
    offsetY.animateTo(
        targetValue = screenHeight + sizeOfVignette * 2,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 30f)
    )
}
