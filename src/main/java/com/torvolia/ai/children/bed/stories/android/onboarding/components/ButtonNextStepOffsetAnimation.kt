/*
 * Swings a button's offset back and forth toward 5 without end unless step7 is true; in that case
 * nothing animates and the call returns at once.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

suspend fun buttonNextStepOffsetAnimation(
    step7: Boolean,
    animatableOffset: Animatable<Float, AnimationVector1D>,
) {
    if (!step7) {
        // infiniteRepeatable never completes, so this call suspends until its coroutine is
        // cancelled or another animation on animatableOffset interrupts it; Reverse mode runs 500
        // ms each way between the start value and 5.
        animatableOffset.animateTo(
            targetValue = 5f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 500,
                    delayMillis = 0,
                    easing = LinearOutSlowInEasing
                ),
                repeatMode = RepeatMode.Reverse
            )
        )
    }
}
