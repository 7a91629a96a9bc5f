/*
 * Per-vignette display values: tilt, vertical offset, resources and start delay.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding

import androidx.compose.ui.unit.Dp

data class VignetteValue(val rotation: Float, val minusOffsetY: Dp, val imageRes: Int, val titleRes: Int, val delay: Int)
