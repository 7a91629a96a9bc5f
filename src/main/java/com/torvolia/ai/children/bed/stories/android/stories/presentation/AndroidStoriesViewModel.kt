/*
 * Wraps the shared StoriesViewModel with Android behavior, reading the chatGptStories and
 * isFavoritesStories flags from saved state and re-sorting its history items by the chosen Sort
 * into a StateFlow. Events go to the inner model, except refresh and deletion of a created story,
 * which also removes that story's recorded audio file. Qonversion entitlement checks, run at
 * creation and on each refresh, set whether the unlock button shows.
 */
package com.torvolia.ai.children.bed.stories.android.stories.presentation

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryDataSource
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.stories.StoriesEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.stories.StoriesState
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.stories.StoriesViewModel
import com.torvolia.ai.children.bed.stories.core.domain.stories.Sort
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AndroidStoriesViewModel @Inject constructor(
    private val historyDataSource: HistoryDataSource,
    savedStateHandle: SavedStateHandle,
    @ApplicationContext val application: Context
) : ViewModel() {

    /**
     * A missing key is read as false, as is the favorites flag below.
     */
    private val isChatGptStories = savedStateHandle.get<Boolean>("chatGptStories")?: false
    private val isFavorites = savedStateHandle.get<Boolean>("isFavoritesStories")?: false

    /**
     * The state initializer reads this during construction, so it is always built by the time the
     * object exists.
     */
    private val viewModel by lazy {
        StoriesViewModel(historyDataSource, viewModelScope, isChatGptStories, isFavorites)
    }

    init {
        updatePermissions {  }
    }

    /**
     * Re-sorts whenever either the items or the sort changes; the upstream stays active for 5
     * seconds after the last subscriber leaves, and collectors first see an empty StoriesState.
     */
    val state: StateFlow<StoriesState> = combine(viewModel.state, viewModel.stateSort) { state, sort ->
        val sortedList = when (sort) {
            // ChatGPT stories get an offset so they order apart from built-in ones by id
            Sort.DATE_DESC -> state.historyItems.sortedByDescending { history -> if (history.isFromChatGpt) history.id + 100000000 else history.id }
            Sort.DATE_ASC -> state.historyItems.sortedBy { history -> if (history.isFromChatGpt) history.id + 100000000 else history.id }
            // Length is a word count of the resource text if textRes is set, else the story text:
            // "  one  two " trims and splits to 2 words, while an empty story still counts as 1.
            Sort.LENGTH_DESC -> state.historyItems.sortedByDescending {
                val story = it.uiHistory.textRes?.let { res -> application.getString(res) } ?: it.story
                story.trim().split("\\s+".toRegex()).size.toFloat()
            }
            Sort.LENGTH_ASC -> state.historyItems.sortedBy {
                val story = it.uiHistory.textRes?.let { res -> application.getString(res) } ?: it.story
                story.trim().split("\\s+".toRegex()).size.toFloat()
            }
        }
        state.copy(historyItems = sortedList)
    }.stateIn(
        scope = viewModelScope, started = SharingStarted.WhileSubscribed(5000), initialValue = StoriesState()
    )

    fun onEvent(event: StoriesEvent) {
        when(event) {
            is StoriesEvent.RefreshData -> {
                updatePermissions {  }
            }
            is StoriesEvent.DeleteCreatedStory -> {
                // Audio removal runs in a launched coroutine, so the record delete below does not
                // wait for it.
                deleteRecordedAudio(event.id)
                viewModel.delete(event.id)
            }
            else -> viewModel.onEvent(event)
        }
    }

    private fun deleteRecordedAudio(storyId: Long) {
        viewModelScope.launch {
            val recordDir = File(application.filesDir, "audiorecord")
            if (!recordDir.exists()) {
                recordDir.mkdirs()
            }
            // Each recording is named by its story id, so id 42 maps to audiorecord/42.m4a; a
            // missing file is skipped.
            val recordFile = File(recordDir, "${storyId}.m4a")
            if (recordFile.exists()) {
                recordFile.delete()
            }
        }
    }

    /**
     * The callback runs after either outcome; every caller here passes an empty lambda.
     */
    private fun updatePermissions(isAppOpen: () -> Unit) {
        Qonversion.shared.checkEntitlements(object : QonversionEntitlementsCallback {
            override fun onError(error: QonversionError) {
                isAppOpen()
            }

            override fun onSuccess(permissions: Map<String, QEntitlement>) {
                val premiumPermission = permissions["Premium"]
                // A missing or inactive "Premium" entitlement leaves the unlock button visible.
                val existPremium = premiumPermission?.isActive ?: false
                viewModel.updateUnlockButtonVisibility(!existPremium)
                isAppOpen()
            }

        })
    }
}
