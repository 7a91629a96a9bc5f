/*
 * Hosts the purchase screen, feeding it the state of a Hilt-provided view model and mapping its
 * route events to navigation that depends on whether the entry was opened from the offer screen.
 */
package com.torvolia.ai.children.bed.stories.android

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.torvolia.ai.children.bed.stories.android.purchase.presentation.QonversionViewModel
import com.torvolia.ai.children.bed.stories.android.purchase.presentation.screen.PurchaseScreen
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent

class BedStoryPurchaseRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        val viewModel = hiltViewModel<QonversionViewModel>()
        val state = viewModel.state.collectAsState()

        // A missing arguments bundle and a missing key both give false, so the screen acts as if
        // reached from elsewhere unless the flag is set.
        val fromOffer = entry.arguments?.getBoolean("fromOffer") ?: false
        // Subscribing from the offer screen clears the back stack and goes home; otherwise return to the caller.
        PurchaseScreen(state.value, viewModel::onEvent, { routeEvent ->
            if (routeEvent == RouteEvent.Subscribed) if (fromOffer) navigateAndClean(
                navController, "home"
            )
            else navController.popBackStack()
            else if (routeEvent == RouteEvent.Back) {
                // Back always pops, whatever fromOffer holds; other route events do nothing.
                navController.popBackStack()
            }
        })
    }
}
