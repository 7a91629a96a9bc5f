/*
 * Defines the closed set of ChatGptEvent values, so a when expression over an event can cover
 * every case without an else branch.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.core.domain.chatgpt.Prompt

sealed class ChatGptEvent {

    /**
     * Validate and UnlockPremium each carry a callback that takes a RouteEvent, so whoever handles
     * the event can report a route back to the sender.
     */
    data class Validate(
        val success : (RouteEvent) ->  Unit,
        val isHistoricUser: Boolean
    ) : ChatGptEvent()
    data class ChangePage(val position: Int) : ChatGptEvent()
    data class ChangeText(val prompt: Prompt, val text: String) : ChatGptEvent()
    data class UnlockPremium(val route: (RouteEvent) -> Unit ) : ChatGptEvent()
    data class ReadStory(val idStory: String) : ChatGptEvent()
    /**
     * Events with no data are singleton objects, so every dispatch of one uses the same instance.
     */
    object OnErrorSeen : ChatGptEvent()
    object Close : ChatGptEvent()
    object RefreshData : ChatGptEvent()
    object OnProgressMaxSeen : ChatGptEvent()
    data class SelectPrompt(val prompt: Prompt) : ChatGptEvent()
    data class ChooseAge(val position: Int, val text: String) : ChatGptEvent()
    data class ChooseLength(val position: Int, val text: String) : ChatGptEvent()
    /**
     * Position is nullable here, unlike in ChooseAge and ChooseLength, where a position must
     * always be given.
     */
    data class ChoosePreExisted(val prompt: Prompt, val position: Int?, val text: String) : ChatGptEvent()
    object MissInfoSeen : ChatGptEvent()
    object OnMaxCharactersSeen : ChatGptEvent()
}
