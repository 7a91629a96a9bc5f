/*
 * Hosts the splash screen, collecting the splash view model's state and, once the screen reports
 * where to go, sending the app to onboarding or home through navigateAndClean.
 */
package com.torvolia.ai.children.bed.stories.android

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.torvolia.ai.children.bed.stories.android.splash.presentation.AndroidSplashViewModel
import com.torvolia.ai.children.bed.stories.android.splash.presentation.SplashScreen
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent

class BedStorySplashRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        val viewModel = hiltViewModel<AndroidSplashViewModel>()
        // collectAsState recomposes on each new state, so the screen sees updates without extra
        // wiring.
        val state = viewModel.state.collectAsState()
        SplashScreen(state.value) {
            // Route events other than Onboarding and Home are ignored.
            if (it == RouteEvent.Onboarding) navigateAndClean(navController, "onboarding")
            else if (it == RouteEvent.Home) navigateAndClean(navController, "home")
        }

    }
}
