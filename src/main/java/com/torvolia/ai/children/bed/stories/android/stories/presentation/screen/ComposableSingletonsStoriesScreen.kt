/*
 * Holds one shared composable lambda that draws the filled Add icon with no content description,
 * so screens can reuse it.
 */
package com.torvolia.ai.children.bed.stories.android.stories.presentation.screen

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable

internal object ComposableSingletonsStoriesScreen {
    @JvmField
    var addIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Add, null)
    }
}
