/*
 * Lists the user actions the stories screen can send: favorites, sort selection, deleting a
 * created story by id, refreshing, and the audio filter.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.stories

import com.torvolia.ai.children.bed.stories.core.presentation.UISort

sealed class StoriesEvent {
    object AddFavorite : StoriesEvent()
    data class ChooseSort(val sort: UISort) : StoriesEvent()
    data class DeleteCreatedStory(val id: Long) : StoriesEvent()
    object OpenSort : StoriesEvent()
    object StopChoosingSort : StoriesEvent()
    object RefreshData : StoriesEvent()
    object FilterAll : StoriesEvent()
    object FilterAudio : StoriesEvent()
}
