/*
 * Defines the closed set of user actions the story-parameter screen can send: text edits for
 * characters, theme, place and moral, opening and choosing age and length, and commands to
 * validate, close, acknowledge an error or toggle extra parameters.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation

import com.torvolia.ai.children.bed.stories.core.presentation.UIAge
import com.torvolia.ai.children.bed.stories.core.presentation.UILength

sealed class ChatGptEvent {

    data class ChangeCharactersText(val character: String): ChatGptEvent()

    data class AddCharacterText(val character: String): ChatGptEvent()

    data class DeleteCharacterText(val character: String): ChatGptEvent()

    data class ChangeThemeText(val theme: String): ChatGptEvent()

    data class ChangePlaceText(val place: String): ChatGptEvent()

    object OpenAgeDropdown : ChatGptEvent()
    object OpenLengthDropdown : ChatGptEvent()

    object StopChoosingAge : ChatGptEvent()
    object StopChoosingLength : ChatGptEvent()

    data class ChooseAge(val age: UIAge) : ChatGptEvent()

    /**
     * The property named theme holds the chosen UILength value, not theme text.
     */
    data class ChooseLength(val theme: UILength) : ChatGptEvent()

    data class ChangeMoralText(val moral: String): ChatGptEvent()

    object OnErrorSeen : ChatGptEvent()

    object Validate : ChatGptEvent()

    object Close : ChatGptEvent()

    object OpenMoreParameters : ChatGptEvent()

    object CloseMoreParameters : ChatGptEvent()

}
