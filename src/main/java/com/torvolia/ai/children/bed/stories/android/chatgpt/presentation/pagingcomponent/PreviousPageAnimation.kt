package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.pager.PagerState

// Scrolls back one page; the first page stays where it is.
internal class PreviousPageAnimation(
    private val pagerState: PagerState,
    private val page: Int
) {
    suspend fun run() {
        // Clamped at zero: page 3 animates to page 2, and page 0 animates to page 0.
        val previousPage = if (page > 0) {
            page - 1
        } else {
            page
        }
        pagerState.animateScrollToPage(previousPage)
    }
}
