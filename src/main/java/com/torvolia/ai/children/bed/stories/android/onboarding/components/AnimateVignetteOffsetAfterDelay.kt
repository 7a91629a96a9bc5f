/*
 * After a delay the caller chooses, springs a vignette's horizontal offset toward centring it on
 * screen, shifted left by the rotation value.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import kotlinx.coroutines.delay

suspend fun animateVignetteOffsetAfterDelay(
    delayMillis: Long,
    offsetX: Animatable<Float, AnimationVector1D>,
    screenWidth: Float,
    sizeOfVignette: Float,
    rotationValue: Float
) {
    delay(delayMillis)
    // Example: width 1080, size 300 and rotation 10 give 540 - 150 - 10 = 380.
    offsetX.animateTo(
        (screenWidth / 2) - (sizeOfVignette / 2) - rotationValue,
        animationSpec = spring(Spring.DampingRatioLowBouncy, 30f)
    )
}
