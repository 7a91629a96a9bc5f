/*
 * Defines the closed set of navigation events, so a when over RouteEvent can cover every case
 * without an else branch.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation

sealed class RouteEvent {
    object Home : RouteEvent()
    object Back : RouteEvent()
    object Onboarding : RouteEvent()
    object CreateStory : RouteEvent()
    object OpenExistingStories : RouteEvent()
    object OpenFavoritesStories : RouteEvent()
    object OpenCreatedStories : RouteEvent()

    /**
     * Story-opening events carry an id, a String here but a Long in ReadExistingStory below.
     */
    data class ReadStory(val idStory: String) : RouteEvent()
    data class ReadExistingStory(val id: Long) : RouteEvent()

    object Subscribe : RouteEvent()
    object Subscribed : RouteEvent()
    object SubscribeOffer : RouteEvent()

}
