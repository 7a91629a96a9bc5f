/*
 * Enumerates eight customisation kinds, in declaration order from CHARACTERS to LEARNING.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt

enum class CustomisationType {

    CHARACTERS,
    PLACE,
    PRECISE_LOCATION,
    THEME,
    EMOTION,
    PERIOD,
    MORAL,
    LEARNING
}
