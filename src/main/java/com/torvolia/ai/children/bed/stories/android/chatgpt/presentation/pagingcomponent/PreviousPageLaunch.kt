/*
 * Wraps a backward pager step as a no-argument callback: each invoke starts a new coroutine
 * running PreviousPageAnimation for the stored page.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class PreviousPageLaunch(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val page: Int
) : () -> Job {
    /**
     * Returns the Job at once, so the caller can cancel the scroll.
     */
    override fun invoke() = coroutineScope.launch {
        PreviousPageAnimation(pagerState, page).run()
    }
}
