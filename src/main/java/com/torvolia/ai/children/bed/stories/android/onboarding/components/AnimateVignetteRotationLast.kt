/*
 * Springs a vignette's rotation straight to rotationLast without delay and suspends until it
 * settles.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

suspend fun animateVignetteRotationLast(
    rotation: Animatable<Float, AnimationVector1D>,
    rotationLast: Float
) {
    // A later animateTo call on the same Animatable cancels this one.
    rotation.animateTo(
        rotationLast,
        animationSpec = spring(Spring.DampingRatioLowBouncy, 30f)
    )
}
