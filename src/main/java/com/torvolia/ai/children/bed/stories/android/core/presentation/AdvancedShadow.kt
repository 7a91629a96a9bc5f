/*
 * A Modifier extension that paints a soft drop shadow under a composable through the framework
 * Paint shadow layer.
 */
package com.torvolia.ai.children.bed.stories.android.core.presentation

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draws a blurred rounded-rectangle shadow behind the content, shifted by offsetX and offsetY.
 */
fun Modifier.advancedShadow(
    color: Color = Color.Black,
    alpha: Float = 0.5f,
    cornersRadius: Dp = 0.dp,
    shadowBlurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp
): Modifier = drawBehind {
    // alpha replaces the colour's own alpha; the transparent copy keeps the hue with alpha 0.
    val shadowColor = color.copy(alpha = alpha).toArgb()
    val transparentColor = color.copy(alpha = 0f).toArgb()

    drawIntoCanvas {
        val paint = Paint()
        // The shape itself is transparent; only its shadow layer shows.
        paint.asFrameworkPaint().apply {
            this.color = transparentColor
            // Android removes the shadow layer when the blur radius is 0, so with the default blur
            // nothing shows.
            setShadowLayer(shadowBlurRadius.toPx(), offsetX.toPx(), offsetY.toPx(), shadowColor)
        }
        // The rectangle spans the whole drawing area from the origin, so the shadow takes the
        // content's size before its offset.
        it.drawRoundRect(
            0f,
            0f,
            size.width,
            size.height,
            cornersRadius.toPx(),
            cornersRadius.toPx(),
            paint
        )
    }
}
