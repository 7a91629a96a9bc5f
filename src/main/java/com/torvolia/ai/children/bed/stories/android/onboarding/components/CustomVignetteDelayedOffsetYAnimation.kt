/*
 * Waits delayMillis, then springs offsetY to half of screenHeight, minus sizeOfVignette and 40,
 * plus rotationValue.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlinx.coroutines.delay

suspend fun customVignetteDelayedOffsetYAnimation(
    delayMillis: Long,
    offsetY: Animatable<Float, AnimationVector1D>,
    screenHeight: Float,
    sizeOfVignette: Float,
    rotationValue: Float,
) {
    delay(delayMillis)

    // Example: screenHeight 800, size 100 and rotation 20 give 400 − 100 − 40 + 20 = 280.
    offsetY.animateTo(
        targetValue = screenHeight / 2 - sizeOfVignette - 40 + rotationValue,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 30f)
    )
}
