/*
 * Adds one lazy-list item with the second selection row of a prompt, the row for option indices 3
 * to 5. It follows the 0 to 2 row that firstLinesItem adds.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.lazy.LazyListScope

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent
import com.torvolia.ai.children.bed.stories.core.presentation.UIPrompt

import kotlin.reflect.KFunction1

import kotlinx.coroutines.Job

fun LazyListScope.secondLinesItem(
    position: Int?,
    prompt: UIPrompt,
    onEvent: KFunction1<ChatGptEvent, Unit>,
    nextPage: () -> Job,
    onNavigate: (RouteEvent) -> Unit
) {
    item {
        // No lock-length flag is passed here, unlike firstLinesItem.
        LineOfSelection(
            position,
            prompt,
            listOf(3,4,5),
            onEvent,
            nextPage,
            onNavigate
        )
    }
}
