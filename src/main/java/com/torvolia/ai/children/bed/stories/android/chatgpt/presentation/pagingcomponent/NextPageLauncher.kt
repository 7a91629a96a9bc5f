/*
 * Bundles what a forward page scroll needs into a zero-argument function, so a click handler can
 * start that scroll in the given coroutine scope.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.pager.PagerState

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class NextPageLauncher(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val page: Int,
    private val state: ChatGptState
) : () -> Job {
    /**
     * Each call launches a new coroutine and returns its Job. Page and state are fixed at
     * construction, so an instance kept after the pager moves still scrolls from its old page.
     */
    override fun invoke(): Job = coroutineScope.launch {
        scrollToNextPage(
            pagerState = pagerState,
            page = page,
            state = state,
        )
    }
}
