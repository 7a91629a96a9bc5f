/*
 * Draws a horizontal strip of step markers, one per prompt, each a white circle with a caption
 * below and a line leading to the next marker. TopProgressBar lays the markers out in a LazyRow
 * scrolled by the caller's LazyListState. It marks as selected the marker whose index equals
 * positionPager. Tapping a circle or its caption asks the PagerState to animate to that page,
 * unless loading is in progress. CircleShape places its parts with ConstraintLayout, and
 * LineBetweenCircle supplies the fixed-size connector.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.torvolia.ai.children.bed.stories.core.presentation.UIPrompt
import kotlinx.coroutines.launch

@Composable
fun TopProgressBar(
    modifier: Modifier = Modifier,
    list: List<UIPrompt>,
    positionPager: Int,
    pagerState: PagerState,
    listState: LazyListState,
    isLoading: Boolean
) {
    // The scope belongs to this composition, so a page animation started by a tap is cancelled if
    // the bar leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    LazyRow(
        modifier = modifier,
        state = listState,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each prompt becomes its own lazy item, and its index serves both for the selection check
        // and as the target page on tap.
        list.forEachIndexed { index, prompt ->
            item {
                CircleShape(
                    isSelected = positionPager == index,
                    isFirst = index == 0,
                    isLast = index == list.size - 1,
                    titleRes = prompt.title,
                ) {
                    // Taps are ignored while isLoading is true, so no page change can start during
                    // loading.
                    if (!isLoading) {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    }

                }
            }
        }
    }
}

@Composable
fun CircleShape(
    isSelected: Boolean,
    isFirst: Boolean,
    isLast: Boolean,
    @StringRes
    titleRes: Int,
    onClick: () -> Unit
) {
    ConstraintLayout(

    ) {
        val (circle, text, line) = createRefs()
        // Only the first marker gets a 16dp start inset, which indents the row; later markers sit
        // directly after the previous item's connector.
        val paddingStart = if (isFirst)
            16.dp
        else
            0.dp
        // The radius is half the 18dp canvas, so the circle spans the canvas; a selected marker is
        // filled, and the others get a 4-pixel outline (pixels, not dp).
        Canvas(
            modifier = Modifier
                .size(18.dp)
                .constrainAs(circle) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start, margin = paddingStart)
                }
                .clickable {
                    onClick()
                },
            onDraw = {
                drawCircle(
                    Color.White,
                    radius = 18.dp.toPx() / 2f,
                    style = if (isSelected)
                        Fill
                    else Stroke(width = 4f)
                )
            }
        )

        // The last marker has no following step, so it gets no connector.
        if (!isLast) {
            LineBetweenCircle(
                Modifier
                    .constrainAs(line) {
                        top.linkTo(circle.top)
                        // Linking both top and bottom to the circle centres the connector
                        // vertically on it, starting at the circle's right edge.
                        start.linkTo(circle.end)
                        bottom.linkTo(circle.bottom)
                    }
            )
        }

        // The caption is centred under the circle 8dp below it, and tapping it does the same as
        // tapping the circle.
        Text(
            text = "${stringResource(id = titleRes)} ",
            modifier = Modifier
                .constrainAs(text) {
                    centerHorizontallyTo(circle)
                    top.linkTo(circle.bottom, margin = 8.dp)
                }
                .clickable {
                    onClick()
                },
            color = Color.White,
            fontSize = 10.sp,
            style = MaterialTheme.typography.body2
        )
    }

}

@Composable
fun LineBetweenCircle(modifier: Modifier) {
    // The fixed 60dp width sets the gap between consecutive circles, since each item's width
    // includes its connector.
    Divider(
        modifier = modifier
            .height(2.dp)
            .width(60.dp),
        color = Color.White
    )
}
