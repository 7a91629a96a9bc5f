/*
 * Two composables lay out horizontal rows of CircleChoice items for the ChatGPT story screens.
 * LineOfSelection shows chosen options of a single UIPrompt; a click sends ChoosePreExisted with
 * the option's resolved text and then calls nextPage. LineOfPromptSelection shows one item per
 * UIPrompt, highlights those whose prompt is in selectedPrompts, and sends SelectPrompt on click.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent
import com.torvolia.ai.children.bed.stories.core.domain.chatgpt.Prompt
import com.torvolia.ai.children.bed.stories.core.presentation.UIPrompt

import kotlin.reflect.KFunction1

import kotlinx.coroutines.Job

@Composable
fun LineOfSelection(
    selectedPosition: Int?,
    prompt: UIPrompt,
    rangeOfPosition: List<Int>,
    onEvent: KFunction1<ChatGptEvent, Unit>,
    nextPage: () -> Job,
    onNavigate: (RouteEvent) -> Unit,
    showLock: Boolean = false,
) {
    // Read during composition because the click lambda is not composable; it resolves the option's
    // string resource when the event is built.
    val context = LocalContext.current
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // listPosition counts items in this row, while position indexes prompt.pairImageTexts and
        // must be in range. For example, rangeOfPosition [3, 4, 5] gives listPosition 0 to 2, so
        // only position 3 stays unlocked.
        rangeOfPosition.forEachIndexed { listPosition, position ->
            CircleChoice(
                isSelected = selectedPosition == position,
                drawableAndTextRes = prompt.pairImageTexts[position],
                shape = CircleShape,
                // Every choice but the first one is locked when showLock is set
                isLocked = listPosition != 0 && showLock
            ) {
                // The event carries the display text as a resolved string, not the resource id.
                onEvent(
                    ChatGptEvent.ChoosePreExisted(
                        prompt = prompt.prompt,
                        position = position,
                        text = context.getString(prompt.pairImageTexts[position].second)
                    )
                )
                // Called only after onEvent has returned; the Job it returns is not kept.
                nextPage()
            }
            // Spacers go only between items, so three items get two 20dp gaps.
            if (listPosition < rangeOfPosition.size - 1)
                Spacer(Modifier.width(20.dp))
        }
    }
}

@Composable
fun LineOfPromptSelection(
    selectedPrompts: List<Prompt>,
    listOfPrompt: List<UIPrompt>,
    showLockImage: Boolean,
    firstFree: Boolean,
    onNavigate: (RouteEvent) -> Unit,
    onEvent: KFunction1<ChatGptEvent, Unit>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        listOfPrompt.forEachIndexed { index, prompt ->
            val isSelected = selectedPrompts.contains(prompt.prompt)

            CircleChoice(
                isSelected = isSelected,
                drawableAndTextRes = Pair(
                    first = prompt.icon,
                    second = prompt.title
                ),
                shape = RoundedCornerShape(20.dp),
                onClick = {
                    onEvent(ChatGptEvent.SelectPrompt(prompt = prompt.prompt))
                }
            )

            if (index < listOfPrompt.size - 1)
                Spacer(Modifier.width(20.dp))
        }
    }
}
