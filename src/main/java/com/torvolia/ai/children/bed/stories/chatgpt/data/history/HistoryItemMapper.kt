/*
 * Converts a stored HistoryEntity row into the domain HistoryItem, turning the integer flags
 * isFromChatGpt and isFav into booleans where only 1 means true.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.data.history

import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryItem
import database.HistoryEntity

fun HistoryEntity.toHistoryItem(): HistoryItem {
    return HistoryItem(
        id = id,
        idChatGpt = idChatGpt,
        isFromChatGpt = isFromChatGpt == 1L,
        uiCode = uiCode,
        isFav = isFav == 1L,
        prompt = prompt,
        title = title,
        story = story
    )
}
