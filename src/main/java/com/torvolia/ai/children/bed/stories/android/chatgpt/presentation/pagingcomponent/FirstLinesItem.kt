/*
 * Adds one lazy-list item with the first selection row of a prompt, the row for option indices 0
 * to 2. The position and all callbacks pass through unchanged.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.lazy.LazyListScope

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent
import com.torvolia.ai.children.bed.stories.core.presentation.UIPrompt

import kotlin.reflect.KFunction1

import kotlinx.coroutines.Job

fun LazyListScope.firstLinesItem(
    position: Int?,
    prompt: UIPrompt,
    onEvent: KFunction1<ChatGptEvent, Unit>,
    nextPage: () -> Job,
    onNavigate: (RouteEvent) -> Unit,
    // Read when the item is composed, not when it is added
    showLockLength: () -> Boolean
) {
    item {
        LineOfSelection(
            position,
            prompt,
            listOf(0, 1, 2),
            onEvent,
            nextPage,
            onNavigate,
            showLockLength()
        )
    }
}
