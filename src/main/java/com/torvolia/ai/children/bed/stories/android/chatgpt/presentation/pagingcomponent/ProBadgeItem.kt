/*
 * Builds a white, bold "PRO" pill that sends ChatGptEvent.UnlockPremium when tapped, in two forms.
 * One is an extension that adds the pill as its own lazy-list item. The other is a composable for
 * a caller that already owns the item. Both use the same modifier order: a 4.dp outer margin, then
 * the click target, then an 8.dp rounded clip with the purchaseTypeColor2 fill and inner padding.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvolia.ai.children.bed.stories.android.core.theme.purchaseTypeColor2
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent
import kotlin.reflect.KFunction1

fun LazyListScope.proBadgeItem(
    onEvent: KFunction1<ChatGptEvent, Unit>,
    onNavigate: (RouteEvent) -> Unit
) {
    item {
        Text(
            text = "PRO",
            modifier = Modifier
                .padding(4.dp)
                .clickable { onEvent(ChatGptEvent.UnlockPremium(onNavigate)) }
                .clip(shape = RoundedCornerShape(8.dp))
                .background(purchaseTypeColor2)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
internal fun LazyItemScope.ProBadgeItem(
    onEvent: (ChatGptEvent) -> Unit,
    onNavigate: (RouteEvent) -> Unit
) = Text(
    modifier = Modifier
        .padding(4.dp)
        .clickable(onClick = remember(onEvent, onNavigate) { ProClickHandler(onEvent, onNavigate) })
        .clip(RoundedCornerShape(8.dp))
        .background(purchaseTypeColor2)
        .padding(horizontal = 12.dp, vertical = 4.dp),
    text = "PRO",
    color = Color.White,
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold,
)
