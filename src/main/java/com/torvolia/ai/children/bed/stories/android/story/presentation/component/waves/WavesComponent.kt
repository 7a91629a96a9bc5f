package com.torvolia.ai.children.bed.stories.android.story.presentation.component.waves

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

/**
 * Represents the default graphics layer alpha used for composing waveform elements.
 */
private const val DefaultGraphicsLayerAlpha = 0.99f


/**
 * Displays an audio waveform.
 *
 * @param modifier Modifier to be applied to the Canvas.
 * @param style The [DrawStyle] to be used for drawing the waveform.
 * @param brush The [Brush] to be used for painting the waveform bars.
 * @param progressBrush The [Brush] used for painting the progress indicator on the waveform.
 * @param alignment The [WaveformAlignment] for positioning the waveform vertically.
 * @param amplitudes The list of raw amplitudes, scaled with [scaleValue], to be displayed as waveform bars.
 */
@Composable
fun AudioWaveform(
    modifier: Modifier = Modifier,
    style: DrawStyle = Fill,
    brush: Brush = SolidColor(Color.White),
    progressBrush: Brush = SolidColor(Color.Red),
    alignment: WaveformAlignment = WaveformAlignment.Center,
    amplitudes: List<Float>
) {

    var canvasSize by remember { mutableStateOf(Size(0f, 0f)) }

    // The alpha below 1 makes the canvas draw into its own offscreen layer, so the SrcAtop
    // progress fill blends only with these bars and not with whatever lies behind the canvas.
    Canvas(
        modifier = Modifier
            .width(80.dp)
            .requiredHeight(20.dp)
            .graphicsLayer(alpha = DefaultGraphicsLayerAlpha)
            .then(modifier),
        onDraw = {
            canvasSize = size

            amplitudes.forEachIndexed { i, amplitude ->

                val barHeight = scaleValue(amplitude).dp.value

                // Bars sit 5dp apart and are 4dp wide, leaving a 1dp gap. Bar 3 starts at 15dp.
                val topLeft = Offset(
                    x = i * 5.dp.toPx(),
                    y = when (alignment) {
                        WaveformAlignment.Top -> 0f
                        WaveformAlignment.Bottom -> size.height - barHeight
                        // Centering example: a canvas 60px high and a bar 40px high give y = 30 -
                        // 20 = 10.
                        WaveformAlignment.Center -> size.height / 2f - barHeight / 2f
                    }
                )

                val barSize = Size(4.dp.toPx(), barHeight)

                // A 2dp radius is half the 4dp width, so each bar has fully rounded ends.
                drawRoundRect(
                    brush = brush,
                    topLeft = topLeft,
                    size = barSize,
                    cornerRadius = CornerRadius(2.dp.toPx(), 2.dp.toPx()),
                    style = style
                )

                // SrcAtop paints the progress brush only where pixels were already drawn, so it
                // colours the bars and leaves the gaps transparent.
                drawRect(
                    progressBrush,
                    size = Size(width = size.width, height = size.height),
                    blendMode = BlendMode.SrcAtop
                )
            }

        }
    )
}

/**
 * Maps an amplitude from 0..15000 onto 0..80, capped at 80.
 */
fun scaleValue(originalValue: Float): Float {
    // Example: 7500 maps to 40, and 30000 is capped at 80. Only the top is capped, so negative
    // input gives a negative height.
    val maxWave = 15000.0f
    val newMaxValue = 80.0f
    return (originalValue / maxWave * newMaxValue).coerceAtMost(newMaxValue)
}
