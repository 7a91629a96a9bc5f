/*
 * Holds, as one immutable data class, every value a story-prompt screen shows: pager position,
 * chosen prompts and story elements, loading and result flags, and error state.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt

import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptError
import com.torvolia.ai.children.bed.stories.core.domain.chatgpt.Prompt
import com.torvolia.ai.children.bed.stories.core.presentation.UIPrompt

/**
 * Changes go through copy(), so each update yields a new instance. The default prompt list is
 * built from four Prompt codes in the order AGE, LENGTH, CUSTOM, CREATION, and because default
 * expressions run on each construction, every default instance gets its own list. Most story
 * elements carry a nullable position, a nullable text and a progress float starting at 0f. Age and
 * length have no progress field and share the single missAgeOrLength flag instead. The unlock
 * button shows by default, while all error flags start false and error starts null.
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
    val characterSelectedPosition: Int? = null,
    val character: String? = null,
    val characterProgress: Float = 0f,
    val secondarySelectedPosition: Int? = null,
    val secondary: String? = null,
    val secondaryProgress: Float = 0f,
    val antagonistSelectedPosition: Int? = null,
    val antagonist: String? = null,
    val antagonistProgress: Float = 0f,
    val themeSelectedPosition: Int? = null,
    val theme: String? = null,
    val themeProgress: Float = 0f,
    val placeSelectedPosition: Int? = null,
    val place: String? = null,
    val placeProgress: Float = 0f,
    val ageSelectedPosition: Int? = null,
    val age: String? = null,
    val missAgeOrLength: Boolean = false,
    val lengthSelectedPosition: Int? = null,
    val length: String? = null,
    val moralSelectedPosition: Int? = null,
    val moral: String? = null,
    val moralProgress: Float = 0f,
    val localisationSelectedPosition: Int? = null,
    val localisation: String? = null,
    val localisationProgress: Float = 0f,
    val epoqueSelectedPosition: Int? = null,
    val epoque: String? = null,
    val epoqueProgress: Float = 0f,
    val emotionSelectedPosition: Int? = null,
    val emotions: String? = null,
    val emotionProgress: Float = 0f,
    val educativeSelectedPosition: Int? = null,
    val educative: String? = null,
    val educativeProgress: Float = 0f,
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
