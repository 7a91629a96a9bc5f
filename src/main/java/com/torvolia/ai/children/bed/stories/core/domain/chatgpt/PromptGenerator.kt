/*
 * Selects which template PromptFactory formats, and each of the twelve entries has a branch there.
 */
package com.torvolia.ai.children.bed.stories.core.domain.chatgpt

enum class PromptGenerator {
    BASE,
    CHARACTER,
    MORAL,
    THEME,
    PLACE,
    LOCALISATION,
    EMOTION,
    EPOQUE,
    EDUCATIVE,
    ANTAGONIST,
    SECONDARY,
    SEQUEL,
}
