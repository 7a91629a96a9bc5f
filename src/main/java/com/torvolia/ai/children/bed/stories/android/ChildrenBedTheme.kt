/*
 * Wraps Compose content in a Material theme with the app's colors, the Fredoka font family in
 * three weights, custom text sizes and corner shapes. The palette follows the system dark-mode
 * setting unless a caller passes darkTheme explicitly.
 */
package com.torvolia.ai.children.bed.stories.android

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ChildrenBedTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // The dark and light palettes differ only in primary. primaryVariant and secondary are the
    // same in both, and every other color keeps the Material default.
    val colors = if (darkTheme) darkColors(
        primary = Color(0xFFBB86FC),
        primaryVariant = Color(0xFF3700B3),
        secondary = Color(0xFF03B6A4),
    ) else lightColors(
        primary = Color(0xFF6200EE),
        primaryVariant = Color(0xFF3700B3),
        secondary = Color(0xFF03B6A4),
    )

    // Each weight maps to a font file, so a Bold style resolves to the semibold file. Weights not
    // listed fall back to the nearest one given.
    val fontFamily = FontFamily(
        Font(R.font.fredoka, FontWeight.Normal),
        Font(R.font.fredoka_semibold, FontWeight.Bold),
        Font(R.font.fredoka_light, FontWeight.Light),
    )

    // Only these six styles use Fredoka; the rest keep Material defaults with the default font.
    // body1 at 24sp is larger than h3 at 18sp.
    val typography = Typography(
        h1 = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 44.sp,
        ),
        h2 = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 30.sp,
        ),
        h3 = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
        ),
        body1 = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 24.sp,
        ),
        body2 = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
        ),
        button = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
        )
    )

    // Small and medium components get 4dp rounded corners, while large ones are square.
    val shape = Shapes(
        small = RoundedCornerShape(4.dp),
        medium = RoundedCornerShape(4.dp),
        large = RoundedCornerShape(0.dp)
    )

    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shape,
        content = content
    )
}
