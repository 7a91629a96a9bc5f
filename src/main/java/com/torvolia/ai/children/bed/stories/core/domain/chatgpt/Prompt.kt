/*
 * Fifteen prompt kinds. AGE, LENGTH, CUSTOM, CREATION and DEFAULT have no PromptGenerator
 * counterpart.
 */
package com.torvolia.ai.children.bed.stories.core.domain.chatgpt

/**
 * Each code equals the entry's ordinal, 0 to 14.
 */
enum class Prompt(val code: Int) {
    DEFAULT(0),
    CHARACTER(1),
    MORAL(2),
    THEME(3),
    PLACE(4),
    LOCALISATION(5),
    EMOTION(6),
    EPOQUE(7),
    EDUCATIVE(8),
    AGE(9),
    LENGTH(10),
    CUSTOM(11),
    CREATION(12),
    ANTAGONIST(13),
    SECONDARY(14),
}
