/*
 * Describes every story prompt category for the UI by joining a Prompt value with its list of
 * choices, a title, an icon and two description resources. Static per-category tables of image and
 * label pairs are picked inside getAllPrompt, which walks Prompt.values() and builds one UIPrompt
 * per value through five separate when blocks. byCode rebuilds that whole list and searches it by
 * the prompt's integer code. Nothing is cached or mutated, so callers may use either method in any
 * order.
 */
package com.torvolia.ai.children.bed.stories.core.presentation

import com.torvolia.ai.children.bed.stories.R
import com.torvolia.ai.children.bed.stories.core.domain.chatgpt.Prompt

/**
 * Every Int here is an Android resource id: pairImageTexts holds (drawable, string) choices, title
 * and both descriptions are string ids, icon is a drawable id, and prompt is the category they
 * describe.
 */
class UIPrompt(val pairImageTexts : List<Pair<Int, Int>> , val title : Int , val icon : Int , val firstDesc : Int , val secondDesc : Int , val prompt: Prompt) {

    companion object {

        /**
         * All choice tables share one shape: first is the image drawable, second is its label
         * string, kept in the order written here; the category tables hold six entries each, while
         * the age and length tables hold three.
         */
        private val pairImageTextsCharacter: List<Pair<Int, Int>> = listOf(
            Pair(R.drawable.principal_boy, R.string.characters_1),
            Pair(R.drawable.principal_girl, R.string.characters_2),
            Pair(R.drawable.principal_dad, R.string.characters_3),
            Pair(R.drawable.principal_mum, R.string.characters_4),
            Pair(R.drawable.principal_knight, R.string.characters_5),
            Pair(R.drawable.principal_princess, R.string.characters_6),
        )

        private val pairImageTextsSecondary: List<Pair<Int, Int>> = listOf(
            Pair(R.drawable.secondary_doudou, R.string.secondary_1),
            Pair(R.drawable.secondary_cat, R.string.secondary_2),
            Pair(R.drawable.secondary_dog, R.string.secondary_3),
            Pair(R.drawable.secondary_clauss, R.string.secondary_4),
            Pair(R.drawable.secondary_fairy, R.string.secondary_5),
            Pair(R.drawable.secondary_police, R.string.secondary_6),
        )

        private val pairImageTextsAntagonist: List<Pair<Int, Int>> = listOf(
            Pair(R.drawable.antagonist_wolf, R.string.antagoniste_1),
            Pair(R.drawable.antagonist_monster, R.string.antagoniste_2),
            Pair(R.drawable.antagonist_ghost, R.string.antagoniste_3),
            Pair(R.drawable.antagonist_witch, R.string.antagoniste_4),
            Pair(R.drawable.antagonist_thief, R.string.antagoniste_5),
            Pair(R.drawable.antagonist_dragon, R.string.antagoniste_6),
        )

        private val pairImageTextsMoral: List<Pair<Int, Int>> = listOf(
            Pair(R.drawable.moral_listen, R.string.moral_1),
            Pair(R.drawable.moral_bedroom, R.string.moral_2),
            Pair(R.drawable.moral_good_boy, R.string.moral_3),
            Pair(R.drawable.moral_vegetables, R.string.moral_4),
            Pair(R.drawable.moral_school, R.string.moral_5),
            Pair(R.drawable.moral_laugh, R.string.moral_6),
        )

        private val pairImageTextsTheme: List<Pair<Int, Int>> = listOf(
            Pair(R.drawable.theme_pirates, R.string.theme_1),
            Pair(R.drawable.theme_cars, R.string.theme_2),
            Pair(R.drawable.theme_heroes, R.string.theme_3),
            Pair(R.drawable.theme_magic, R.string.theme_4),
            Pair(R.drawable.theme_animals, R.string.theme_5),
            Pair(R.drawable.theme_family, R.string.theme_6),
        )

        /**
         * Backs Prompt.LOCALISATION rather than Prompt.PLACE; its images are the *_story drawables
         * while its labels are the localisation_* strings.
         */
        private val pairImageTextsLocation: List<Pair<Int, Int>> = listOf(
            Pair(R.drawable.adventure_story, R.string.localisation_1),
            Pair(R.drawable.brave2_story, R.string.localisation_2),
            Pair(R.drawable.brave_story, R.string.localisation_3),
            Pair(R.drawable.confident_story, R.string.localisation_4),
            Pair(R.drawable.curiosity_story, R.string.localisation_5),
            Pair(R.drawable.family_story, R.string.localisation_6),
        )

        private val pairImageTextsPlace: List<Pair<Int, Int>> =  listOf(
            Pair(R.drawable.place_forest, R.string.place_1),
            Pair(R.drawable.place_castle, R.string.place_2),
            Pair(R.drawable.place_farm, R.string.place_3),
            Pair(R.drawable.place_space, R.string.place_4),
            Pair(R.drawable.place_submarine, R.string.place_5),
            Pair(R.drawable.place_house, R.string.place_6),
        )

        private val pairImageTextsEmotion: List<Pair<Int, Int>> = listOf(
            Pair(R.drawable.emotion_joy, R.string.emotion_1),
            Pair(R.drawable.emotion_cry, R.string.emotion_2),
            Pair(R.drawable.emotion_afraid, R.string.emotion_3),
            Pair(R.drawable.emotion_love, R.string.emotion_4),
            Pair(R.drawable.emotion_angry, R.string.emotion_5),
            Pair(R.drawable.emotion_surprise, R.string.emotion_6),
        )

        /**
         * Backs Prompt.EPOQUE, whose enum name differs from the period_* resources used here.
         */
        private val pairImageTextsPeriod: List<Pair<Int, Int>> = listOf(
            Pair(R.drawable.period_winter, R.string.period_1),
            Pair(R.drawable.period_halloween, R.string.period_2),
            Pair(R.drawable.period_christmas, R.string.period_3),
            Pair(R.drawable.period_anniversary, R.string.period_4),
            Pair(R.drawable.period_night, R.string.period_5),
            Pair(R.drawable.period_vacations, R.string.period_6),
        )

        private val pairImageTextsEducative: List<Pair<Int, Int>> = listOf(
            Pair(R.drawable.educative_number, R.string.educative_1),
            Pair(R.drawable.educative_season, R.string.educative_2),
            Pair(R.drawable.educative_alphabet, R.string.educative_3),
            Pair(R.drawable.educative_farm, R.string.educative_4),
            Pair(R.drawable.educative_addition, R.string.educative_5),
            Pair(R.drawable.educative_plant, R.string.educative_6),
        )

        /**
         * The labels are the same age_* string ids that UIAge assigns to the Age values.
         */
        private val pairImageTextsAge: List<Pair<Int, Int>> = listOf(
            Pair(R.drawable.baby, R.string.age_0_3),
            Pair(R.drawable.boy_mid, R.string.age_3_5),
            Pair(R.drawable.girl_seven, R.string.age_5_7),
        )

        /**
         * Ordered short, medium, long, using the same length_* string ids that UILength assigns to
         * the Length values.
         */
        private val pairImageTextsLength: List<Pair<Int, Int>> = listOf(
            Pair(R.drawable.small_story, R.string.length_short),
            Pair(R.drawable.medium_story, R.string.length_medium),
            Pair(R.drawable.long_story, R.string.length_long),
        )

        /**
         * Maps each Prompt, in declaration order, to a UIPrompt; for example CHARACTER gets the
         * six character pairs, characters_title, character_icon and both characters_desc_choice
         * strings. The list is rebuilt on every call but reuses the same static tables.
         */
        fun getAllPrompt(): List<UIPrompt> {
            return Prompt.values()
                .map {
                    // Declared without a value so each when branch assigns it exactly once; the
                    // compiler rejects the later use unless every path, including else, sets it.
                    val pairImageTexts : List<Pair<Int, Int>>
                    when (it) {
                        Prompt.CHARACTER -> {
                            pairImageTexts = pairImageTextsCharacter
                        }
                        Prompt.SECONDARY -> {
                            pairImageTexts = pairImageTextsSecondary
                        }
                        Prompt.ANTAGONIST -> {
                            pairImageTexts = pairImageTextsAntagonist
                        }
                        Prompt.MORAL -> {
                            pairImageTexts = pairImageTextsMoral
                        }
                        Prompt.THEME -> {
                            pairImageTexts = pairImageTextsTheme
                        }
                        Prompt.PLACE -> {
                            pairImageTexts = pairImageTextsPlace
                        }
                        Prompt.LOCALISATION -> {
                            pairImageTexts = pairImageTextsLocation
                        }
                        Prompt.EMOTION -> {
                            pairImageTexts = pairImageTextsEmotion
                        }
                        Prompt.EPOQUE -> {
                            pairImageTexts = pairImageTextsPeriod
                        }
                        Prompt.EDUCATIVE -> {
                            pairImageTexts = pairImageTextsEducative
                        }
                        Prompt.AGE -> {
                            pairImageTexts = pairImageTextsAge
                        }
                        Prompt.LENGTH -> {
                            pairImageTexts = pairImageTextsLength
                        }
                        else -> {
                            // Reached only by DEFAULT, CUSTOM and CREATION, the Prompt values not
                            // listed above, so those categories carry an empty choice list.
                            pairImageTexts = emptyList()
                        }
                    }
                            // Has no else, so adding a Prompt constant stops compilation here
                            // until it gets a title; DEFAULT, CUSTOM and CREATION each get their
                            // own string.
                            val titleRes: Int = when (it) {
                        Prompt.CHARACTER -> R.string.characters_title
                        Prompt.SECONDARY -> R.string.secondary
                        Prompt.ANTAGONIST -> R.string.antagonist
                        Prompt.MORAL -> R.string.moral
                        Prompt.THEME -> R.string.theme
                        Prompt.PLACE -> R.string.place
                        Prompt.LOCALISATION -> R.string.location
                        Prompt.EMOTION -> R.string.emotion
                        Prompt.EPOQUE -> R.string.period
                        Prompt.EDUCATIVE -> R.string.educative_title
                        Prompt.AGE -> R.string.age_title
                        Prompt.LENGTH -> R.string.length_title
                        Prompt.DEFAULT -> R.string.base
                        Prompt.CUSTOM -> R.string.custom
                        Prompt.CREATION -> R.string.creation
                    }
                    // LOCALISATION shares the place icon with PLACE; AGE, LENGTH, DEFAULT, CUSTOM
                    // and CREATION fall to else and get the family_story drawable, and new
                    // constants would too.
                    val iconRes: Int = when (it) {
                        Prompt.CHARACTER -> R.drawable.character_icon
                        Prompt.SECONDARY -> R.drawable.secondary
                        Prompt.ANTAGONIST -> R.drawable.antagonist
                        Prompt.MORAL -> R.drawable.moral
                        Prompt.THEME -> R.drawable.theme
                        Prompt.PLACE -> R.drawable.place
                        Prompt.LOCALISATION -> R.drawable.place
                        Prompt.EMOTION -> R.drawable.emotion
                        Prompt.EPOQUE -> R.drawable.period
                        Prompt.EDUCATIVE -> R.drawable.educative
                        else -> R.drawable.family_story
                    }
                    // Exhaustive like the title block; the three categories without choices all
                    // fall back to R.string.base.
                    val firstDescRes: Int = when (it) {
                        Prompt.CHARACTER -> R.string.characters_desc_choice
                        Prompt.SECONDARY -> R.string.secondary_desc_choice
                        Prompt.ANTAGONIST -> R.string.antagonist_desc_choice
                        Prompt.MORAL -> R.string.moral_desc_choice
                        Prompt.THEME -> R.string.theme_desc_choice
                        Prompt.PLACE -> R.string.place_desc_choice
                        Prompt.LOCALISATION -> R.string.location_desc_choice
                        Prompt.EMOTION -> R.string.emotion_desc_choice
                        Prompt.EPOQUE -> R.string.period_desc_choice
                        Prompt.EDUCATIVE -> R.string.educative_desc_choice
                        Prompt.AGE -> R.string.age_desc_choice
                        Prompt.LENGTH -> R.string.length_desc_choice
                        Prompt.DEFAULT -> R.string.base
                        Prompt.CUSTOM -> R.string.base
                        Prompt.CREATION -> R.string.base
                    }
                    // Also exhaustive; for most categories this is a *_desc_choice2 string
                    // distinct from the first description.
                    val secondDescRes: Int = when (it) {
                        Prompt.CHARACTER -> R.string.characters_desc_choice2
                        Prompt.SECONDARY -> R.string.secondary_desc_choice2
                        Prompt.ANTAGONIST -> R.string.antagonist_desc_choice2
                        Prompt.MORAL -> R.string.moral_desc_choice2
                        Prompt.THEME -> R.string.theme_desc_choice2
                        Prompt.PLACE -> R.string.place_desc_choice2
                        Prompt.LOCALISATION -> R.string.location_desc_choice2
                        Prompt.EMOTION -> R.string.emotion_desc_choice2
                        Prompt.EPOQUE -> R.string.period_desc_choice2
                        Prompt.EDUCATIVE -> R.string.educative_desc_choice2
                        // AGE and LENGTH reuse their first description here, so both description
                        // fields hold the same id for these two categories.
                        Prompt.AGE -> R.string.age_desc_choice
                        Prompt.LENGTH -> R.string.length_desc_choice
                        Prompt.DEFAULT -> R.string.base
                        Prompt.CUSTOM -> R.string.base
                        Prompt.CREATION -> R.string.base
                    }
                    // Only prompt is passed by name; the resource ids go in constructor order, so
                    // swapping two of these Int arguments would still compile.
                    UIPrompt(pairImageTexts, titleRes, iconRes, firstDescRes, secondDescRes, prompt = it)
                }
        }

        /**
         * Takes the Prompt's Int code, unlike UIAge and UILength which match String codes; it
         * rebuilds all fifteen UIPrompts per call, returns the first match in declaration order
         * and throws IllegalArgumentException when no prompt has the code.
         */
        fun byCode(code: Int): UIPrompt {
            return getAllPrompt().find { it.prompt.code == code }
                ?: throw IllegalArgumentException("Invalid code for Prompt")
        }
    }
}
