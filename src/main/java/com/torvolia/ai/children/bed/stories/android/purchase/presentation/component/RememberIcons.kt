/*
 * Builds three 40×40 vector icons as filled paths and keeps each one across recompositions. Each
 * function hands an `ImageVector.Builder` block to `remember` with no keys, adds one filled path
 * and returns the built vector. The first time the call runs at a given place in composition, the
 * block runs and the vector is stored. Later recompositions at that place reuse the stored vector
 * until the call leaves composition. Holes in the book and box shapes come from the `NonZero` fill
 * rule together with subpaths drawn in opposite directions, so reversing a subpath's point order
 * would fill a hole in.
 */
package com.torvolia.ai.children.bed.stories.android.purchase.presentation.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.torvolia.ai.children.bed.stories.android.core.theme.purchaseTypeBorder

/**
 * Two four-pointed sparkles, a large one and a small one, filled with `purchaseTypeBorder`; the
 * two shapes do not overlap, so winding direction does not matter here.
 */
@Composable
fun rememberMagicButton(): ImageVector {
    // Since `remember` has no keys, the value `purchaseTypeBorder` has on the first run is kept in
    // the fill; a later change to it is not picked up while this call stays in composition.
    return remember {
        // The viewport matches the default size, so one path unit draws as one dp at the default
        // size.
        ImageVector.Builder(
            name = "magic_button",
            defaultWidth = 40.dp,
            defaultHeight = 40.dp,
            viewportWidth = 40f,
            viewportHeight = 40f,
            autoMirror = false,
        ).apply {
            // `stroke` is null, so the line width, cap, join and miter values have no visible
            // effect; only the fill is drawn.
            path(
                fill = SolidColor(purchaseTypeBorder),
                stroke = null,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                // Large sparkle: tips at (16.333, 5.5), (28.792, 17.958), (16.333, 30.375) and
                // (3.875, 17.958), with inner corners at x 12.458 or 20.208 and y 14.042 or
                // 21.833, so the center is near (16.333, 17.958).
                moveTo(16.333f, 30.375f)
                lineToRelative(-3.875f, -8.542f)
                lineToRelative(-8.583f, -3.875f)
                lineToRelative(8.583f, -3.916f)
                // This absolute point is the same spot that a relative step of (+3.875, −8.542)
                // from (12.458, 14.042) would reach, so the star stays symmetric.
                lineTo(16.333f, 5.5f)
                lineToRelative(3.875f, 8.542f)
                lineToRelative(8.584f, 3.916f)
                lineToRelative(-8.584f, 3.875f)
                close()
                // Small sparkle: tips at (29.875, 22.042), (36.125, 28.292), (29.875, 34.5) and
                // (23.667, 28.292), so it sits below and to the right of the large one.
                moveTo(29.875f, 34.5f)
                lineToRelative(-1.917f, -4.292f)
                lineToRelative(-4.291f, -1.916f)
                lineToRelative(4.291f, -1.959f)
                lineToRelative(1.917f, -4.291f)
                lineToRelative(2f, 4.291f)
                lineToRelative(4.25f, 1.959f)
                lineToRelative(-4.25f, 1.916f)
                close()
            }
        }.build()
    }
}

/**
 * A book outline filled black, with three slanted bars drawn on the right page.
 */
@Composable
fun rememberMenuBook(): ImageVector {
    return remember {
        ImageVector.Builder(
            name = "menu_book",
            defaultWidth = 40.dp,
            defaultHeight = 40.dp,
            viewportWidth = 40f,
            viewportHeight = 40f,
            autoMirror = false,
        ).apply {
            // The outer outline runs clockwise on screen, and both page subpaths run the other
            // way. Under `NonZero` their winding adds to zero, so the pages become holes. The bars
            // run clockwise again inside a page hole, so they add back to one and are filled.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                // Top bar: it returns exactly to (23.292, 14.667) and spans x 23.292 to 33.292.
                // `close()` puts the pen back at this start point, so the next relative move is
                // measured from here.
                moveTo(23.292f, 14.667f)
                quadToRelative(0f, -0.25f, 0.187f, -0.5f)
                quadToRelative(0.188f, -0.25f, 0.396f, -0.334f)
                quadToRelative(1.25f, -0.5f, 2.563f, -0.75f)
                quadToRelative(1.312f, -0.25f, 2.729f, -0.25f)
                quadToRelative(0.875f, 0f, 1.729f, 0.084f)
                quadToRelative(0.854f, 0.083f, 1.646f, 0.291f)
                quadToRelative(0.291f, 0.084f, 0.52f, 0.334f)
                quadToRelative(0.23f, 0.25f, 0.23f, 0.583f)
                quadToRelative(0f, 0.5f, -0.334f, 0.771f)
                quadToRelative(-0.333f, 0.271f, -0.875f, 0.146f)
                quadToRelative(-0.666f, -0.167f, -1.395f, -0.25f)
                quadToRelative(-0.73f, -0.084f, -1.521f, -0.084f)
                quadToRelative(-1.209f, 0f, -2.334f, 0.23f)
                quadToRelative(-1.125f, 0.229f, -2.166f, 0.604f)
                quadToRelative(-0.625f, 0.25f, -1f, 0f)
                reflectiveQuadToRelative(-0.375f, -0.875f)
                close()
                // From (23.292, 14.667) this reaches (23.292, 23.875), the bottom bar.
                moveToRelative(0f, 9.208f)
                quadToRelative(0f, -0.292f, 0.187f, -0.563f)
                quadToRelative(0.188f, -0.27f, 0.396f, -0.354f)
                quadToRelative(1.25f, -0.5f, 2.563f, -0.75f)
                quadToRelative(1.312f, -0.25f, 2.729f, -0.25f)
                quadToRelative(0.875f, 0f, 1.729f, 0.104f)
                quadToRelative(0.854f, 0.105f, 1.687f, 0.313f)
                quadToRelative(0.25f, 0.083f, 0.479f, 0.333f)
                quadToRelative(0.23f, 0.25f, 0.23f, 0.542f)
                quadToRelative(0f, 0.542f, -0.354f, 0.812f)
                quadToRelative(-0.355f, 0.271f, -0.855f, 0.146f)
                quadToRelative(-0.666f, -0.166f, -1.395f, -0.27f)
                quadToRelative(-0.73f, -0.105f, -1.521f, -0.105f)
                quadToRelative(-1.209f, 0f, -2.334f, 0.209f)
                quadToRelative(-1.125f, 0.208f, -2.208f, 0.625f)
                quadToRelative(-0.583f, 0.25f, -0.958f, 0.021f)
                quadToRelative(-0.375f, -0.23f, -0.375f, -0.813f)
                close()
                // From (23.292, 23.875) this goes up to (23.292, 19.292), the middle bar, so the
                // bars are drawn in the order top, bottom, middle.
                moveToRelative(0f, -4.583f)
                quadToRelative(0f, -0.292f, 0.187f, -0.542f)
                quadToRelative(0.188f, -0.25f, 0.396f, -0.333f)
                quadToRelative(1.25f, -0.5f, 2.563f, -0.75f)
                quadToRelative(1.312f, -0.25f, 2.729f, -0.25f)
                quadToRelative(0.875f, 0f, 1.729f, 0.083f)
                quadToRelative(0.854f, 0.083f, 1.687f, 0.292f)
                quadToRelative(0.25f, 0.083f, 0.479f, 0.333f)
                quadToRelative(0.23f, 0.25f, 0.23f, 0.583f)
                quadToRelative(0f, 0.5f, -0.354f, 0.771f)
                quadToRelative(-0.355f, 0.271f, -0.855f, 0.146f)
                quadToRelative(-0.666f, -0.167f, -1.395f, -0.271f)
                quadToRelative(-0.73f, -0.104f, -1.521f, -0.104f)
                quadToRelative(-1.209f, 0f, -2.334f, 0.229f)
                reflectiveQuadToRelative(-2.166f, 0.646f)
                quadToRelative(-0.625f, 0.25f, -1f, 0f)
                reflectiveQuadToRelative(-0.375f, -0.833f)
                close()
                // From (23.292, 19.292) this reaches (10.583, 27.167), the lower edge of the left
                // page hole. It goes right to x 18.75, up to y 11.958, left to x 4.583, then down
                // to y 28.208 before closing.
                moveToRelative(-12.709f, 7.875f)
                quadToRelative(2.125f, 0f, 4.167f, 0.5f)
                reflectiveQuadToRelative(4f, 1.458f)
                // These are absolute coordinates, so changing earlier relative steps moves the
                // left page's bottom edge but not its right side.
                verticalLineTo(11.958f)
                quadToRelative(-1.792f, -1.166f, -3.917f, -1.791f)
                reflectiveQuadToRelative(-4.25f, -0.625f)
                quadToRelative(-1.541f, 0f, -3.041f, 0.354f)
                reflectiveQuadToRelative(-2.959f, 0.937f)
                // From (4.583, 10.833) this goes down to y 28.208, the page's left side.
                verticalLineToRelative(17.375f)
                quadToRelative(1.292f, -0.541f, 2.875f, -0.791f)
                quadToRelative(1.584f, -0.25f, 3.125f, -0.25f)
                close()
                // Right page hole: it starts at (21.375, 29.125) and goes right to x 35.417, up to
                // y 10.833 and back left to (21.375, 11.958). Then `close()` draws the left side
                // downward. The three bars lie inside it.
                moveToRelative(10.792f, 1.958f)
                quadToRelative(2f, -0.958f, 3.958f, -1.458f)
                quadToRelative(1.959f, -0.5f, 4.084f, -0.5f)
                quadToRelative(1.541f, 0f, 3.145f, 0.229f)
                quadToRelative(1.605f, 0.229f, 2.855f, 0.687f)
                verticalLineToRelative(-17.25f)
                quadToRelative(-1.375f, -0.666f, -2.917f, -0.979f)
                quadToRelative(-1.542f, -0.312f, -3.083f, -0.312f)
                quadToRelative(-2.167f, 0f, -4.209f, 0.625f)
                quadToRelative(-2.041f, 0.625f, -3.833f, 1.791f)
                close()
                // This moves from (21.375, 29.125) to (11.667, 19.542) and closes at once, so the
                // subpath holds a single point and encloses no area.
                moveToRelative(-9.708f, -9.583f)
                close()
                // From (11.667, 19.542) this reaches (20.042, 32.583), the bottom center of the
                // outer outline, which then runs clockwise and returns exactly to this point.
                moveToRelative(8.375f, 13.041f)
                quadToRelative(-0.334f, 0f, -0.625f, -0.062f)
                quadToRelative(-0.292f, -0.063f, -0.542f, -0.271f)
                quadToRelative(-1.875f, -1.167f, -3.979f, -1.792f)
                reflectiveQuadToRelative(-4.313f, -0.625f)
                quadToRelative(-1.541f, 0f, -3.021f, 0.396f)
                quadToRelative(-1.479f, 0.396f, -2.937f, 0.979f)
                quadToRelative(-0.958f, 0.417f, -1.813f, -0.125f)
                quadToRelative(-0.854f, -0.541f, -0.854f, -1.583f)
                // The outline's left side is at x 1.958 and its right side is at x 38.042. Its top
                // edge dips to (20.042, 9.625) between the two page curves.
                verticalLineTo(10.375f)
                quadToRelative(0f, -0.583f, 0.271f, -1.062f)
                quadToRelative(0.271f, -0.48f, 0.813f, -0.73f)
                quadToRelative(1.791f, -0.875f, 3.687f, -1.291f)
                quadToRelative(1.896f, -0.417f, 3.854f, -0.417f)
                quadToRelative(2.542f, 0f, 4.959f, 0.687f)
                quadToRelative(2.416f, 0.688f, 4.5f, 2.063f)
                quadToRelative(2.125f, -1.375f, 4.5f, -2.063f)
                quadToRelative(2.375f, -0.687f, 4.875f, -0.687f)
                quadToRelative(1.958f, 0f, 3.833f, 0.437f)
                quadToRelative(1.875f, 0.438f, 3.667f, 1.271f)
                quadToRelative(0.541f, 0.25f, 0.833f, 0.73f)
                quadToRelative(0.292f, 0.479f, 0.292f, 1.062f)
                // The right side goes down to y 29.5 before curving back toward the bottom center.
                verticalLineTo(29.5f)
                quadToRelative(0f, 1.083f, -0.896f, 1.646f)
                quadToRelative(-0.896f, 0.562f, -1.771f, 0.062f)
                quadToRelative(-1.458f, -0.625f, -2.937f, -1f)
                quadToRelative(-1.48f, -0.375f, -3.021f, -0.375f)
                quadToRelative(-2.209f, 0f, -4.271f, 0.625f)
                quadToRelative(-2.063f, 0.625f, -3.896f, 1.792f)
                quadToRelative(-0.25f, 0.208f, -0.542f, 0.271f)
                quadToRelative(-0.291f, 0.062f, -0.666f, 0.062f)
                close()
            }
        }.build()
    }
}

/**
 * A rounded square filled black, with a plus sign cut out of it.
 */
@Composable
fun rememberAddBox(): ImageVector {
    return remember {
        ImageVector.Builder(
            name = "add_box",
            defaultWidth = 40.dp,
            defaultHeight = 40.dp,
            viewportWidth = 40f,
            viewportHeight = 40f,
            autoMirror = false,
        ).apply {
            // The plus runs counter-clockwise on screen and the square runs clockwise. Under
            // `NonZero` the plus is left unfilled.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                // Plus centered on (20, 20): each arm is about 2.6 units wide and reaches out to
                // 11.792 or 28.208. It starts at the bottom tip, goes up the right side of the
                // lower arm and returns here exactly.
                moveTo(20f, 28.208f)
                quadToRelative(0.583f, 0f, 0.958f, -0.396f)
                quadToRelative(0.375f, -0.395f, 0.375f, -0.937f)
                // After the tip curves end at (21.333, 26.875), this step reaches y 21.292, where
                // the right arm begins.
                verticalLineToRelative(-5.583f)
                horizontalLineToRelative(5.542f)
                quadToRelative(0.542f, 0f, 0.937f, -0.375f)
                quadToRelative(0.396f, -0.375f, 0.396f, -0.917f)
                quadToRelative(0f, -0.583f, -0.396f, -0.958f)
                quadToRelative(-0.395f, -0.375f, -0.937f, -0.375f)
                horizontalLineToRelative(-5.542f)
                verticalLineToRelative(-5.542f)
                quadToRelative(0f, -0.542f, -0.395f, -0.937f)
                quadToRelative(-0.396f, -0.396f, -0.938f, -0.396f)
                quadToRelative(-0.542f, 0f, -0.917f, 0.396f)
                quadToRelative(-0.375f, 0.395f, -0.375f, 0.937f)
                verticalLineToRelative(5.542f)
                horizontalLineToRelative(-5.583f)
                quadToRelative(-0.542f, 0f, -0.937f, 0.395f)
                quadToRelative(-0.396f, 0.396f, -0.396f, 0.938f)
                quadToRelative(0f, 0.542f, 0.396f, 0.917f)
                quadToRelative(0.395f, 0.375f, 0.937f, 0.375f)
                horizontalLineToRelative(5.583f)
                verticalLineToRelative(5.583f)
                quadToRelative(0f, 0.542f, 0.375f, 0.937f)
                quadToRelative(0.375f, 0.396f, 0.917f, 0.396f)
                close()
                // The square spans 5.25 to 34.75 on both axes and is centered on (20, 20) like the
                // plus. Each corner curve covers 2.625 units along each axis.
                moveTo(7.875f, 34.75f)
                quadToRelative(-1.042f, 0f, -1.833f, -0.792f)
                quadToRelative(-0.792f, -0.791f, -0.792f, -1.833f)
                // This goes up the left edge to y 7.875. The three 24.25-unit runs after it are
                // the top, right and bottom straight edges.
                verticalLineTo(7.875f)
                quadToRelative(0f, -1.042f, 0.792f, -1.833f)
                quadToRelative(0.791f, -0.792f, 1.833f, -0.792f)
                horizontalLineToRelative(24.25f)
                quadToRelative(1.042f, 0f, 1.833f, 0.792f)
                quadToRelative(0.792f, 0.791f, 0.792f, 1.833f)
                verticalLineToRelative(24.25f)
                quadToRelative(0f, 1.042f, -0.792f, 1.833f)
                quadToRelative(-0.791f, 0.792f, -1.833f, 0.792f)
                // This closes from (32.125, 34.75) straight back to the start at (7.875, 34.75),
                // which is the bottom edge.
                close()
            }
        }.build()
    }
}
