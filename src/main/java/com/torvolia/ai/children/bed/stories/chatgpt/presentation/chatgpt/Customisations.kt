/*
 * Wraps a list of Customisation values, which is empty by default.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt

data class Customisations(
    val listOfCustomisation: List<Customisation> = listOf()
)
