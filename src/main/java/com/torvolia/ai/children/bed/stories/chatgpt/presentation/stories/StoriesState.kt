/*
 * Immutable snapshot of the stories screen, whose defaults give the first render: empty history,
 * sort closed, unlock button shown and no audio filter.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.stories

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.UIHistoryItem

data class StoriesState(
    val historyItems: List<UIHistoryItem> = listOf(),
    val isFavorites: Boolean = false,
    val isFromGpt: Boolean = false,
    val isSortOpen: Boolean = false,
    val showUnlockButton: Boolean = true,
    val filterOnAudio: Boolean = false,
)
