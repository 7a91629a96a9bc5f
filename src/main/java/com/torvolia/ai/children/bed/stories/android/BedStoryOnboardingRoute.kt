package com.torvolia.ai.children.bed.stories.android

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.torvolia.ai.children.bed.stories.android.onboarding.OnBoarding2
import com.torvolia.ai.children.bed.stories.android.onboarding.OnboardingViewModel
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent

class BedStoryOnboardingRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // hiltViewModel scopes the view model to this back stack entry, so onboarding state ends
        // with the destination.
        val viewModel = hiltViewModel<OnboardingViewModel>()
        val state = viewModel.state.collectAsState()
        OnBoarding2(state.value, viewModel::onEvent) {
            // Only SubscribeOffer and Home navigate, each clearing the stack; any other route
            // event is ignored.
            if (it == RouteEvent.SubscribeOffer) navigateAndClean(navController, "subscribe_offer")
            else if (it == RouteEvent.Home) navigateAndClean(navController, "home")
        }
    }
}
