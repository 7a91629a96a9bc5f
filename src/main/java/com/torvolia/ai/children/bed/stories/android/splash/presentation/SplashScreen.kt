/*
 * Shows a full-screen dark background with a looping Lottie loading animation in the centre, and
 * turns each splash state it receives into a navigation call. ShowOnboarding and ShowHome
 * navigate, while Loading only leaves the animation running.
 */
package com.torvolia.ai.children.bed.stories.android.splash.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent

@Composable
fun SplashScreen(
    state: SplashState,
    onNavigate: (RouteEvent) -> Unit
) {

    // Keyed on state, so navigation fires once per new state value and not again on recomposition
    // with the same value.
    LaunchedEffect(state) {
        when (state) {
            SplashState.ShowOnboarding -> onNavigate(RouteEvent.Onboarding)
            SplashState.ShowHome -> onNavigate(RouteEvent.Home)
            SplashState.Loading -> {
                // покажем лоадер, но ничего не делаем
            }
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color(0xFF203F46)),
        contentAlignment = Alignment.TopStart
    ) {
        LottieLoading(Modifier.align(Alignment.Center))
    }
}
@Composable
fun LottieLoading(modifier: Modifier = Modifier) {
    // The composition loads from the app assets in the background; until it is ready the value is
    // null and LottieAnimation draws nothing.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("loading.json")
    )
    LottieAnimation(
        composition = composition,
        modifier = modifier.size(150.dp),
        iterations = LottieConstants.IterateForever
    )
}
