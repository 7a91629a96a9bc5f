/*
 * Holds a stories list screen's state: UI flags in one mutable flow are merged with a history list
 * chosen once at construction and exposed as a shared state flow. Events only change those flags
 * or the sort choice, and deletions go straight to the history data source on the view model's
 * scope.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.stories

import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryDataSource
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.UIHistoryItem
import com.torvolia.ai.children.bed.stories.core.domain.stories.Sort
import com.torvolia.ai.children.bed.stories.core.domain.utils.toCommonStateFlow
import com.torvolia.ai.children.bed.stories.core.presentation.UIStory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StoriesViewModel(
    private val historyDataSource: HistoryDataSource,
    private val coroutineScope: CoroutineScope,
    private val isFromChatGpt: Boolean,
    private val isFavorites: Boolean,
) {

    private val viewModelScope = coroutineScope ?: CoroutineScope(Dispatchers.Main)

    /**
     * Seeded with the constructor flags; every later change copies it with one field altered.
     */
    private val _state = MutableStateFlow(
        StoriesState(
            isFavorites = isFavorites,
            isFromGpt = isFromChatGpt,
        )
    )

    private val _stateSort = MutableStateFlow(Sort.DATE_DESC)
    val stateSort = _stateSort.asStateFlow()

    /**
     * The favorites check comes first, so favorites win when both flags are true. combine waits
     * for both flows to emit, then rebuilds historyItems on each change of either. Upstream keeps
     * running 5 seconds after the last collector leaves, and until the first merged value
     * collectors see a default StoriesState(), not _state's flags.
     */
    val state = _state
        .combine(
            if (isFavorites) {
                historyDataSource.getFavoritesStories()
            } else if (isFromChatGpt){
                historyDataSource.getChatGptStories()
            } else {
                historyDataSource.getBasicStories()
            }
        ) { state, list ->
            state.copy(
                historyItems = list.map {
                    // A null id from the data source becomes 0.
                    UIHistoryItem(
                        it.id ?: 0,
                        UIStory.byCode(it.uiCode),
                        it.isFromChatGpt,
                        it.isFav,
                        it.prompt,
                        it.story,
                        it.title
                    )
                }
            )
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            StoriesState()
        ).toCommonStateFlow()

    fun onEvent(event: StoriesEvent) {
        when (event) {
            // AddFavorite, RefreshData and the else branch leave all state unchanged.
            StoriesEvent.AddFavorite -> {}
            StoriesEvent.FilterAll -> {
                _state.update { it.copy(filterOnAudio = false) }
            }

            StoriesEvent.FilterAudio -> {
                _state.update { it.copy(filterOnAudio = true) }
            }

            StoriesEvent.OpenSort -> {
                _state.update {
                    it.copy(isSortOpen = true)
                }
            }

            is StoriesEvent.ChooseSort -> {
                // Closes the picker, then stores the sort; stateSort is separate, so the list
                // itself is not reordered here.
                _state.update { it.copy(isSortOpen = false) }
                _stateSort.update {
                    event.sort.sort
                }
            }

            StoriesEvent.StopChoosingSort -> {
                _state.update { it.copy(isSortOpen = false) }
            }

            StoriesEvent.RefreshData -> {}
            else -> {}
        }
    }

    /**
     * No result or error comes back, and state changes only if the data-source flow emits again.
     */
    fun delete(id: Long) {
        viewModelScope.launch {
            historyDataSource.deleteHistoryItem(id)
        }
    }

    fun updateUnlockButtonVisibility(isVisible: Boolean) {
        _state.update {
            it.copy(showUnlockButton = isVisible)
        }
    }

}
