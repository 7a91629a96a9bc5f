/*
 * Wraps a PagerState as a zero-argument function that reads the current page index fresh on each
 * call.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.pager.PagerState

internal class CurrentPageProvider(private val pagerState: PagerState) : () -> Int {
    override fun invoke(): Int = pagerState.currentPage
}
