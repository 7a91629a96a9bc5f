/*
 * Overlays a bottom-anchored navigation bar with a "previous" label and an optional "next" or
 * "skip" label, all as white button-styled text made clickable. Previous calls the previousPage
 * lambda when one is supplied and otherwise emits RouteEvent.Back through onNavigate. The second
 * label appears only when nextPage is supplied, and its wording follows isSkipState.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent

import kotlinx.coroutines.Job

/**
 * With all defaults, only the previous label shows, and tapping it sends Back to a handler that
 * does nothing; the Job returned by either page lambda is discarded.
 */
@Composable
fun NavigationPage(
    isSkippableScreen: Boolean = false,
    isSkipState: Boolean = false,
    onNavigate: (RouteEvent) -> Unit = {},
    previousPage: (() -> Job)? = null,
    nextPage: (() -> Job)? = null
) {

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(25.dp),
        contentAlignment = Alignment.BottomStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (nextPage == null) Arrangement.Start else Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.previous),
                modifier = Modifier.clickable {
                    if (previousPage == null) { onNavigate(RouteEvent.Back) } else { previousPage() }
                },
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.button,
            )

            // A non-skippable screen in skip state shows no next/skip button
            if (nextPage != null && (isSkippableScreen || !isSkipState)) {
                // A skippable screen in skip state reads "skip"; any screen not in skip state
                // reads "next".
                Text(
                    text = stringResource(if (isSkipState) R.string.skip else R.string.next),
                    modifier = Modifier.clickable { nextPage() },
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.button,
                )
            }
        }
    }
}
