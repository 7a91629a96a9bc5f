/*
 * Shows a prompt's second description as centered white text in the theme's h3 style inside a lazy
 * list item.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.torvolia.ai.children.bed.stories.core.presentation.UIPrompt

/**
 * prompt.secondDesc is a string resource id, looked up through stringResource. The white color is
 * fixed and does not follow the theme.
 */
@Composable
internal fun LazyItemScope.PromptDescItem(
    prompt: UIPrompt
) = Text(
    text = stringResource(id = prompt.secondDesc),
    color = Color.White,
    textAlign = TextAlign.Center,
    style = MaterialTheme.typography.h3,
)
