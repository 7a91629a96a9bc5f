/*
 * Shows a menu for choosing a sort order, with one SortDropdownItem per UISort, each labelled from
 * its string resource. The caller holds the open state and gets both dismissal and the chosen sort
 * through callbacks.
 */
package com.torvolia.ai.children.bed.stories.android.stories.presentation.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.torvolia.ai.children.bed.stories.core.presentation.UISort

/**
 * Visibility comes only from isOpen. onDismiss fires when the menu asks to close, such as on an
 * outside tap.
 */
@Composable
fun SortDropdown(
    isOpen: Boolean,
    onDismiss: () -> Unit,
    onSelectSort: (UISort) -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box anchors the menu at its top-start corner, placed by the caller's modifier.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        DropdownMenu(
            expanded = isOpen,
            onDismissRequest = onDismiss
        ) {
            // Items follow UISort.getAllSort() order. Selecting one only reports it, so the caller must
            // also set isOpen to false to close the menu.
            UISort.getAllSort().forEach { sort ->
                SortDropdownItem(
                    sort = sort,
                    onClick = { onSelectSort(sort) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Composable
fun SortDropdownItem(
    sort: UISort,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    DropdownMenuItem(
        onClick = onClick,
        modifier = modifier
    ) {
        // The label comes from the sort's stringRes, so it follows the current locale.
        Text(
            text = stringResource(sort.stringRes)
        )
    }
}
