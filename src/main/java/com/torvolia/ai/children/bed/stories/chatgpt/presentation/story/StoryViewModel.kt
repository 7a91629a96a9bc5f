/*
 * Holds the state of a story screen as a private MutableStateFlow of StoryState that event
 * handlers and setters change by copy. That flow is combined with one history record flow and
 * exposed as `state`. The record is read by its ChatGPT id when idStory is non-empty, otherwise by
 * the local id, with a null id falling back to 1. Favorite changes and sequel requests run as
 * coroutines that write result flags back into the state. The UI clears those flags again through
 * the matching "seen" events.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.story

import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptException
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptUseCase
import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryDataSource
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.UIHistoryItem
import com.torvolia.ai.children.bed.stories.core.data.PromptFactory
import com.torvolia.ai.children.bed.stories.core.domain.chatgpt.PromptGenerator
import com.torvolia.ai.children.bed.stories.core.domain.utils.CommonStateFlow
import com.torvolia.ai.children.bed.stories.core.domain.utils.Resource
import com.torvolia.ai.children.bed.stories.core.domain.utils.toCommonStateFlow
import com.torvolia.ai.children.bed.stories.core.presentation.UIStory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StoryViewModel(
    private val historyDataSource: HistoryDataSource,
    private val coroutineScope: CoroutineScope,
    private val idStory: String?,
    private val id: Long?,
    private val isNew: Boolean,
    private val chatGptUseCase: ChatGptUseCase,
    private val promptFactory: PromptFactory
) {

    /**
     * Sequel requests, favorite updates, the reach-bottom delay and the shared `state` flow all
     * run in this scope.
     */
    private val viewModelScope = coroutineScope ?: CoroutineScope(Dispatchers.Main)

    /**
     * Only isNew comes from the constructor; historyItem is never set here and is filled in by the
     * combined `state` flow.
     */
    private val _state = MutableStateFlow(StoryState(isNew = isNew))

    /**
     * The flag stays true until a RecordPermissionReceived event resets it.
     */
    fun requestPermission() =
        _state.update {
            it.copy(askForRecordPermission = true)
        }

    /**
     * Flags such as toasts and errors work as one-shot signals: an operation sets them and the UI
     * resets them here once shown.
     */
    fun onEvent(event: StoryEvent) {
        when (event) {
            is StoryEvent.StopRecord -> _state.update {
                it.copy(
                    hasRecord = true
                )
            }

            is StoryEvent.DeleteRecord -> _state.update {
                it.copy(
                    hasRecord = false
                )
            }

            is StoryEvent.RecordPermissionReceived -> {
                _state.update {
                    it.copy(
                        askForRecordPermission = false
                    )
                }
            }

            is StoryEvent.AddFavorite -> addFavorites(event.id)
            is StoryEvent.RemoveFavorite -> deleteFavorites(event.id)

            StoryEvent.ErrorDownloadMessageSeen -> _state.update {
                it.copy(
                    errorOnDownload = false
                )
            }

            StoryEvent.AddedFavoritesToastSeen -> _state.update {
                it.copy(
                    hasBeenAddedToFavorites = false
                )
            }

            StoryEvent.RemovedFavoritesToastSeen -> _state.update {
                it.copy(
                    hasBeenRemovedFromFavorites = false
                )
            }

            StoryEvent.OnErrorSeen -> _state.update {
                it.copy(
                    error = null
                )

            }

            // This goes through the same setter the platform calls, passing false to hide the
            // report toast.
            StoryEvent.ToastReportSeen -> showToastReport(false)

            // The other events are handled by the platform view model.
            else -> Unit
        }
    }

    fun sequel(story: String, success: (RouteEvent) -> Unit,apiKey:String) {

        // A sequel already loading blocks another request.
        if (state.value.isLoading) return

        viewModelScope.launch {
            _state.update {
                it.copy(
                    isLoading = true
                )
            }

            // The prompt is built from the SEQUEL generator and the current story text.
            val prompt = promptFactory.getStringForPrompt(PromptGenerator.SEQUEL, story)

            // Success routes through the callback rather than through state, so the new story's id
            // reaches navigation directly.
            when (val result = chatGptUseCase.execute(prompt,apiKey)){
                is Resource.Success ->{
                    // A null result still navigates, with an empty id. isLoading is not
                    // cleared on success because the caller is routed to the new story.
                    val id = result.data?.idChatGpt ?:""
                   success(RouteEvent.ReadStory(id))

                }
                is Resource.Error -> {
                    // Only a ChatGptException carries a displayable error. Any other throwable
                    // gives a null error, which also clears an earlier error while still ending
                    // loading.
                    val error = result.throwable as? ChatGptException
                    _state.update {
                        it.copy(
                            isLoading = false,
                            error = error?.error
                        )
                    }
                }
            }
        }
    }

    // Story comes from the local id when no ChatGPT id is given
    val state = combine(
        _state,

        if (idStory == null || idStory.isEmpty()) historyDataSource.getHistoryById(id ?: 1)
        else historyDataSource.getHistoryByIdChatGpt(idStory)
    ) { state, value ->

        state.copy(
            historyItem = value?.let {
                // Each emission merges the latest local state with the latest record. A null
                // record leaves historyItem null, a null record id becomes 0, and uiCode is mapped
                // through UIStory.byCode.
                UIHistoryItem(
                    value.id ?: 0,
                    UIStory.byCode(value.uiCode),
                    value.isFromChatGpt,
                    value.isFav,
                    value.prompt,
                    value.story,
                    value.title
                )
            }
        )

    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        StoryState()
    ).toCommonStateFlow()


    /**
     * On success, hasBeenAddedToFavorites stays true until AddedFavoritesToastSeen. Any exception
     * from the data source sets errorFavorites, which no event here resets.
     */
    private fun addFavorites(id: Long) {
        viewModelScope.launch {
            try {
                historyDataSource.setFavorites(id)
                _state.update {
                    it.copy(hasBeenAddedToFavorites = true)
                }
            } catch (e: Exception) {
                _state.update {
                    it.copy(errorFavorites = true)
                }
            }
        }
    }

    /**
     * Callers pass true to show the report toast; ToastReportSeen passes false.
     */
    fun showToastReport(toShowReport: Boolean) {
        _state.update {
            it.copy(showToastReport = toShowReport)
        }
    }


    /**
     * This only records the wish in state, so the screen layer must read screenKeepOn and apply
     * it.
     */
    fun setScreenKeepOn(isKeepOn: Boolean) {
        _state.update {
            it.copy(screenKeepOn = isKeepOn)
        }
    }

    /**
     * The flag stays set until ErrorDownloadMessageSeen.
     */
    fun hasDownloadError() {
        _state.update {
            it.copy(
                errorOnDownload = true
            )
        }
    }

    fun updateIsPlaying(isPlaying: Boolean) {
        _state.update {
            it.copy(isPlaying = isPlaying)
        }
    }

    /**
     * This stores the recorder status reported by the platform as is.
     */
    fun updateRecordStatus(recordStatus: StateRecord) {
        _state.update {
            it.copy(recordStatus = recordStatus)
        }
    }

    fun updateHasRecord(hasRecord: Boolean) {
        _state.update {
            it.copy(hasRecord = hasRecord)
        }
    }

    /**
     * isReached is not read. Every call launches its own one-second delay, then sets reachedBottom
     * to true.
     */
    fun updateReachBottom(isReached: Boolean) {
        viewModelScope.launch {
            delay(1_000)
            _state.update {
                it.copy(reachedBottom = true)
            }
        }

    }

    /**
     * The value is the inverse of isPremium; for example, isPremium true gives isAudioLocked
     * false.
     */
    fun updateLockAudio(isPremium: Boolean) {
        _state.update {
            it.copy(isAudioLocked = !isPremium)
        }
    }

    /**
     * This works the same way as the audio lock: non-premium users get isSequelLocked true, which
     * the UI uses to gate sequel requests.
     */
    fun updateLockSequel(isPremium: Boolean) {
        _state.update {
            it.copy(isSequelLocked = !isPremium)
        }
    }

    /**
     * The position is kept as already formatted text, so no timing arithmetic happens here.
     */
    fun updateTimeAudio(currentPositionAudio: String) {
        _state.update {
            it.copy(currentPositionAudio = currentPositionAudio)
        }
    }


    /**
     * Like the position, the length is stored as text supplied by the player.
     */
    fun updateLengthAudio(lengthAudio: String) {
        _state.update {
            it.copy(lengthAudio = lengthAudio)
        }
    }


    /**
     * This tracks whether an audio download is in progress; failures are reported separately
     * through hasDownloadError.
     */
    fun updateDownloadStatus(isDownloading:Boolean) {
        _state.update {
            it.copy(isDownloading=isDownloading)
        }
    }
    /**
     * Progress is stored as given, with no clamping or scaling.
     */
    fun updateProgress(progress:Float) {
        _state.update {
            it.copy(progressAudio=progress)
        }
    }

    /**
     * This mirrors addFavorites: success sets hasBeenRemovedFromFavorites until
     * RemovedFavoritesToastSeen, and failure sets the shared errorFavorites flag.
     */
    private fun deleteFavorites(id: Long) {
        viewModelScope.launch {
            try {
                historyDataSource.removeFavorites(id)
                _state.update {
                    it.copy(hasBeenRemovedFromFavorites = true)
                }
            } catch (e: Exception) {
                _state.update {
                    it.copy(errorFavorites = true)
                }
            }
        }
    }

}
