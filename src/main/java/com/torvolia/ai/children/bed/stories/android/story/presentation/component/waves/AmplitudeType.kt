/*
 * Lists three amplitude kinds that a caller can choose from: Avg, Min, Max.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.component.waves

/**
 * Type of amplitude.
 */
public enum class AmplitudeType {
    Avg,
    Min,
    Max
}
