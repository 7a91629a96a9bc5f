/*
 * Draws the top bar of a story screen's list item: a back arrow at the top left and, at the top
 * right, an optional report icon followed by a favorite heart. The class takes its callbacks and
 * state once, at construction. Its composable invoke then wires each icon's click to an action
 * object: NavigateBackAction gets onNavigate, ShowDialogAction gets showDialog, and
 * ToggleFavoriteAction gets uiHistory and onEvent.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Report
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.UIHistoryItem
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryState

internal class StoryScreenItemContent(
    private val onNavigate: (RouteEvent) -> Unit,
    private val state: StoryState,
    private val showDialog: MutableState<Boolean>,
    private val uiHistory: UIHistoryItem,
    private val onEvent: (StoryEvent) -> Unit
) {
    /**
     * As an extension on LazyItemScope, this can only be called from inside a lazy list item's
     * content block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // The full-width Box lets the arrow and the icon row sit at opposite top corners.
        Box(modifier = Modifier.fillMaxWidth()) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(horizontal = 0.dp, vertical = 16.dp)
                    .size(25.dp)
                    .clickable(onClick = remember(onNavigate) { NavigateBackAction(onNavigate) })
            )
            Row(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(horizontal = 0.dp, vertical = 16.dp)
                    .height(25.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Reporting is offered only for generated stories
                if (state.historyItem?.isFromChatGpt == true) {
                    // The "== true" check treats a null historyItem as not generated, so neither
                    // this icon nor its spacer is drawn.
                    Icon(
                        imageVector = Icons.Default.Report,
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier
                            .size(25.dp)
                            .clickable(onClick = remember(showDialog) { ShowDialogAction(showDialog) })
                    )
                    // The 16 dp gap exists only when the report icon does, so otherwise the heart
                    // sits alone at the end.
                    Spacer(modifier = Modifier.width(16.dp))
                }

                // The icon is a filled heart when uiHistory.isFav is true and an outline
                // otherwise; since uiHistory is a constructor val, a changed flag needs a new
                // instance of this class.
                Icon(
                    if (uiHistory.isFav) {
                        Icons.Default.Favorite
                    } else {
                        Icons.Default.FavoriteBorder
                    },
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier
                        .size(25.dp)
                        .clickable(
                            onClick = ToggleFavoriteAction(
                                uiHistory = uiHistory,
                                onEvent = onEvent
                            )
                        )
                )
            }
        }
    }
}
