/*
 * Compose UI for picking a story length from the UILength options. LengthDropdown holds no state
 * of its own: the caller supplies the selected length and whether the menu is open. A tap on the
 * visible row calls onClick, and dismissing the menu calls onDismiss. Choosing an entry calls
 * onSelectLength with that UILength. The caller must update isOpen and length for the menu to
 * close or the label to change.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.torvolia.ai.children.bed.stories.android.core.theme.textWhite
import com.torvolia.ai.children.bed.stories.core.presentation.UILength

/**
 * A single menu entry whose label is the string resource of the given length; the whole entry is
 * clickable.
 */
@Composable
fun LengthDropdownItem(
    length: UILength,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    DropdownMenuItem(
        onClick = onClick,
        modifier = modifier
    ) {
        Text(text = stringResource(length.stringRes))
    }
}

@Composable
fun LengthDropdown(
    length: UILength,
    isOpen: Boolean,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
    onSelectLength: (UILength) -> Unit,
    modifier: Modifier = Modifier
) {
    // Clipping comes before gradientSurface so the drawn surface is cut to the same rounded shape
    // the border then outlines.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))  // Contour of 8dp
            .gradientSurface()
            .border(1.dp, Color.Black, RoundedCornerShape(8.dp))  // Add black border with 1dp thickness
    ) {
        // The menu is anchored to this Box and shown only while isOpen is true; selecting an entry
        // does not close it here.
        DropdownMenu(
            expanded = isOpen,
            onDismissRequest = onDismiss,
            modifier = Modifier
        ) {
            // The loop variable shadows the selected length, so each entry passes its own option
            // to onSelectLength.
            UILength.getAllLengths().forEach { length ->
                LengthDropdownItem(
                    length = length,
                    onClick = { onSelectLength(length) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        Row(verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(length.stringRes),
                color = textWhite,
                style = MaterialTheme.typography.body2
            )

            // The arrow points up while the menu is open and down while it is closed.
            Icon(
                imageVector = if (isOpen) Icons.Filled.ArrowDropUp else Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                tint = Color.White
            )
        }
    }
}
