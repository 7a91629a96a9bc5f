/*
 * Draws two home-screen buttons that share one layout: a rounded, white-bordered, shadowed row on
 * a gradient background holding a spacer, a white icon and centred uppercase text with a drop
 * shadow. The large variant pulses its scale forever through an infinite transition, while the
 * small one is static. In both, the caller's modifier comes before the fixed size, shadow and
 * background chain, and taps go straight to onClick.
 */
package com.torvolia.ai.children.bed.stories.android.home.presentation.component

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.component.gradientButtonBackground

/**
 * The icon has no content description, so the text is the only label screen readers get from this
 * button.
 */
@Composable
fun ButtonHomeNew(
    imageVector: ImageVector,
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Pulsing scale between 1 and 0.95
    val infiniteTransition = rememberInfiniteTransition()
    // With a 1000 ms tween and Reverse mode, one cycle from 1 to 0.95 and back takes 2 s, and at
    // 0.95 the 340 dp button draws about 323 dp wide. Reading scale.value in the modifier chain
    // makes the row recompose on every frame.
    val scale = infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0.95f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Reverse
        )
    )

    // Modifier order matters here: scale comes before clickable, so the touch area shrinks and
    // grows with the visible button. Clip comes after the gradient background, so it only clips
    // the border and the children drawn after it.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .width(340.dp)
            .height(70.dp)
            .scale(scale.value)
            .clickable(onClick = onClick)
            .shadow(elevation = 15.dp, shape = RoundedCornerShape(24.dp), spotColor = Color.Black)
            .gradientButtonBackground()
            .clip(RoundedCornerShape(24.dp))
            .border(2.dp, Color.White, shape = RoundedCornerShape(24.dp))
    ) {
        Spacer(modifier = Modifier.width(20.dp))

        Icon(
            imageVector = imageVector,
            contentDescription = null,
            modifier = Modifier.size(35.dp),
            tint = Color.White
        )

        // fillMaxWidth takes only the width left after the 20 dp spacer and the 35 dp icon. The
        // text therefore centres in the remaining 285 dp, at 197.5 dp from the left edge instead
        // of the button's 170 dp midpoint.
        Box(
            Modifier.fillMaxWidth()
        ) {
            // Labels wrap to at most two lines. The black shadow is offset 4 px right and 4 px
            // down, with a 10 px blur.
            Text(
                text = text.toUpperCase(),
                color = Color.White,
                textAlign = TextAlign.Center,
                maxLines = 2,
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.button.copy(
                    fontSize = 18.sp,
                    shadow = Shadow(
                        color = Color.Black,
                        offset = Offset(4f, 4f),
                        blurRadius = 10f
                    )
                )
            )
        }
    }
}

/**
 * Same layout without the pulse, at 250 × 50 dp with 20 dp corners and a 20 dp icon.
 */
@Composable
fun SmallButtonHomeNew(
    imageVector: ImageVector,
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .width(250.dp)
            .height(50.dp)
            .clickable(onClick = onClick)
            .shadow(elevation = 15.dp, shape = RoundedCornerShape(20.dp), spotColor = Color.Black)
            .gradientButtonBackground()
            .clip(RoundedCornerShape(20.dp))
            .border(2.dp, Color.White, shape = RoundedCornerShape(20.dp))
    ) {
        Spacer(modifier = Modifier.width(20.dp))

        Icon(
            imageVector = imageVector,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )

        // The text centre sits at 145 dp here (20 + 20 + 210 / 2), not at the button's 125 dp
        // midpoint.
        Box(
            Modifier.fillMaxWidth()
        ) {
            // With no fontSize override, the label keeps the theme's button text size.
            Text(
                text = text.toUpperCase(),
                color = Color.White,
                textAlign = TextAlign.Center,
                maxLines = 2,
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.button.copy(
                    shadow = Shadow(
                        color = Color.Black,
                        offset = Offset(4f, 4f),
                        blurRadius = 10f
                    )
                )
            )
        }
    }
}
