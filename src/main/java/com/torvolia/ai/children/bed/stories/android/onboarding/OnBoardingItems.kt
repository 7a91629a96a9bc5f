/*
 * Describes the onboarding pages as data, where each entry pairs Android resource IDs for a
 * drawable, a title string and a description string. The companion's list fixes the order of the
 * five pages, which ends with the audio page, the only page that also carries a boolean resource
 * ID.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding

import com.torvolia.ai.children.bed.stories.android.R

/**
 * optionalItem defaults to null, so a page leaves it unset unless it names a boolean resource.
 */
class OnBoardingItems(
    val image: Int,
    val title: Int,
    val desc: Int,
    val optionalItem: Int? = null,
) {
    companion object {
        /**
         * This getter has no backing field, so every read builds a new list with new item
         * instances.
         */
        val data: List<OnBoardingItems>
            get() = listOf(
                OnBoardingItems(
                    image = R.drawable.onboarding_stories,
                    title = R.string.onboarding_third,
                    desc = R.string.onboarding_third_desc
                ),
                OnBoardingItems(
                    image = R.drawable.onboarding_created_story1,
                    title = R.string.onboarding_creation1,
                    desc = R.string.onboarding_creation_desc1
                ),
                OnBoardingItems(
                    image = R.drawable.onboarding_created_story2,
                    title = R.string.onboarding_creation2,
                    desc = R.string.onboarding_creation_desc2
                ),
                OnBoardingItems(
                    image = R.drawable.onboarding_created_story3,
                    title = R.string.onboarding_creation3,
                    desc = R.string.onboarding_creation_desc3
                ),
                OnBoardingItems(
                    image = R.drawable.onboarding_audio,
                    title = R.string.onboarding_4,
                    desc = R.string.onboarding_4_desc,
                    optionalItem = R.bool.onboarding_audio
                )
            )
    }
}
