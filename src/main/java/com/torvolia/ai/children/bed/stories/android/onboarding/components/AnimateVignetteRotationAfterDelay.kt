/*
 * After waiting the given milliseconds, springs a vignette's rotation back to zero and suspends
 * until it settles.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import kotlinx.coroutines.delay

suspend fun animateVignetteRotationAfterDelay(
    delayMillis: Long,
    rotation: Animatable<Float, AnimationVector1D>
) {
    delay(delayMillis)
    // Uses the same low-bouncy spring with stiffness 30 as the vignette offset helpers.
    rotation.animateTo(
        0f,
        animationSpec = spring(Spring.DampingRatioLowBouncy, 30f)
    )
}
