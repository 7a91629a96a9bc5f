/*
 * Turns a plain text-change callback into ChatGptEvent.ChangeText events.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent
import com.torvolia.ai.children.bed.stories.core.presentation.UIPrompt

internal class FieldTextChangeHandler(
    private val onEvent: (ChatGptEvent) -> Unit,
    private val prompt: UIPrompt,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // The new text is passed as given, paired with prompt.prompt so whoever handles onEvent
        // can tell which prompt was edited.
        onEvent(ChatGptEvent.ChangeText(prompt.prompt, text))
    }

}
