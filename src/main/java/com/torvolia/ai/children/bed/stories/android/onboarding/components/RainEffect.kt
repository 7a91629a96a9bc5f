package com.torvolia.ai.children.bed.stories.android.onboarding.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import com.torvolia.ai.children.bed.stories.android.onboarding.VignetteValue
import kotlinx.coroutines.delay

suspend fun animateVignetteOffsetYAfterDelay(
    vignetteValue: VignetteValue,
    offsetY: Animatable<Float, AnimationVector1D>,
    screenHeight: Float,
) {
    // A zero or negative delay resumes immediately.
    delay(vignetteValue.delay)
    // Damping ratio 0.75 overshoots slightly, and stiffness 30 makes a slow settle; every function
    // here uses this spring. Suspends until settled. For example, screenHeight 800 and
    // minusOffsetX 30 target 790.
    offsetY.animateTo(
        screenHeight + 20 - vignetteValue.minusOffsetX.value,
        spring(0.75f, stiffness = 30f),
    )
}

suspend fun animateVignetteRotationAfterDelay(
    vignetteValue: VignetteValue,
    rotation: Animatable<Float, AnimationVector1D>,
) {
    delay(vignetteValue.delay)
    rotation.animateTo(
        vignetteValue.rotation,
        spring(0.75f, stiffness = 30f),
    )
}

suspend fun animateVignetteOffsetYToCenter(
    offsetY: Animatable<Float, AnimationVector1D>,
    screenHeight: Float,
    sizeOfVignette: Float,
) {
    // For example, height 800 and size 100 give 260, which sits 40 above a full vignette's height
    // from center.
    offsetY.animateTo(
        screenHeight / 2 - sizeOfVignette - 40,
        spring(0.75f, stiffness = 30f),
    )
}

suspend fun animateVignetteOffsetXToCenter(
    offsetX: Animatable<Float, AnimationVector1D>,
    screenWidth: Float,
    sizeOfVignette: Float,
) {
    // For example, width 1080 and size 200 give 440, centering horizontally.
    offsetX.animateTo(
        screenWidth / 2 - sizeOfVignette / 2,
        spring(0.75f, stiffness = 30f),
    )
}

suspend fun animateVignetteRotationFullTurn(
    rotation: Animatable<Float, AnimationVector1D>,
) {
    rotation.animateTo(
        360f,
        spring(0.75f, stiffness = 30f),
    )
}

suspend fun animateVignetteOffsetYToTop(
    offsetY: Animatable<Float, AnimationVector1D>,
    sizeOfVignette: Float,
) {
    offsetY.animateTo(
        0f - sizeOfVignette,
        spring(0.75f, stiffness = 30f),
    )
}

suspend fun animateVignetteOffsetYBelowScreen(
    offsetY: Animatable<Float, AnimationVector1D>,
    screenHeight: Float,
    sizeOfVignette: Float,
) {
    offsetY.animateTo(
        screenHeight + sizeOfVignette / 2,
        spring(0.75f, stiffness = 30f),
    )
}
