/*
 * Draws a fixed-size, tappable home-screen card with an image above a white label, on a rounded
 * gradient background with a white border. ButtonHome extends the caller's modifier into one
 * chain, hands it to a Column, and the Column stacks a top gap, the image and the label.
 */
package com.torvolia.ai.children.bed.stories.android.home.presentation.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.component.gradientButtonBackground

@Composable
fun ButtonHome(
    @DrawableRes image: Int,
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Size is set first, so the whole 145×150 dp box takes taps and shadow. Shadow, clip and
    // border all use the same 24 dp radius so their outlines match.
    val modifier = modifier
        .width(145.dp)
        .height(150.dp)
        .clickable(onClick = onClick).
        shadow(
            elevation = 15.dp,
            shape = RoundedCornerShape(24.dp),
            spotColor = Color.Black
        )
        .gradientButtonBackground()
        .clip(RoundedCornerShape(24.dp))
        .border(
            width = 2.dp,
            color = Color.White,
            shape = RoundedCornerShape(24.dp)
        )
    // Content is packed from the top: 12 dp gap plus 110 dp image uses 122 dp, leaving 28 dp of
    // the 150 dp height for the label.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        // A drawable resource id is passed as the model. The null description means accessibility
        // services skip the image, so the label alone describes the card.
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier
                .width(110.dp)
                .height(110.dp)
        )
        Box(contentAlignment = Alignment.TopStart) {
            // The copy keeps the theme's button style and adds only a black shadow, offset 4 px
            // right and down with a 10 px blur.
            Text(
                text = text,
                color = Color.White,
                style = MaterialTheme
                    .typography.button
                    .copy(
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
