/*
 * Adds a tappable "try prompt" pill as its own lazy-list item, with the same layout and modifier
 * order as proBadgeItem. It differs only in its localized text from R.string.try_prompt and its
 * purchaseTry fill. A tap sends ChatGptEvent.UnlockPremium with onNavigate, the same event the PRO
 * badge sends, so both pills reach the same handling in onEvent.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.core.theme.purchaseTry
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent

import kotlin.reflect.KFunction1

fun LazyListScope.tryPromptItem(
    onEvent: KFunction1<ChatGptEvent, Unit>,
    onNavigate: (RouteEvent) -> Unit
) {
    item {
        Text(
            text = stringResource(R.string.try_prompt),
            modifier = Modifier
                .padding(4.dp)
                .clickable { onEvent(ChatGptEvent.UnlockPremium(onNavigate)) }
                .clip(shape = RoundedCornerShape(8.dp))
                .background(purchaseTry)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
