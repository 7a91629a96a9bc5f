package com.torvolia.ai.children.bed.stories.android

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app in its host: Robolectric creates BedStoryApp and MainActivity as Android does.
 * `mvn -B -o test -Dtest=AppStartTest` prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun reached(screen: String, textId: Int) {
        val text = compose.activity.getString(textId)
        compose.waitUntil(20_000) {
            compose.onAllNodesWithText(text, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()
        }
        println("Reached screen: $screen")
    }

    @Test
    fun aFreshInstallGoesThroughOnboardingThenStartsAtHome() {
        reached("onboarding", R.string.step1_title)
        // The onboarding springs take seconds of frames: the clock moves by hand, a frame per tap.
        compose.mainClock.autoAdvance = false
        repeat(6) {
            compose.onNode(hasClickAction()).performClick()
            compose.mainClock.advanceTimeByFrame()
        }
        compose.mainClock.advanceTimeBy(100)
        compose.onNodeWithText(compose.activity.getString(R.string.lets_go)).performClick()
        compose.mainClock.autoAdvance = true
        reached("home", R.string.create_button)
        // "Onboarding shown" is stored: the next start goes home.
        compose.activityRule.scenario.recreate()
        reached("home", R.string.create_button)
    }
}
