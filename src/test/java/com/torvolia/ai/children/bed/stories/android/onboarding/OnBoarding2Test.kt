/*
 * Renders OnBoarding2 on its own under Robolectric, with a view model from onboardingViewModel().
 * The test taps through the steps on a hand-driven clock and checks that the final button routes
 * home. A rule chain registers ComponentActivity before the compose rule launches it.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.onboarding.components.OnBoarding2
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnBoarding2Test {
    private val compose = createComposeRule()

    // The app manifest does not declare the activity the compose rule starts.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // addActivityIfNotPresent leaves any existing entry alone, so running it again does no
        // harm.
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun sixTapsWalkTheStepsAndTheSeventhLeavesForHome() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Only the view model is used, and the repository half of the pair is dropped.
        val viewModel = onboardingViewModel().first
        var route: RouteEvent? = null
        // The springs take seconds of frames: the clock moves by hand, a frame per tap.
        compose.mainClock.autoAdvance = false
        compose.setContent {
            OnBoarding2(viewModel.state.collectAsState().value, viewModel::onEvent) { route = it }
        }
        repeat(6) {
            // Each step has a single clickable node, and onNode would fail if it matched several.
            compose.onNode(hasClickAction()).performClick()
            compose.mainClock.advanceTimeByFrame()
        }
        // 100 ms after the sixth frame, step 7 and its lets_go button are on screen.
        compose.mainClock.advanceTimeBy(100)
        compose.onNodeWithText(app.getString(R.string.step7_title)).assertExists()
        compose.onNodeWithText(app.getString(R.string.lets_go)).performClick()
        // The route is set asynchronously, so the test idles the main looper up to 500 times, 10
        // ms apart.
        idleMainLooperUntil { route != null }
        assertEquals(RouteEvent.Home, route)
    }
}
