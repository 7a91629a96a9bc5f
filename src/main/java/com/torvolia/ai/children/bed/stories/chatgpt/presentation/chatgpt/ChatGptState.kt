package com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt

import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptError
import com.torvolia.ai.children.bed.stories.core.domain.chatgpt.Prompt
import com.torvolia.ai.children.bed.stories.core.presentation.UIPrompt

/**
 * Immutable screen state. Every field has a default, so ChatGptState() is the starting state, and
 * since all fields are vals a changed state needs copy(). The default prompt list holds AGE,
 * LENGTH, CUSTOM, CREATION in that order and is exposed only as List. Each story element has a
 * nullable pre-selected position and a nullable value, both null by default, plus a progress
 * starting at 0f. Age and length have no progress field.
 */
data class ChatGptState(
    val positionPager: Int = 0,
    val listOfPrompt: List<UIPrompt> = mutableListOf(
        UIPrompt.byCode(Prompt.AGE.code),
        UIPrompt.byCode(Prompt.LENGTH.code),
        UIPrompt.byCode(Prompt.CUSTOM.code),
        UIPrompt.byCode(Prompt.CREATION.code),
    ),
    val selectedListOfPrompt: List<Prompt> = emptyList(),
    val characterPreSelectedPosition: Int? = null,
    val character: String? = null,
    val progressCharacter: Float = 0f,
    val secondaryPreSelectedPosition: Int? = null,
    val secondary: String? = null,
    val progressSecondary: Float = 0f,
    val antagonistPreSelectedPosition: Int? = null,
    val antagonist: String? = null,
    val progressAntagonist: Float = 0f,
    val themePreSelectedPosition: Int? = null,
    val theme: String? = null,
    val progressTheme: Float = 0f,
    val placePreSelectedPosition: Int? = null,
    val place: String? = null,
    val progressPlace: Float = 0f,
    val ageSelectedPosition: Int? = null,
    val age: String? = null,
    val missAgeOrLength: Boolean = false,
    val lengthSelectedPosition: Int? = null,
    val length: String? = null,
    val moralPreSelectedPosition: Int? = null,
    val moral: String? = null,
    val progressMoral: Float = 0f,
    val localisationPreSelectedPosition: Int? = null,
    val localisation: String? = null,
    val progressLocalisation: Float = 0f,
    val epoquePreSelectedPosition: Int? = null,
    val epoque: String? = null,
    val progressEpoque: Float = 0f,
    val emotionsPreSelectedPosition: Int? = null,
    val emotions: String? = null,
    val progressEmotions: Float = 0f,
    val educativePreSelectedPosition: Int? = null,
    val educative: String? = null,
    val progressEducative: Float = 0f,
    val isLoading: Boolean = false,
    val storyIsBuilt: Boolean = false,
    val story: String? = null,
    val storyId: String? = null,
    val error: ChatGptError? = null,
    val progress: Float = 0f,
    val progressMaxError: Boolean = false,
    val maxCharactersError: Boolean = false,
    val showUnlockButton: Boolean = true
)
