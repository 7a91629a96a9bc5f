/*
 * Renders a Field inside a lazy list item with a localized placeholder, sending each text edit to
 * onEvent as a change tied to the given prompt.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent
import com.torvolia.ai.children.bed.stories.core.presentation.UIPrompt

/**
 * Each recomposition builds a new FieldTextChangeHandler holding this onEvent and prompt, so every
 * edit is reported under this item's prompt.
 */
@Composable
internal fun LazyItemScope.FieldItem(
    fieldText: String?,
    progress: Float,
    onEvent: (ChatGptEvent) -> Unit,
    prompt: UIPrompt
) = Field(
    placeholder = stringResource(R.string.make_your_choice),
    text = fieldText,
    progress = progress,
    onTextChange = FieldTextChangeHandler(onEvent, prompt)
)
