/*
 * Draws a rounded, nearly opaque white card holding a sound-wave icon and the localized listen
 * label. AnimatedVisibility shows the card only while isScrollingUp and isPlaying are both true,
 * and animates it in and out as either flag changes.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvolia.ai.children.bed.stories.android.R

/**
 * A small card telling that the story is being read aloud; it shows while audio plays and the
 * reader scrolls up.
 */
@Composable
fun PlayerCard(isScrollingUp: Boolean, isPlaying: Boolean) {
    // Both flags must hold. Playing while scrolling down hides the card, and so does scrolling up
    // while paused.
    AnimatedVisibility(visible = isScrollingUp && isPlaying) {
        // With alpha 0.95 a trace of the content behind shows through. Only the 16dp horizontal
        // padding keeps the card off the screen edges.
        Card(
            shape = RoundedCornerShape(24.dp),
            backgroundColor = Color.White.copy(alpha = 0.95f),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                // The icon is decorative: contentDescription is null, so accessibility reads only
                // the label beside it.
                Icon(
                    imageVector = Icons.Filled.GraphicEq,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.Black
                )
                // This puts an 8dp gap between the 20dp icon and the 14sp label.
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.listen),
                    color = Color.Black,
                    fontSize = 14.sp
                )
            }
        }
    }
}
