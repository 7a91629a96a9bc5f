/*
 * Adds one lazy-list item with the prompt's title, resolved from the firstDesc string resource and
 * drawn centred in white in the theme's h3 style.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.torvolia.ai.children.bed.stories.core.presentation.UIPrompt

fun LazyListScope.promptTitleItem(prompt: UIPrompt) {
    item {
        Text(
            text = stringResource(prompt.firstDesc),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3
        )
    }
}
