package com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt

/**
 * Declaration order sets ordinal and values() order; reordering changes both.
 */
enum class CustomisationTyoe {

    CHARACTERS,
    PLACE,
    PRECISE_LOCATION,
    THEME,
    EMOTION,
    PERIOD,
    MORAL,
    LEARNING
}
