/*
 * Shows a selected age as a tappable pill and lets the user pick another one from a dropdown menu.
 * Neither composable keeps any state: the caller passes in the current age and whether the menu is
 * open. It receives taps, dismissals and picks through callbacks. Picking an age does not close
 * the menu here, so the caller has to set isOpen to false itself.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import com.torvolia.ai.children.bed.stories.core.presentation.UIAge

/**
 * One menu row showing the age's label from its string resource, firing onClick when tapped.
 */
@Composable
fun AgeDropdownItem(
    age: UIAge,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    DropdownMenuItem(
        onClick = onClick,
        modifier = modifier
    ) {
        Text(
            text = stringResource(id = age.stringRes)
        )
    }
}

/**
 * A closed header that the user taps to open the menu; the menu lists every age from
 * UIAge.getAllAges().
 */
@Composable
fun AgeDropdown(
    age: UIAge,
    isOpen: Boolean,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
    onSelectAge: (UIAge) -> Unit,
    modifier: Modifier = Modifier
) {
    // Clipping comes first so the modifiers after it draw inside the rounded corners. The
    // DropdownMenu sits inside this Box, so it opens anchored to the header.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .gradientSurface()
            .border(1.dp, Color.Black, RoundedCornerShape(8.dp))
    ) {
        DropdownMenu(
            expanded = isOpen,
            onDismissRequest = onDismiss
        ) {
            // The loop variable shadows the outer age, so each row reports its own age rather than
            // the current selection.
            UIAge.getAllAges().forEach { age ->
                AgeDropdownItem(
                    age = age,
                    onClick = { onSelectAge(age) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        // Only this row is clickable, so taps fall on the padded label area.
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = age.stringRes),
                color = textWhite,
                style = MaterialTheme.typography.body2,
            )
            // The arrow points up while the menu is open. It has no content description because
            // the label text already names the value.
            Icon(
                imageVector = if (isOpen) Icons.Filled.ArrowDropUp else Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                tint = Color.White
            )
        }
    }
}
