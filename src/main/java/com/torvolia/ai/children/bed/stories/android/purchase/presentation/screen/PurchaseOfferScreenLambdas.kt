/*
 * Holds a reusable composable that draws the show_sub string in white 14sp text; its RowScope
 * receiver lets it be passed directly as a Material Button's content.
 */
package com.torvolia.ai.children.bed.stories.android.purchase.presentation.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.torvolia.ai.children.bed.stories.android.R

internal val showSubLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.show_sub),
        color = Color.White,
        fontSize = 14.sp
    )
}
