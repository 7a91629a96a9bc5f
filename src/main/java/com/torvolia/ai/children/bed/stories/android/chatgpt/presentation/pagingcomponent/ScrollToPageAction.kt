package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.lazy.LazyListState

// Scrolls the list so that the item before the given page comes first.
internal suspend fun scrollToPage(listState: LazyListState, page: Int) {
    // Page 3 goes to item 2. Page 0 stays at 0 so the index never goes below zero.
    val targetPage = if (page > 0) {
        page - 1
    } else page
    listState.animateScrollToItem(index = targetPage)
}
