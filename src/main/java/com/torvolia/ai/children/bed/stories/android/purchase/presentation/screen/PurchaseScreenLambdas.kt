/*
 * Holds a reusable composable that draws the restored_button string in gray 12sp text; its
 * RowScope receiver lets it fill a Material Button's content slot.
 */
package com.torvolia.ai.children.bed.stories.android.purchase.presentation.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.torvolia.ai.children.bed.stories.android.R

internal val restoredButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.restored_button),
        color = Color.Gray,
        fontSize = 12.sp
    )
}
