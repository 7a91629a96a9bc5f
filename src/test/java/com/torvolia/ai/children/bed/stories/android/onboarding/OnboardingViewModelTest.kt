/*
 * Tests OnboardingViewModel directly. MoveToStep must raise the step flags in order.
 * FinishOnboarding must store that onboarding was shown, then route home, or to the offer when
 * onboarding_offer is set. The top-level helpers onboardingViewModel and idleMainLooperUntil are
 * also used by OnBoarding2Test.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.onboarding.OnboardingEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Builds the view model as Hilt would, on the real DataStore and the Firebase stand-ins. */
fun onboardingViewModel(): Pair<OnboardingViewModel, DataStoreRepository> {
    val ctx = ApplicationProvider.getApplicationContext<Application>()
    // Firebase is initialized before the Remote Config and Analytics instances are taken. With
    // these XML defaults, the finish routes home.
    FirebaseApp.initializeApp(ctx)
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
    val repository = DataStoreRepository(ctx)
    return OnboardingViewModel(FirebaseRemoteConfig.getInstance(), repository, FirebaseAnalytics.getInstance(ctx)) to repository
}

// FinishOnboarding resumes on the main looper after the DataStore write.
fun idleMainLooperUntil(done: () -> Boolean) =
    repeat(500) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingViewModelTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh view model.
     */
    private val built = onboardingViewModel()
    private val viewModel = built.first
    private val repository = built.second

    private fun finish(): RouteEvent? {
        var route: RouteEvent? = null
        viewModel.onEvent(OnboardingEvent.FinishOnboarding { route = it })
        // Returns null if no route arrives within about 5 seconds: 500 rounds of 10 ms.
        idleMainLooperUntil { route != null }
        return route
    }

    @After
    fun restoreDefaults() {
        // Puts the XML defaults back, because the offer test overrides them with onboarding_offer
        // set to true.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
    }

    @Test
    fun eachMoveToStepRaisesTheNextStepFlag() {
        // These are the six flags, startStep2 to startStep7, in step order.
        val flags = { s: OnboardingState -> listOf(s.startStep2, s.startStep3, s.startStep4, s.startStep5, s.startStep6, s.startStep7) }
        for (step in 1..6) {
            viewModel.onEvent(OnboardingEvent.MoveToStep)
            // After n MoveToStep events the first n flags are true. After 3 events the list is
            // true, true, true, false, false, false.
            assertEquals(List(6) { it < step }, flags(viewModel.state.value))
        }
        // A seventh MoveToStep changes nothing, and all six flags stay true.
        viewModel.onEvent(OnboardingEvent.MoveToStep)
        assertEquals(List(6) { true }, flags(viewModel.state.value))
    }

    @Test
    fun finishStoresShownAndGoesHomeWithTheDefaultFlag() {
        assertEquals(RouteEvent.Home, finish())
        // The shown flag is read back from the same DataStore repository the view model wrote to.
        assertTrue(runBlocking { repository.isOnboardingDisplayed().first() })
    }

    @Test
    fun finishGoesToTheOfferWhenTheRemoteFlagIsTrue() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("onboarding_offer" to true))
        assertEquals(RouteEvent.SubscribeOffer, finish())
    }
}
