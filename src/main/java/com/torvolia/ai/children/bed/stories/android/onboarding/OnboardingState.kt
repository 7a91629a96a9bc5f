/*
 * Immutable snapshot of onboarding: the vignettes to show and step flags that switch on as the
 * user advances.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding

data class OnboardingState(
    val vignettes: List<VignetteValue> = emptyList(),
    val startStep2: Boolean = false,
    val startStep3: Boolean = false,
    val startStep4: Boolean = false,
    val startStep5: Boolean = false,
    val startStep6: Boolean = false,
    val startStep7: Boolean = false,
    val startStep8: Boolean = false
)
