/*
 * Fades alpha linearly toward fully opaque, suspending the caller until the fade ends.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

suspend fun buttonNextStepAlphaAnimation(alpha: Animatable<Float, AnimationVector1D>) {
    // The fade waits 1200 ms and then runs for 1000 ms, so the call returns about 2.2 s after it
    // starts unless it is cancelled.
    alpha.animateTo(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 1000,
            delayMillis = 1200,
            easing = LinearEasing
        )
    )
}
