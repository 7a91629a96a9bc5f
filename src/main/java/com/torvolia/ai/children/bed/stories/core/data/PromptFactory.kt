/*
 * Turns a PromptGenerator entry into a localized prompt string by filling the matching string
 * resource's format placeholders through Context.getString. The when lists every entry, so it
 * needs no else branch. A new enum entry will not compile until it gets a branch here.
 */
package com.torvolia.ai.children.bed.stories.core.data

import android.content.Context
import com.torvolia.ai.children.bed.stories.R
import com.torvolia.ai.children.bed.stories.core.domain.chatgpt.PromptGenerator

class PromptFactory(private val context: Context) {

    fun getStringForPrompt(prompt: PromptGenerator, vararg content : String): String {
        return when(prompt){
            // BASE reads two values, so content must hold at least two or indexing throws. Any
            // extra values are ignored.
            PromptGenerator.BASE -> context.getString(R.string.base_prompt, content[0], content[1])
            // Every branch from here down reads only content[0], so an empty content array throws.
            PromptGenerator.CHARACTER -> context.getString(R.string.character_main_prompt, content[0])
            PromptGenerator.SECONDARY -> context.getString(R.string.character_secondary_prompt, content[0])
            PromptGenerator.ANTAGONIST -> context.getString(R.string.character_antagonist_prompt, content[0])
            PromptGenerator.MORAL -> context.getString(R.string.moral_prompt, content[0])
            PromptGenerator.THEME -> context.getString(R.string.theme_prompt, content[0])
            PromptGenerator.PLACE -> context.getString(R.string.place_prompt, content[0])
            PromptGenerator.LOCALISATION -> context.getString(R.string.localisation_prompt, content[0])
            PromptGenerator.EMOTION -> context.getString(R.string.emotions_prompt, content[0])
            PromptGenerator.EPOQUE -> context.getString(R.string.epoque_prompt, content[0])
            PromptGenerator.EDUCATIVE -> context.getString(R.string.educative_prompt, content[0])
            PromptGenerator.SEQUEL -> context.getString(R.string.prompt_next_story, content[0])
        }
    }

}
