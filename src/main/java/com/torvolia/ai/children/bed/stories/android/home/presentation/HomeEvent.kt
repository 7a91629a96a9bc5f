/*
 * Home screen events with no data, each a single object.
 */
package com.torvolia.ai.children.bed.stories.android.home.presentation

sealed class HomeEvent {
    object DeleteData : HomeEvent()
    object DeletedSeen : HomeEvent()
}
