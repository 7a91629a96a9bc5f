/*
 * Builds the app's Compose navigation graph and maps screen requests onto the back stack. Each
 * destination gets its view model from hiltViewModel, collects its state and passes that state
 * with the event handler to its screen. Screens report moves as RouteEvents through one shared
 * onNavigate. navigate either pushes a route or, for home, onboarding and the offer, goes through
 * navigateAndClean so the stack is emptied first. The splash, onboarding and purchase destinations
 * come from BedStory*Route builders that take the controller and return the content to call.
 */
package com.torvolia.ai.children.bed.stories.android

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.AndroidChatGptViewModel
import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.screen.StoryBuilderNew
import com.torvolia.ai.children.bed.stories.android.home.presentation.HomeViewModel
import com.torvolia.ai.children.bed.stories.android.home.presentation.screen.HomeScreen
import com.torvolia.ai.children.bed.stories.android.purchase.presentation.QonversionViewModel
import com.torvolia.ai.children.bed.stories.android.purchase.presentation.screen.PurchaseOfferScreen
import com.torvolia.ai.children.bed.stories.android.stories.presentation.AndroidStoriesViewModel
import com.torvolia.ai.children.bed.stories.android.stories.presentation.screen.StoriesScreen
import com.torvolia.ai.children.bed.stories.android.story.presentation.AndroidStoryViewModel
import com.torvolia.ai.children.bed.stories.android.story.presentation.screen.StoryScreen
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent

/**
 * The app's navigation: one destination per route, starting at the splash. The screens report
 * where to go as RouteEvents, which [navigate] turns into moves on the back stack.
 */
@Composable
fun BedStoryRoot() {
    val navController = rememberNavController()
    // Every screen gets this same callback, so all routing decisions live in the when of navigate.
    val onNavigate: (RouteEvent) -> Unit = { navigate(navController, it) }
    NavHost(navController = navController, startDestination = "splash") {
        // The builder returns a function that is then called with this destination's receiver
        // scope and its back stack entry.
        composable("splash") { BedStorySplashRoute(navController)(this, it) }
        composable("onboarding", enterTransition = BedStoryEnterTransition, exitTransition = BedStoryExitTransition) {
            BedStoryOnboardingRoute(navController)(this, it)
        }
        composable("home", enterTransition = BedStoryEnterTransition, exitTransition = BedStoryExitTransition) {
            // hiltViewModel scopes the view model to this back stack entry, so it is kept while
            // "home" stays on the stack and cleared when the entry is popped.
            val viewModel = hiltViewModel<HomeViewModel>()
            // initOldUser needs an Activity, which is taken here by casting the composition's
            // context.
            val activity = LocalContext.current as Activity
            // Keyed on Unit, the effect runs once each time this destination enters composition,
            // not on every recomposition.
            LaunchedEffect(Unit) { viewModel.initOldUser(activity) }
            HomeScreen(viewModel.state.collectAsState().value, viewModel::onEvent, viewModel::openMenu, viewModel::closeMenu, onNavigate)
        }
        composable("subscribe_offer", enterTransition = BedStoryEnterTransition, exitTransition = BedStoryExitTransition) {
            val viewModel = hiltViewModel<QonversionViewModel>()
            PurchaseOfferScreen(viewModel.state.collectAsState().value, viewModel::onEvent, onNavigate)
        }
        // fromOffer defaults to false, yet navigate always fills it in from the current route.
        composable(
            "subscribe?fromOffer={fromOffer}",
            arguments = listOf(navArgument("fromOffer") { type = NavType.BoolType; defaultValue = false }),
            enterTransition = BedStoryEnterTransition, exitTransition = BedStoryExitTransition
        ) { BedStoryPurchaseRoute(navController)(this, it) }
        composable("create", enterTransition = BedStoryEnterTransition, exitTransition = BedStoryExitTransition) {
            val viewModel = hiltViewModel<AndroidChatGptViewModel>()
            StoryBuilderNew(viewModel.state.collectAsState().value, viewModel::onEvent, navController, onNavigate)
        }
        // Both flags default to false, so the bare "stories" route opens the plain list, while
        // each of the two other story-list events sets exactly one flag.
        composable(
            "stories?chatGptStories={chatGptStories}&isFavoritesStories={isFavoritesStories}",
            arguments = listOf(
                navArgument("chatGptStories") { type = NavType.BoolType; defaultValue = false },
                navArgument("isFavoritesStories") { type = NavType.BoolType; defaultValue = false },
            ),
            enterTransition = BedStoryEnterTransition, exitTransition = BedStoryExitTransition
        ) {
            val viewModel = hiltViewModel<AndroidStoriesViewModel>()
            StoriesScreen(viewModel.state.collectAsState().value, navController, viewModel::onEvent, onNavigate)
        }
        // A new story comes by its chat id, a stored one by its database id.
        composable(
            "story?idStory={idStory}&isNew={isNew}",
            arguments = listOf(
                navArgument("idStory") { type = NavType.StringType; nullable = true },
                navArgument("isNew") { type = NavType.BoolType; defaultValue = false },
            ),
            enterTransition = BedStoryEnterTransition, exitTransition = BedStoryExitTransition
        ) { StoryDestination(navController, onNavigate) }
        // Stored stories arriving through ReadExistingStory use this Long-id route; both story
        // routes share StoryDestination and differ only in the arguments they carry.
        composable(
            "story/{id}",
            arguments = listOf(navArgument("id") { type = NavType.LongType }),
            enterTransition = BedStoryEnterTransition, exitTransition = BedStoryExitTransition
        ) { StoryDestination(navController, onNavigate) }
    }
}

@Composable
private fun StoryDestination(navController: NavHostController, onNavigate: (RouteEvent) -> Unit) {
    val viewModel = hiltViewModel<AndroidStoryViewModel>()
    StoryScreen(viewModel.state.collectAsState().value, navController, viewModel::onEvent, onNavigate)
}

private fun navigate(navController: NavHostController, event: RouteEvent) {
    when (event) {
        // Both events reset the stack to "home", so after subscribing Back cannot return to the
        // purchase screens.
        RouteEvent.Home, RouteEvent.Subscribed -> navigateAndClean(navController, "home")
        RouteEvent.Back -> navController.popBackStack()
        RouteEvent.Onboarding -> navigateAndClean(navController, "onboarding")
        RouteEvent.SubscribeOffer -> navigateAndClean(navController, "subscribe_offer")
        // currentDestination.route is the route pattern, so coming from the offer screen yields
        // "subscribe?fromOffer=true" and from anywhere else "subscribe?fromOffer=false"; the offer
        // screen stays on the stack beneath.
        RouteEvent.Subscribe ->
            navController.navigate("subscribe?fromOffer=${navController.currentDestination?.route == "subscribe_offer"}")
        RouteEvent.CreateStory -> navController.navigate("create")
        RouteEvent.OpenExistingStories -> navController.navigate("stories")
        RouteEvent.OpenCreatedStories -> navController.navigate("stories?chatGptStories=true")
        RouteEvent.OpenFavoritesStories -> navController.navigate("stories?isFavoritesStories=true")
        // The new story takes the place of the screen that asked for it (builder or first story).
        is RouteEvent.ReadStory -> navController.navigate("story?idStory=${event.idStory}&isNew=true") {
            // currentDestination is read before the move, so it names the screen being left; when
            // it is null the story is simply pushed.
            navController.currentDestination?.let { popUpTo(it.id) { inclusive = true } }
        }
        is RouteEvent.ReadExistingStory -> navController.navigate("story/${event.id}")
    }
}

/**
 * Goes to the route and clears the back stack beneath it, so Back leaves the app.
 */
fun navigateAndClean(navController: NavController, route: String) {
    navController.navigate(route) {
        // graph.id is the root graph, and popping up to it inclusively removes every entry, the
        // start destination too, before route is added.
        popUpTo(navController.graph.id) { inclusive = true }
    }
}
