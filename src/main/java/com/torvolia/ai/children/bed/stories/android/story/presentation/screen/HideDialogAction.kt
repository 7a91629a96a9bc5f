/*
 * No-argument callback that closes a dialog by writing false into shared Compose state, so
 * anything reading showDialog recomposes.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.screen

import androidx.compose.runtime.MutableState

internal class HideDialogAction(
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
