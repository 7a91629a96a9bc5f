package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.component

import android.widget.Toast
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.core.theme.textWhite

@Composable
fun BasicTextFieldWithName(
    fieldName: String,
    placeholder: String,
    text: String,
    progress: Float,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Box() {
        // The caller's modifier applies to this Column, not to the bordered Row.
        Column(modifier = modifier) {
            Text(
                text = fieldName,
                color = textWhite,
                style = MaterialTheme.typography.h3
            )
            Text(
                text = stringResource(R.string.premium_only),
                color = textWhite,
                fontSize = 14.sp,
                style = MaterialTheme.typography.body2
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Modifier order matters. The shadow precedes the clip so it is not clipped away, and
            // padding comes last so the border sits at the outer edge while the content is inset
            // by 12dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(5.dp, shape = RoundedCornerShape(8.dp))
                    .clip(shape = RoundedCornerShape(8.dp))
                    .gradientSurface()
                    .border(1.dp, Color.Black, shape = RoundedCornerShape(8.dp))
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                BasicTextField(
                    placeholder = placeholder,
                    text = text,
                    onTextChange = onTextChange,
                    modifier = Modifier
                        .fillMaxWidth(0.90f),
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Determinate indicator, so progress is expected in the 0 to 1 range, with 1
                // drawing a full circle.
                CircularProgressIndicator(
                    progress = progress,
                    modifier = Modifier.size(20.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}

/**
 * Same layout as BasicTextFieldWithName plus an add icon. onClick is only called with non-blank
 * text. Otherwise a toast is shown.
 */
@Composable
fun BasicTextFieldWithNameAndButton(
    fieldName: String,
    placeholder: String,
    text: String,
    progress: Float,
    onTextChange: (String) -> Unit,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    Box() {
        Column(modifier = modifier) {
            Text(
                text = fieldName,
                color = textWhite,
                style = MaterialTheme.typography.h3
            )
            Text(
                text = stringResource(R.string.premium_characters),
                color = textWhite,
                fontSize = 14.sp,
                style = MaterialTheme.typography.body2
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(5.dp, shape = RoundedCornerShape(8.dp))
                    .clip(shape = RoundedCornerShape(8.dp))
                    .gradientSurface()
                    .border(1.dp, Color.Black, shape = RoundedCornerShape(8.dp))
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Only 80% of the row's inner width, compared with 90% in the variant without a
                // button, to leave room for the progress indicator, the spacer and the 25dp icon.
                BasicTextField(
                    placeholder = placeholder,
                    text = text,
                    onTextChange = onTextChange,
                    modifier = Modifier
                        .fillMaxWidth(0.80f),
                )
                // Unlike the other variant, the spacer sits between the indicator and the icon
                // rather than before the indicator.
                CircularProgressIndicator(
                    progress = progress,
                    modifier = Modifier.size(20.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
                Spacer(modifier = Modifier.width(8.dp))
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = stringResource(R.string.add_character),
                    modifier = Modifier
                        .size(25.dp)
                        .clickable {
                            // isBlank also rejects whitespace-only names. onClick receives the
                            // text untrimmed.
                            if (text.isBlank())
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.name_empty),
                                    Toast.LENGTH_LONG
                                ).show()
                            else onClick(text)
                        },
                    tint = Color.White
                )
            }
        }
    }
}

@Composable
fun BasicTextField(
    placeholder: String,
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Focus is tracked locally and only drives placeholder visibility. The text itself is hoisted
    // to the caller through text and onTextChange.
    val isFocused = remember { mutableStateOf(false) }
    Box(modifier = modifier.fillMaxWidth()) {
        // This call resolves to the foundation BasicTextField overload because it passes value and
        // onValueChange, so it does not recurse into this function.
        BasicTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { focusState -> isFocused.value = focusState.isFocused },
            textStyle = MaterialTheme.typography.body2.copy(
                color = Color.Black
            ),
            singleLine = false,
            cursorBrush = SolidColor(Color.Black)
        )
        // Placeholder is shown only while the field is empty and not focused
        if (text.isEmpty() && !isFocused.value) {
            // Drawn after the field inside the Box, so it overlays the input area. A
            // whitespace-only text is not empty, so it hides the placeholder.
            Text(
                text = placeholder,
                color = Color.LightGray,
                style = MaterialTheme.typography.body2
            )
        }
    }
}
