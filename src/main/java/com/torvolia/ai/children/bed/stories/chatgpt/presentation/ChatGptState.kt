/*
 * Holds one immutable snapshot of the story form and its request status, from entered texts and
 * open dropdowns to loading, the built story and any error.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation

import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptError
import com.torvolia.ai.children.bed.stories.core.presentation.UIAge
import com.torvolia.ai.children.bed.stories.core.presentation.UILength

data class ChatGptState(
    val characters: List<String> = emptyList(),
    val character: String? = null,
    val theme: String? = null,
    val place: String? = null,
    val isChoosingAge: Boolean = false,
    val isChoosingLength: Boolean = false,
    val moreParametersIsOpened: Boolean = false,
    val length: UILength = UILength.byCode("short"),
    val age: UIAge = UIAge.byCode("0_3"),
    val moral: String? = null,
    val isLoading: Boolean = false,
    val storyIsBuilt: Boolean = false,
    val story: String? = null,
    val error: ChatGptError? = null,
)
