/*
 * Animates the pager one page forward, but never past the last prompt.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.pager.PagerState

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptState

internal suspend fun scrollToNextPage(
    pagerState: PagerState,
    page: Int,
    state: ChatGptState
) {
    val listOfPrompt = state.listOfPrompt
    // With 3 prompts, page 1 goes to 2 and page 2 stays at 2. With an empty list the limit is -1,
    // so page 0 stays at 0.
    val nextPage = if (page < listOfPrompt.size - 1) {
        page + 1
    } else page
    pagerState.animateScrollToPage(page = nextPage)
}
