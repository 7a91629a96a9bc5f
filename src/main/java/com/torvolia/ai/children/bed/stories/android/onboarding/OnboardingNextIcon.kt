/*
 * Holds a reusable composable lambda that draws the outlined right-arrow Material icon, labelled
 * "Next" for accessibility services.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowRight
import androidx.compose.runtime.Composable

val nextIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.KeyboardArrowRight,
        contentDescription = "Next"
    )
}
