/*
 * Holds one immutable snapshot of a story screen: the story item, favourites outcome flags, audio
 * playback and download status, lock flags for audio and sequel, loading and error, and recording
 * status; being a data class, a changed state is a new instance, usually made with copy().
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.story

import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptError
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.UIHistoryItem

/**
 * Defaults describe an empty start: no story, audio and sequel locked, position "00:00" with
 * progress 0f, and lengthAudio null until a length is set.
 */
data class StoryState(
    val historyItem: UIHistoryItem? = null,
    val hasBeenAddedToFavorites: Boolean = false,
    val hasBeenRemovedFromFavorites: Boolean = false,
    val errorFavorites: Boolean = false,
    val needToShowReview: Boolean = false,
    val showToastReport: Boolean = false,
    val reachedBottom: Boolean = false,
    val isNew: Boolean = false,

    //Audio
    val isPlaying: Boolean = false,
    val currentPositionAudio: String = "00:00",
    val lengthAudio: String? = null,
    val progressAudio: Float = 0f,
    val isDownloading: Boolean = false,
    val errorOnDownload: Boolean = false,

    val isAudioLocked: Boolean = true,
    val isSequelLocked: Boolean = true,
    val screenKeepOn: Boolean = false,

    val isLoading: Boolean = false,
    val error: ChatGptError? = null,

    //Record
    val recordStatus: StateRecord = StateRecord(),
    val hasRecord: Boolean = false,
    val askForRecordPermission: Boolean = false
)
