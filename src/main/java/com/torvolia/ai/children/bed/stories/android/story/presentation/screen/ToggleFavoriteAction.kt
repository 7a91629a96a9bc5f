/*
 * Favorite toggle that sends the opposite of the item's current flag, keyed by the item id.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.screen

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.UIHistoryItem
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryEvent

internal class ToggleFavoriteAction(
    private val uiHistory: UIHistoryItem,
    private val onEvent: (StoryEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        // isFav is read at click time from the item given at construction; for example, isFav true
        // with id 7 sends RemoveFavorite(7), and isFav false sends AddFavorite(7).
        if (uiHistory.isFav) {
            onEvent(StoryEvent.RemoveFavorite(uiHistory.id))
        } else {
            onEvent(StoryEvent.AddFavorite(uiHistory.id))
        }
    }
}
