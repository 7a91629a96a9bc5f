/*
 * Draws one square story card for a grid of stories, stacking its layers inside a single Box. The
 * layers from bottom to top are a Coil image, a gradient overlay and three labels. A corner badge
 * depends on the item: items flagged isFromChatGpt get a delete icon, and other items may get an
 * audio label with an optional lock. The reading time and title come from string resources when
 * the item carries resource ids, and otherwise from the item's own story and title strings.
 */
package com.torvolia.ai.children.bed.stories.android.stories.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.component.gradientItemBackground
import com.torvolia.ai.children.bed.stories.android.core.theme.gradientEndBackgroundHome
import com.torvolia.ai.children.bed.stories.android.core.utils.retrieveReadingTimeForText
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.UIHistoryItem

/**
 * The whole card calls onClick. The inner delete icon has its own clickable, so a tap on it goes
 * to deleteOnClick instead. showLock only affects the audio badge.
 */
@Composable
fun ItemStory(
    historyItem: UIHistoryItem,
    showLock: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    deleteOnClick: () -> Unit,
) {
    // fillMaxSize followed by aspectRatio(1f) keeps the card square. The shadow comes before the
    // clip so it is drawn outside the rounded clipped area. The border follows the same 8.dp
    // corner shape.
    Box(
        modifier = modifier
            .fillMaxSize()
            .aspectRatio(1f)
            .clickable(onClick = onClick)
            .shadow(10.dp, RoundedCornerShape(8.dp), spotColor = Color.Black)
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, Color.Black, RoundedCornerShape(8.dp))
    ) {
        // The drawableRes value is passed straight to Coil as the model. The white background
        // shows wherever no image is drawn. The image is decorative, so it has no content
        // description.
        AsyncImage(
            model = historyItem.uiHistory.drawableRes,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        )
        // Later children of a Box draw above earlier ones, so this gradient lies over the image
        // and under the badges and text.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1f)
                .gradientItemBackground()
        )
        // This branch is the only place the delete action appears. Items not flagged isFromChatGpt
        // never get it.
        if (historyItem.isFromChatGpt) {
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(20.dp)
                    .clickable(onClick = deleteOnClick),
                tint = Color.White
            )
        } else  {
            // audioRes is the id of a boolean resource, and its value decides whether the badge
            // appears. A null id means no audio badge.
            val hasAudio = historyItem.uiHistory.audioRes?.let { LocalContext.current.resources.getBoolean(it) } ?: false
            if (hasAudio) {

                Row(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(Color.Black)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.audio),
                        color = Color.White,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.body2
                    )
                    // The lock needs both conditions. For example, paid audio with showLock false
                    // shows only the "audio" label.
                    if (!historyItem.uiHistory.isFreeAudio && showLock) {
                        Spacer(modifier = Modifier.width(width = 4.dp))
                        Icon(
                            imageVector = Icons.Filled.Lock,
                            contentDescription = "",
                            modifier = Modifier.size(12.dp),
                            tint = Color.White
                        )
                    }
                }
            }
        }
        // A non-null textRes wins over historyItem.story, so the reading time is computed from the
        // same text the story would show.
        val readingTime = retrieveReadingTimeForText(
            historyItem.uiHistory.textRes?.let { stringResource(id = it) } ?: historyItem.story
        )
        // The first value is printed as is and the second is padded to two digits, so a result of
        // (3, 5) renders as "3:05 min".
        Text(
            text = "${readingTime.first}:${String.format("%02d", readingTime.second)} min",
            modifier = Modifier
                .align(Alignment.TopStart)
                .background(gradientEndBackgroundHome.copy(alpha = 0.7f))
                .padding(8.dp),
            color = Color.White,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.body2
        )
        // The title resource takes priority over the stored title. A long title is cut to two
        // lines with an ellipsis.
        Text(
            text = historyItem.uiHistory.titleRes?.let { stringResource(id = it) } ?: historyItem.title,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(8.dp),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.h3
        )
    }
}
