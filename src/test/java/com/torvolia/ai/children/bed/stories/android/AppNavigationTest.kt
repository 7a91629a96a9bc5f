/*
 * Drives MainActivity under Robolectric along real user paths. Each path starts by passing
 * onboarding to reach home, and every test walks onboarding first. From home the tests visit the
 * library, a story, created stories and favourites, the subscription screen, the onboarding offer
 * and the story builder, which ends on a story written by a local chat-completions server. Small
 * helpers find nodes by localized string, wait up to 20 seconds for text, scroll the list to a
 * button before tapping it, and send Back through the activity's dispatcher.
 */
package com.torvolia.ai.children.bed.stories.android

import androidx.compose.ui.semantics.SemanticsProperties.VerticalScrollAxisRange
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.torvolia.ai.children.bed.stories.R as SharedR
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.startChatCompletionsServer

/**
 * The ways between the screens, as a user takes them from home.
 */
@RunWith(RobolectricTestRunner::class)
class AppNavigationTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun text(id: Int) = compose.activity.getString(id)

    /**
     * Matching ignores case, so upper-cased labels still count. waitUntil throws if nothing
     * matches within 20 seconds.
     */
    private fun waitFor(id: Int) = compose.waitUntil(20_000) {
        compose.onAllNodesWithText(text(id), ignoreCase = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun tap(id: Int) {
        // Scrolls the screen's scrollable node to the target so an off-screen button can be
        // clicked. onNode fails if more than one scrollable node is on screen.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text(id), ignoreCase = true))
        compose.onNodeWithText(text(id), ignoreCase = true).performClick()
    }

    /**
     * Back goes through the dispatcher on the UI thread, so the screens' back handling receives it
     * as a real press would.
     */
    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    private fun finishOnboarding() {
        waitFor(R.string.step1_title)
        // The clock is paused so each tap is followed by exactly one frame rather than seconds of
        // spring animation. After six taps, 100 ms more brings up lets_go.
        compose.mainClock.autoAdvance = false
        repeat(6) {
            compose.onNode(hasClickAction()).performClick()
            compose.mainClock.advanceTimeByFrame()
        }
        compose.mainClock.advanceTimeBy(100)
        compose.onNodeWithText(text(R.string.lets_go)).performClick()
        // Automatic advancing is restored so the later waitFor calls see time pass.
        compose.mainClock.autoAdvance = true
    }

    private fun toHome() {
        finishOnboarding()
        waitFor(R.string.create_button)
    }

    @Test
    fun homeLeadsToTheLibraryAStoryMyCreationsAndFavourites() {
        toHome()
        tap(R.string.stories)
        // title_47 and story_47 come from the shared resources, SharedR, not from the app's R.
        waitFor(SharedR.string.title_47)
        compose.onNodeWithText(text(SharedR.string.title_47)).performClick()
        waitFor(SharedR.string.story_47)
        // The first Back returns from the story to the library, and the second returns from the
        // library to home.
        back()
        back()
        tap(R.string.my_stories)
        waitFor(R.string.story_created_title)
        back()
        tap(R.string.favorites)
        waitFor(R.string.favorites_title)
        back()
        waitFor(R.string.create_button)
    }

    @Test
    fun theSubscriptionScreenFromTheMenuRestoresNothingAndGoesBack() {
        toHome()
        // The first clickable node is taken as the menu button, and the subscribe entry is then
        // tapped in the opened menu.
        compose.onAllNodes(hasClickAction())[0].performClick()
        compose.onNodeWithText(text(R.string.subscribe)).performClick()
        waitFor(R.string.restored_button)
        compose.onNodeWithText(text(R.string.restored_button)).performScrollTo().performClick()
        // Restore finds no purchase here, so the screen toasts restored_failed. The wait accepts
        // any toast, and the assert then checks its text.
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(text(R.string.restored_failed), ShadowToast.getTextOfLatestToast())
        back()
        waitFor(R.string.create_button)
    }

    @Test
    fun withTheOfferFlagOnboardingEndsOnTheOfferWhosePurchaseFailsUnpaidAndWhichShowsAllPlans() {
        // Set before onboarding ends, so the finish reads onboarding_offer as true and routes to
        // the offer instead of home.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("onboarding_offer" to true))
        finishOnboarding()
        waitFor(R.string.title_free_trial)
        // The yearly row formats $39.99 together with its monthly share into priceYearTrial: 39.99
        // / 12 ≈ 3.33, hence $3.33.
        compose.onNodeWithText(compose.activity.getString(R.string.priceYearTrial, "$39.99", "$3.33")).assertExists()
        compose.onNodeWithText(text(R.string.start_free_trial)).performClick()
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() != null }
        // The failure text is compared as a literal, not as an app string. show_sub then opens the
        // full plan list, whose restore button shows it arrived, and Back returns to the offer.
        assertEquals("Purchases are not available", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText(text(R.string.show_sub)).performClick()
        waitFor(R.string.restored_button)
        back()
        waitFor(R.string.title_free_trial)
        // Declining the trial leaves the offer for home.
        compose.onNodeWithText(text(R.string.cta_no_trial)).performClick()
        waitFor(R.string.create_button)
    }

    @Test
    fun aPremiumUserCreatesAStoryFromHomeReadsWhatTheServiceWroteAndGoesBackHome() {
        val server = startChatCompletionsServer()
        // Points chat.base.url at the local server's port. The finally block clears it so later
        // tests see no override.
        System.setProperty("chat.base.url", "http://127.0.0.1:${server.address.port}/v1/chat")
        try {
            toHome()
            // Premium is granted once home is reached, so the builder's premium fields do not
            // route to Subscribe.
            Qonversion.shared.entitlements["Premium"] = QEntitlement("Premium", true)
            tap(R.string.create_button)
            // Waits for each label and taps it in turn: the age_3_5 and length_short options, the
            // characters_title section, then Next.
            for (id in listOf(SharedR.string.age_3_5, SharedR.string.length_short, SharedR.string.characters_title, R.string.next)) {
                waitFor(id)
                compose.onNodeWithText(text(id)).performClick()
            }
            // The page's own list is the vertical one that holds the text field.
            val lists = compose.onAllNodes(hasScrollAction() and SemanticsMatcher.keyIsDefined(VerticalScrollAxisRange))
            // Tries each vertical list in turn and keeps the first one that can scroll to a text
            // field. A list without one throws, and runCatching moves on to the next. first throws
            // if no list succeeds.
            lists.fetchSemanticsNodes().indices.first { runCatching { lists[it].performScrollToNode(hasSetTextAction()) }.isSuccess }
            compose.onNode(hasSetTextAction()).performTextInput("Leo the fox")
            compose.onNodeWithText(text(R.string.next)).performClick()
            waitFor(R.string.click_book)
            // The last clickable node that is not Previous is taken as the create action.
            compose.onAllNodes(hasClickAction()).filter(!hasText(text(R.string.previous))).onLast().performClick()
            // Waits up to 20 seconds for the written story, which contains the character line
            // built from the typed text.
            compose.waitUntil(20_000) {
                compose.onAllNodesWithText("The main character is Leo the fox", substring = true).fetchSemanticsNodes().isNotEmpty()
            }
            // The new story took the builder's place: Back goes home.
            back()
            waitFor(R.string.create_button)
        } finally {
            server.stop(0)
            System.clearProperty("chat.base.url")
        }
    }
}
