package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torvolia.ai.children.bed.stories.android.R

/**
 * These lambdas capture no state, so one shared instance serves every call; the LazyItemScope
 * receiver ties them to lazy list items.
 */
object `ComposableSingletons$ScreenSelectionPromptKt` {
    /**
     * Centered white heading whose text comes from string resources.
     */
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(id = R.string.what_personalize),
            color = Color.White,
            style = MaterialTheme.typography.h3,
            textAlign = TextAlign.Center,
        )
    }
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(25.dp))
    }
}
