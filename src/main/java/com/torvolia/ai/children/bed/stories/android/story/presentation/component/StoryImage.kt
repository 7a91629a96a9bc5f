/*
 * Shows a story's picture in a 225dp square with 90dp rounded corners, a shadow and a white 4dp
 * outline, with the image loaded asynchronously by Coil.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.component

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.torvolia.ai.children.bed.stories.android.core.presentation.advancedShadow
import com.torvolia.ai.children.bed.stories.core.presentation.UIStory

@Composable
fun StoryImage(
    image: UIStory,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. The shadow comes before clip, so the clip does not cut it away.
    // The border comes after clip, so it follows the same rounded shape. A 90dp radius on 225dp
    // sides gives a rounded square, not a circle.
    Box(
        modifier = modifier
            .width(225.dp)
            .height(225.dp)
            .advancedShadow(
                cornersRadius = 90.dp,
                shadowBlurRadius = 10.dp,
                offsetY = 10.dp,
                offsetX = 0.dp
            )
            .clip(RoundedCornerShape(90.dp))
            .border(
                width = 4.dp,
                color = Color.White,
                shape = RoundedCornerShape(90.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // A null contentDescription marks the image as decorative for accessibility services.
        AsyncImage(
            model = image.drawableRes,
            modifier = Modifier
                .fillMaxSize(),
            contentDescription = null
        )
    }
}
