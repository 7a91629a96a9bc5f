/*
 * Suspends 1200 ms, then springs the title's vertical offset to half the screen height, returning
 * once the spring settles.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import kotlinx.coroutines.delay

// Anima el offset vertical del título al iniciar
suspend fun animateTextTitleOffsetY(
    offsetY: Animatable<Float, AnimationVector1D>,
    screenHeight: Float
) {
    delay(1200)
    // A 2000 px screen gives a 1000 px target.
    offsetY.animateTo(
        screenHeight / 2,
        animationSpec = spring(Spring.DampingRatioLowBouncy, Spring.StiffnessVeryLow)
    )
}
