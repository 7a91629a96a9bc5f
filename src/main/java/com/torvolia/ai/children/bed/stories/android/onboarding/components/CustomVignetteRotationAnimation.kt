/*
 * Springs rotation to a fixed tilt whose direction depends on fromLeft.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun customVignetteRotationAnimation(
    rotation: Animatable<Float, AnimationVector1D>,
    fromLeft: Boolean,
) {
    // Left tilts to −20 and right to +20, using the same spring as the offset animations so the
    // motions match when run together.
    val targetRotation = if (fromLeft) -20f else 20f
    rotation.animateTo(
        targetValue = targetRotation,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 30f)
    )
}
