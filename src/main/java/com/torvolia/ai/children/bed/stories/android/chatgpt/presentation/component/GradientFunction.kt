/*
 * Provides Modifier extensions that paint fixed linear gradient backgrounds for surfaces, list
 * items, the home screen and buttons. Each one wraps its background in composed, so the brush is
 * built when the modifier is applied in composition and stretched over the bounds of the element
 * it decorates.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.component

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The two colors blend from the top edge to the bottom edge.
 */
fun Modifier.gradientSurface(): Modifier = composed {
    Modifier.background(
        Brush.verticalGradient(
            listOf(
                Color(0xFF1D6070), Color(0xFF1F3E45)
            )
        )
    )
}

/**
 * Three stops run left to right, so the middle color sits at the horizontal center.
 */
fun Modifier.gradientBackground(): Modifier = composed {
    Modifier.background(
        Brush.horizontalGradient(
            listOf(
                Color(0xFF3A7482), Color(0xFF598D94), Color(0xFF35697A)
            )
        )
    )

}

/**
 * Color takes ARGB here: the first two stops have zero alpha, and the last has alpha 0xCC, about
 * 80 percent, so the item stays transparent through its upper half, then fades to dark at the
 * bottom.
 */
fun Modifier.gradientItemBackground(): Modifier = composed {
    Modifier.background(
        Brush.verticalGradient(
            listOf(
                Color(0xD9D9D9), Color(0xD9D9D9), Color(0xCC110B02)
            )
        )
    )
}

/**
 * The five stops are spaced evenly, one every 25 percent of the width.
 */
fun Modifier.gradientHomeBackground(): Modifier = composed {
    Modifier.background(
        Brush.horizontalGradient(
            listOf(
                Color(0xFF203F46),
                Color(0xFF2C4C51),
                Color(0xFF345459),
                Color(0xFF2D4D52),
                Color(0xFF1F3A42),

                )
        )
    )
}

fun Modifier.gradientButtonBackground(): Modifier = composed {
    Modifier.background(
        Brush.verticalGradient(
            listOf(
                Color(0xFF335358), Color(0xFF213D44)
            )
        )
    )
}

fun Modifier.gradientButtonPurchaseBackground(): Modifier = composed {
    Modifier.background(
        Brush.verticalGradient(
            listOf(
                Color(0xFFFF9800), Color(0xFFF7980C)
            )
        )
    )
}
