/*
 * Builds the scrolling content of the story screen as three list items: a header, the story body
 * and a closing spacer. The class is a function from LazyListScope to Unit, so a lazy list can use
 * an instance as its content block. Each call reads the StoryState the instance was built with,
 * and adds no items when that state has no history item. The header is passed to
 * StoryScreenItemContent. The body takes its title and text from the generated fields or from
 * string resources. Its lower part shows either a loading animation or a sequel button, depending
 * on state.isLoading. Clicks and navigation leave through onEvent and onNavigate. The showDialog
 * flag is handed to the header unchanged.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent.LottieCreation
import com.torvolia.ai.children.bed.stories.android.core.theme.purchaseTypeColor2
import com.torvolia.ai.children.bed.stories.android.core.theme.shadowBlack
import com.torvolia.ai.children.bed.stories.android.core.theme.textBigColor
import com.torvolia.ai.children.bed.stories.android.core.theme.textWhite
import com.torvolia.ai.children.bed.stories.android.story.presentation.component.StoryImage
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.UIHistoryItem
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryState

/**
 * The state is a fixed constructor value, so every invoke call on one instance renders the same
 * snapshot. New state needs a new instance.
 */
internal class StoryScreenLazyContent(
    private val state: StoryState,
    private val onNavigate: (RouteEvent) -> Unit,
    private val showDialog: MutableState<Boolean>,
    private val onEvent: (StoryEvent) -> Unit,
) : Function1<LazyListScope, Unit> {
    /**
     * Items are added in a fixed order: header, body, trailing spacer. An early return here leaves
     * the list empty.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        val historyItem = state.historyItem ?: return
        lazyColumn.item {
            // The header gets the same callbacks, state and dialog flag as this class, plus the
            // history item already checked to be non-null. Its rendering is started by calling
            // that object's invoke inside this item.
            with(StoryScreenItemContent(onNavigate, state, showDialog, historyItem, onEvent)) { invoke() }
        }
        lazyColumn.item {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
            ) {
                // Built-in stories keep their text in string resources; a missing resource shows nothing
                val storyText = if (historyItem.isFromChatGpt) {
                    // Generated stories use the story and title fields directly, with no resource
                    // lookup.
                    historyItem.story
                } else {
                    // stringResource is composable, so the resource is resolved during composition
                    // inside this item, not when the class is built.
                    historyItem.uiHistory.textRes?.let { stringResource(id = it) } ?: ""
                }

                // The title follows the same source rule as the text. A built-in story without a
                // title resource gets an empty string, so the Text below renders nothing.
                val title = if (historyItem.isFromChatGpt) {
                    historyItem.title
                } else {
                    historyItem.uiHistory.titleRes?.let { stringResource(id = it) } ?: ""
                }

                // The image always receives uiHistory, whatever the story's source, and is centred
                // in the column.
                StoryImage(
                    historyItem.uiHistory,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The title has a fixed 300dp width and centred alignment, so long titles wrap
                // within that width. The shadow is offset 8 by 8 pixels with a blur radius of 4.
                Text(
                    text = title,
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .width(300.dp),
                    color = textBigColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h1.copy(
                        fontSize = 38.sp,
                        shadow = Shadow(
                            color = shadowBlack, offset = Offset(8f, 8f), blurRadius = 4f
                        )
                    )
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = storyText,
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp),
                    color = textWhite,
                    style = MaterialTheme.typography.body2.copy(
                        fontSize = 20.sp
                    )
                )
                Spacer(modifier = Modifier.height(16.dp))
                // While loading, the animation and wait text replace the sequel button entirely,
                // so a sequel cannot be requested from this item until loading ends.
                if (state.isLoading) {
                    LottieCreation(
                        modifier = Modifier
                            .align(alignment = Alignment.CenterHorizontally)
                            .size(100.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.wait),
                        modifier = Modifier
                            .align(alignment = Alignment.CenterHorizontally)
                            .width(250.dp),
                        color = Color.White,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                } else {
                    // TopStart content alignment puts the button at the box origin, and the
                    // optional badge then aligns itself to the top-end corner over it.
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(8.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Modifier order matters here. The first 8dp padding sits outside the
                        // clickable area. The border is then drawn around the second 8dp padding
                        // and the text, so taps register on the bordered box but not in the outer
                        // margin.
                        Text(
                            text = stringResource(id = R.string.sequel_story),
                            modifier = Modifier
                                .padding(8.dp)
                                .clickable(onClick = remember(
                                    onEvent,
                                    title,
                                    storyText,
                                    onNavigate
                                ) {
                                    StorySequelAction(
                                        onEvent,
                                        title,
                                        storyText,
                                        onNavigate
                                    )
                                })
                                .border(
                                    width = 1.dp,
                                    color = Color.White,
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .padding(8.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )

                        // This flag only adds the badge. The sequel button above stays clickable
                        // either way.
                        if (state.isSequelLocked) {
                            // The first padding of zero, then clip, background and a 2dp inner
                            // padding, make a small rounded label whose background is cut to the
                            // 4dp corners.
                            Text(
                                text = "PRO",
                                color = Color.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(0.dp)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(purchaseTypeColor2)
                                    .padding(2.dp)
                            )
                        }
                    }
                }
            }
        }
        // This fixed item always comes after the story body, so the audio panel drawn over the
        // bottom of the screen leaves the end of the text readable. It is skipped along with
        // everything else when there is no history item.
        lazyColumn.item { Spacer(modifier = Modifier.height(160.dp)) }
    }
}
