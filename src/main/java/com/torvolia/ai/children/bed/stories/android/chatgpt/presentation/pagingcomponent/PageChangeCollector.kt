/*
 * Reacts to each emitted page index by reporting the page change and then scrolling a lazy list to
 * follow it.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.lazy.LazyListState

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class PageChangeCollector(
    private val onEvent: (ChatGptEvent) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState
) : FlowCollector<Int> {
    override suspend fun emit(it: Int) {
        // The page change event is sent before the list scroll starts.
        onEvent(ChatGptEvent.ChangePage(position = it))
        // The scroll runs in its own coroutine, so emit returns without waiting for the animation.
        // For example, page 3 scrolls item 2 to the top.
        coroutineScope.launch {
            scrollToPage(
                listState = listState,
                page = it
            )
        }
    }
}
