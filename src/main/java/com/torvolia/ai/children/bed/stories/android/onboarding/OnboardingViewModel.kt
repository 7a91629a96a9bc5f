/*
 * Holds the onboarding screen's state and turns its events into analytics logs, state changes and
 * navigation. The state is seeded with twelve vignettes, each given a random delay once when the
 * ViewModel is built, and the UI observes a read-only view of it. Each MoveToStep switches on the
 * next startStep flag in order, from step2 upward. FinishOnboarding saves that onboarding was
 * shown, logs completion and then navigates, choosing the route from a remote config flag.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding

import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.onboarding.OnboardingEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Dependencies come through the injected constructor, and the analytics instance is already used
 * in init before any event arrives.
 */
class OnboardingViewModel @Inject constructor(
    private val firebaseRemoteConfig: FirebaseRemoteConfig, private val repository:
    DataStoreRepository, private val firebaseAnalytics: FirebaseAnalytics
) : ViewModel() {
    /**
     * The twelve vignettes form three tiers of four. Offsets of 130, 80 and 0 dp pair with delay
     * ranges 400..600, 200..400 and 0..200, so a vignette with a larger offset also waits longer.
     * For example, the third vignette gets a 130 dp offset and a delay from 400 to 600 inclusive.
     * The image and string resources are passed by position as imageRes and titleRes.
     */
    val _state = MutableStateFlow(
        OnboardingState(vignettes = listOf(
            VignetteValue(
                rotation = 20f,
                minusOffsetY = 130.dp,
                R.drawable.astronaut,
                R.string.onboarding_one,
                delay = (400..600).random()
            ),
            VignetteValue(
                rotation = 44f,
                minusOffsetY = 130.dp,
                R.drawable.dino,
                R.string.onboarding_two,
                delay = (400..600).random()
            ),
            VignetteValue(
                rotation = 10f,
                minusOffsetY = 130.dp,
                R.drawable.trisca,
                R.string.onboarding_three,
                delay = (400..600).random()
            ),
            VignetteValue(
                rotation = 23f,
                minusOffsetY = 130.dp,
                R.drawable.caturina,
                R.string.onboarding_four,
                delay = (400..600).random()
            ),
            VignetteValue(
                rotation = 14f,
                minusOffsetY = 80.dp,
                R.drawable.mickey,
                R.string.onboarding_five,
                delay = (200..400).random()
            ),
            VignetteValue(
                rotation = 22f,
                minusOffsetY = 80.dp,
                R.drawable.sponch,
                R.string.onboarding_six,
                delay = (200..400).random()
            ),
            VignetteValue(
                rotation = 4f,
                minusOffsetY = 80.dp,
                R.drawable.tinkerbel,
                R.string.onboarding_seven,
                delay = (200..400).random()
            ),
            VignetteValue(
                rotation = 10f,
                minusOffsetY = 80.dp,
                R.drawable.tom,
                R.string.onboarding_eight,
                delay = (200..400).random()
            ),
            VignetteValue(
                rotation = 21f,
                minusOffsetY = 0.dp,
                R.drawable.jerry,
                R.string.onboarding_nine,
                delay = (0..200).random()
            ),
            VignetteValue(
                rotation = 42f,
                minusOffsetY = 0.dp,
                R.drawable.viiny,
                R.string.onboarding_ten,
                delay = (0..200).random()
            ),
            VignetteValue(
                rotation = 9f,
                minusOffsetY = 0.dp,
                R.drawable.davycroquet,
                R.string.onboarding_eleven,
                delay = (0..200).random()
            ),
            VignetteValue(
                rotation = 21f,
                minusOffsetY = 0.dp,
                R.drawable.hello_kitty,
                R.string.onboarding_twelve,
                delay = (0..200).random()
            )
        ))
    )
    /**
     * Read-only view for observers; all writes go through _state.
     */
    val state: StateFlow<OnboardingState> = _state.asStateFlow()

    /**
     * Logs the tutorial start once for each ViewModel instance, so a newly created instance logs
     * it again.
     */
    init {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN) {
            param(FirebaseAnalytics.Param.SCREEN_CLASS, "OnBoardingScreen2")
        }
    }

    /**
     * FinishOnboarding and MoveToStep do their work inside viewModelScope; the two screen events
     * log straight away on the caller's thread.
     */
    fun onEvent(event: OnboardingEvent) {
        when (event) {
            is OnboardingEvent.FinishOnboarding -> {
                // Inside one coroutine the flag is saved first, then completion is logged, and
                // only after that is onNavigate called.
                viewModelScope.launch {
                    repository.setOnboardingDisplayed()
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE) {
                        param(FirebaseAnalytics.Param.SCREEN_CLASS, "OnBoardingScreen2")
                    }
                    // A true onboarding_offer value leads to SubscribeOffer and anything else
                    // leads to Home; a key with no value reads as false, which also goes Home.
                    if (firebaseRemoteConfig.getBoolean("onboarding_offer")) {
                        event.onNavigate(RouteEvent.SubscribeOffer)
                    } else {
                        event.onNavigate(RouteEvent.Home)
                    }
                }
            }

            is OnboardingEvent.MoveToStep -> {
                viewModelScope.launch {
                    // The checks run from the highest flag down, so the first true flag decides
                    // the next step. For example, with startStep2 and startStep3 true, the checks
                    // for steps 6, 5 and 4 fail and startStep3 matches, so "step4" is logged and
                    // startStep4 is set. Once startStep6 is true, every later event logs "step7"
                    // again and leaves the state as it already is.
                    if (state.value.startStep6) {
                        firebaseAnalytics.logEvent("tutorial_step") {
                            param("step", "step7")
                        }
                        _state.update { it.copy(startStep7 = true) }
                    } else if (state.value.startStep5) {
                        firebaseAnalytics.logEvent("tutorial_step") {
                            param("step", "step6")
                        }
                        _state.update { it.copy(startStep6 = true) }
                    } else if (state.value.startStep4) {
                        firebaseAnalytics.logEvent("tutorial_step") {
                            param("step", "step5")
                        }
                        _state.update { it.copy(startStep5 = true) }
                    } else if (state.value.startStep3) {
                        firebaseAnalytics.logEvent("tutorial_step") {
                            param("step", "step4")
                        }
                        _state.update { it.copy(startStep4 = true) }
                    } else if (state.value.startStep2) {
                        firebaseAnalytics.logEvent("tutorial_step") {
                            param("step", "step3")
                        }
                        _state.update { it.copy(startStep3 = true) }
                    } else {
                        // With no flag set yet, the first move logs "step2" and switches on
                        // startStep2.
                        firebaseAnalytics.logEvent("tutorial_step") {
                            param("step", "step2")
                        }
                        _state.update { it.copy(startStep2 = true) }
                    }
                }
            }

            is OnboardingEvent.ScreenStarted -> {
                // The screen class comes from the event here, not from the fixed name used for the
                // tutorial events.
                firebaseAnalytics.logEvent("screen") {
                    param(FirebaseAnalytics.Param.SCREEN_CLASS, event.screenName)
                }
            }

            is OnboardingEvent.ScreenDisposed -> {
                // Logged under its own event name, with the same screen class parameter as the
                // start event.
                firebaseAnalytics.logEvent("screen_dispose") {
                    param(FirebaseAnalytics.Param.SCREEN_CLASS, event.screenName)
                }
            }
        }
    }
}
