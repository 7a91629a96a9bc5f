/*
 * Maps every Story value to Android resource ids for its picture, title, text and an R.bool audio
 * entry, plus a flag for free audio. getAllStoryImages walks Story.values() in declaration order
 * and runs four exhaustive when expressions per value to build one UIStory each. byCode rebuilds
 * that same list and picks the entry whose story code matches. Nothing is cached between calls, so
 * every lookup constructs all entries again. CREATED is the one value with no title or text
 * resource.
 */
package com.torvolia.ai.children.bed.stories.core.presentation

import com.torvolia.ai.children.bed.stories.R
import com.torvolia.ai.children.bed.stories.core.domain.story.Story

/**
 * Holds resource ids as plain Int values. titleRes and textRes are null only for Story.CREATED.
 * The builder below sets drawableRes and audioRes for every value.
 */
class UIStory(
    val drawableRes: Int,
    val titleRes: Int?,
    val textRes: Int?,
    val isFreeAudio: Boolean,
    val audioRes: Int?,
    val story: Story
) {
    /**
     * Holds the only entry points and stores nothing, so the mappings are reached only through
     * these two functions and are recomputed on each call.
     */
    companion object {
        /**
         * Does a linear search over a freshly built list. If two Story values shared a code, the
         * one declared first would win, and a code matching none throws IllegalArgumentException.
         * For example, passing the code held by Story.ADVENTURE yields adventure_story,
         * title_adventure, story_adventure, R.bool.adventure and isFreeAudio false.
         */
        fun byCode(code: String): UIStory = getAllStoryImages().firstOrNull { it.story.code == code }
            ?: throw IllegalArgumentException("Invalid code for story image")
        /**
         * Produces one entry per Story value in enum order, so the list's size and order track
         * Story.values() exactly, and a new entry object is created for each value on every call.
         */
        fun getAllStoryImages() : List<UIStory> = Story.values().map { value ->
            val drawableRes = when (value) {
                // Unlike title and text, CREATED has its own image here, so every value gets a
                // non-null picture resource.
                Story.CREATED -> R.drawable.created_story
                Story.ADVENTURE -> R.drawable.adventure_story
                Story.FANTASTIC -> R.drawable.story_fantastic
                Story.LOVE -> R.drawable.love_story
                Story.EDUCATION -> R.drawable.educational_story
                Story.FEAR -> R.drawable.fear_story
                Story.NATURE -> R.drawable.nature_story
                Story.FAMILY -> R.drawable.family_story
                Story.FUNNY -> R.drawable.funny_story
                Story.BRAVE -> R.drawable.brave_story
                Story.MYSTERIOUS -> R.drawable.mysterious_story
                Story.FRIENDSHIP -> R.drawable.friendship_story
                Story.KIND -> R.drawable.kind_story
                Story.PERSEVERANCE -> R.drawable.perseverance_story
                Story.CURIOSITY -> R.drawable.curiosity_story
                Story.RESPONSABILITY -> R.drawable.responsability_style
                Story.TOLERANCE -> R.drawable.tolerance_story
                Story.WISDOM -> R.drawable.wisdom_story
                Story.GRATITUDE -> R.drawable.gratitude_story
                Story.CONFIDENT -> R.drawable.confident_story
                Story.BRAVE2 -> R.drawable.brave2_story
                // From STORY21 on, drawable names follow the story number directly, without the
                // _story suffix used by the named stories above.
                Story.STORY21 -> R.drawable.story21
                Story.STORY22 -> R.drawable.story22
                Story.STORY23 -> R.drawable.story23
                Story.STORY24 -> R.drawable.story24
                Story.STORY25 -> R.drawable.story25
                Story.STORY26 -> R.drawable.story26
                Story.STORY27 -> R.drawable.story27
                Story.STORY28 -> R.drawable.story28
                Story.STORY29 -> R.drawable.story29
                Story.STORY30 -> R.drawable.story30
                Story.STORY31 -> R.drawable.story31
                Story.STORY32 -> R.drawable.story32
                Story.STORY33 -> R.drawable.story33
                Story.STORY34 -> R.drawable.story34
                Story.STORY35 -> R.drawable.story35
                Story.STORY36 -> R.drawable.story36
                Story.STORY37 -> R.drawable.story37
                Story.STORY38 -> R.drawable.story38
                Story.STORY39 -> R.drawable.story39
                Story.STORY40 -> R.drawable.story40
                Story.STORY41 -> R.drawable.story41
                Story.STORY42 -> R.drawable.story42
                Story.STORY43 -> R.drawable.story43
                Story.STORY44 -> R.drawable.story44
                Story.STORY45 -> R.drawable.story45
                Story.STORY46 -> R.drawable.story46
                Story.STORY47 -> R.drawable.story47
            }

            // Gives the title string resource per story. The result type is Int? because CREATED
            // maps to null, while each other value names a title string.
            val titleRes = when (value) {
                // CREATED gets no title or text resource, so readers of titleRes and textRes have
                // to treat null as a possible value for this entry.
                Story.CREATED -> null
                Story.ADVENTURE -> R.string.title_adventure
                Story.FANTASTIC -> R.string.title_fantastic
                Story.LOVE -> R.string.title_love
                Story.EDUCATION -> R.string.title_education
                Story.FEAR -> R.string.title_fear
                Story.NATURE -> R.string.title_nature
                Story.FAMILY -> R.string.title_family
                Story.FUNNY -> R.string.title_funny
                Story.BRAVE -> R.string.title_brave
                Story.MYSTERIOUS -> R.string.title_mysterious
                Story.FRIENDSHIP -> R.string.title_friendship
                Story.KIND -> R.string.title_kind
                Story.PERSEVERANCE -> R.string.title_perseverance
                Story.CURIOSITY -> R.string.title_curiosity
                Story.RESPONSABILITY -> R.string.title_responsability
                Story.TOLERANCE -> R.string.title_tolerance
                Story.WISDOM -> R.string.title_wisdom
                Story.GRATITUDE -> R.string.title_gratitude
                Story.CONFIDENT -> R.string.title_confident
                Story.BRAVE2 -> R.string.title_brave2
                // Numbered stories use title_ plus the number, so STORY21 maps to title_21. This
                // pattern has to be kept by hand when a constant is added.
                Story.STORY21 -> R.string.title_21
                Story.STORY22 -> R.string.title_22
                Story.STORY23 -> R.string.title_23
                Story.STORY24 -> R.string.title_24
                Story.STORY25 -> R.string.title_25
                Story.STORY26 -> R.string.title_26
                Story.STORY27 -> R.string.title_27
                Story.STORY28 -> R.string.title_28
                Story.STORY29 -> R.string.title_29
                Story.STORY30 -> R.string.title_30
                Story.STORY31 -> R.string.title_31
                Story.STORY32 -> R.string.title_32
                Story.STORY33 -> R.string.title_33
                Story.STORY34 -> R.string.title_34
                Story.STORY35 -> R.string.title_35
                Story.STORY36 -> R.string.title_36
                Story.STORY37 -> R.string.title_37
                Story.STORY38 -> R.string.title_38
                Story.STORY39 -> R.string.title_39
                Story.STORY40 -> R.string.title_40
                Story.STORY41 -> R.string.title_41
                Story.STORY42 -> R.string.title_42
                Story.STORY43 -> R.string.title_43
                Story.STORY44 -> R.string.title_44
                Story.STORY45 -> R.string.title_45
                Story.STORY46 -> R.string.title_46
                Story.STORY47 -> R.string.title_47
            }

            // Gives the body text resource per story with the same shape as the titles: null for
            // CREATED and a story_ string for every other value.
            val textRes = when (value) {
                Story.CREATED -> null
                Story.ADVENTURE -> R.string.story_adventure
                Story.FANTASTIC -> R.string.story_fantastic
                Story.LOVE -> R.string.story_love
                Story.EDUCATION -> R.string.story_education
                Story.FEAR -> R.string.story_fear
                Story.NATURE -> R.string.story_nature
                Story.FAMILY -> R.string.story_family
                Story.FUNNY -> R.string.story_funny
                Story.BRAVE -> R.string.story_brave
                Story.MYSTERIOUS -> R.string.story_mysterious
                Story.FRIENDSHIP -> R.string.story_friendship
                Story.KIND -> R.string.story_kind
                Story.PERSEVERANCE -> R.string.story_perseverance
                Story.CURIOSITY -> R.string.story_curiosity
                Story.RESPONSABILITY -> R.string.story_responsability
                Story.TOLERANCE -> R.string.story_tolerance
                Story.WISDOM -> R.string.story_wisdom
                Story.GRATITUDE -> R.string.story_gratitude
                Story.CONFIDENT -> R.string.story_confident
                Story.BRAVE2 -> R.string.story_brave2
                // STORY21 onward map to story_ plus the number, for example STORY30 to story_30,
                // mirroring the title naming.
                Story.STORY21 -> R.string.story_21
                Story.STORY22 -> R.string.story_22
                Story.STORY23 -> R.string.story_23
                Story.STORY24 -> R.string.story_24
                Story.STORY25 -> R.string.story_25
                Story.STORY26 -> R.string.story_26
                Story.STORY27 -> R.string.story_27
                Story.STORY28 -> R.string.story_28
                Story.STORY29 -> R.string.story_29
                Story.STORY30 -> R.string.story_30
                Story.STORY31 -> R.string.story_31
                Story.STORY32 -> R.string.story_32
                Story.STORY33 -> R.string.story_33
                Story.STORY34 -> R.string.story_34
                Story.STORY35 -> R.string.story_35
                Story.STORY36 -> R.string.story_36
                Story.STORY37 -> R.string.story_37
                Story.STORY38 -> R.string.story_38
                Story.STORY39 -> R.string.story_39
                Story.STORY40 -> R.string.story_40
                Story.STORY41 -> R.string.story_41
                Story.STORY42 -> R.string.story_42
                Story.STORY43 -> R.string.story_43
                Story.STORY44 -> R.string.story_44
                Story.STORY45 -> R.string.story_45
                Story.STORY46 -> R.string.story_46
                Story.STORY47 -> R.string.story_47
            }

            // Unlike title and text, every value here, CREATED included, maps to an R.bool id, so
            // audioRes is never null in entries built by this method despite its nullable type.
            val audioRes = when (value) {
                Story.CREATED -> R.bool.created
                Story.ADVENTURE -> R.bool.adventure
                Story.FANTASTIC -> R.bool.fantastic
                Story.LOVE -> R.bool.love
                Story.EDUCATION -> R.bool.education
                Story.FEAR -> R.bool.fear
                Story.NATURE -> R.bool.nature
                Story.FAMILY -> R.bool.family
                Story.FUNNY -> R.bool.funny
                Story.BRAVE -> R.bool.brave
                Story.MYSTERIOUS -> R.bool.mysterious
                Story.FRIENDSHIP -> R.bool.friendship
                Story.KIND -> R.bool.kind
                Story.PERSEVERANCE -> R.bool.perseverance
                Story.CURIOSITY -> R.bool.curiosity
                Story.RESPONSABILITY -> R.bool.responsability
                Story.TOLERANCE -> R.bool.tolerance
                Story.WISDOM -> R.bool.wisdom
                Story.GRATITUDE -> R.bool.gratitude
                Story.CONFIDENT -> R.bool.confident
                Story.BRAVE2 -> R.bool.brave2
                // Numbered entries use story plus the number as the bool name, for example STORY47
                // to R.bool.story47.
                Story.STORY21 -> R.bool.story21
                Story.STORY22 -> R.bool.story22
                Story.STORY23 -> R.bool.story23
                Story.STORY24 -> R.bool.story24
                Story.STORY25 -> R.bool.story25
                Story.STORY26 -> R.bool.story26
                Story.STORY27 -> R.bool.story27
                Story.STORY28 -> R.bool.story28
                Story.STORY29 -> R.bool.story29
                Story.STORY30 -> R.bool.story30
                Story.STORY31 -> R.bool.story31
                Story.STORY32 -> R.bool.story32
                Story.STORY33 -> R.bool.story33
                Story.STORY34 -> R.bool.story34
                Story.STORY35 -> R.bool.story35
                Story.STORY36 -> R.bool.story36
                Story.STORY37 -> R.bool.story37
                Story.STORY38 -> R.bool.story38
                Story.STORY39 -> R.bool.story39
                Story.STORY40 -> R.bool.story40
                Story.STORY41 -> R.bool.story41
                Story.STORY42 -> R.bool.story42
                Story.STORY43 -> R.bool.story43
                Story.STORY44 -> R.bool.story44
                Story.STORY45 -> R.bool.story45
                Story.STORY46 -> R.bool.story46
                Story.STORY47 -> R.bool.story47
            }
            // Only the last story has free audio
            val isFree = value == Story.STORY47

            // isFreeAudio is decided by equality with Story.STORY47 itself, not by position, so
            // STORY47 stays the one free entry even if constants are added after it. Every other
            // value, CREATED included, gets false. The four values computed above are passed by
            // name, so their order here does not matter.
            UIStory(
                drawableRes = drawableRes,
                titleRes = titleRes,
                textRes = textRes,
                isFreeAudio = isFree,
                audioRes = audioRes,
                story = value
            )
        }
    }
}
