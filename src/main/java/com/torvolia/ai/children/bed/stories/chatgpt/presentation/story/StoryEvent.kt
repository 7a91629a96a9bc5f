/*
 * Defines the closed set of story-screen events: recording, audio playback, favorites, reporting,
 * premium unlock, refresh, reaching the bottom and acknowledging shown messages, some carrying a
 * callback that takes a RouteEvent.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.story

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent

sealed class StoryEvent {
    /**
     * Because success is a lambda, two Sequel instances are equal only when they hold the same
     * function reference, even if their story text matches.
     */
    data class Sequel(val story: String, val success: (RouteEvent) -> Unit) : StoryEvent()
    object Record : StoryEvent()
    object PauseRecord : StoryEvent()
    object CancelRecord : StoryEvent()
    object DeleteRecord : StoryEvent()
    object StopRecord : StoryEvent()
    object RewindAudio : StoryEvent()
    object StopAudio : StoryEvent()
    object PlaySong : StoryEvent()
    object ForwardAudio : StoryEvent()
    object PauseAudio : StoryEvent()
    object ErrorDownloadMessageSeen : StoryEvent()
    object AddedFavoritesToastSeen : StoryEvent()
    object RemovedFavoritesToastSeen : StoryEvent()
    object ToastReportSeen : StoryEvent()
    object OnErrorSeen : StoryEvent()
    object RefreshData : StoryEvent()
    object ReachBottom : StoryEvent()
    data class Report(val titleStory: String) : StoryEvent()
    data class RemoveFavorite(val id: Long) : StoryEvent()
    data class AddFavorite(val id: Long) : StoryEvent()
    /**
     * The same lambda-equality rule applies to route.
     */
    data class UnlockPremium(val route: (RouteEvent) -> Unit) : StoryEvent()
    data class RecordPermissionReceived(val isGranted: Boolean) : StoryEvent()
}
