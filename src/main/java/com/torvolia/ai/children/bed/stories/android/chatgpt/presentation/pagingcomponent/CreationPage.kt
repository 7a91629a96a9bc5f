/*
 * Renders the story-creation screen from a ChatGptState. While loading, it shows a looping pencil
 * animation and a wait message. Otherwise it shows the navigation page and a pulsing, tappable
 * book image that sends a Validate event. Error and missing-info flags in the state are shown as
 * long toasts, and each toast is followed by an event sent back through onEvent to acknowledge it.
 * The Lottie helpers load JSON assets by name: LottieConfetti plays at full size with default
 * iterations, while the other two loop forever.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import android.widget.Toast
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptError
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptState
import kotlinx.coroutines.Job
import kotlin.reflect.KFunction1

@Composable
fun CreationPage(
    state: ChatGptState,
    onEvent: KFunction1<ChatGptEvent, Unit>,
    onNavigate: (RouteEvent) -> Unit,
    previousPage: () -> Job,
    isOldUser: Boolean
) {
    // The navigation page is composed only when not loading, so during generation the screen has
    // no navigation controls.
    if(!state.isLoading) {
        NavigationPage(
            false,
            false,
            onNavigate,
            previousPage
        )
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val context = LocalContext.current

        // Keyed on state.error, so this reruns only when the error value changes. The same error
        // set again without an intervening change will not show a second toast.
        LaunchedEffect(state.error) {
            val errorText = when (state.error) {
                // The three server-side error kinds share one message. A null error yields no
                // toast and no event.
                ChatGptError.SERVICE_UNAVAILABLE,
                ChatGptError.UNKNOWN_ERROR,
                ChatGptError.SERVER_ERROR -> context.getString(R.string.error_service_unavailable)
                ChatGptError.CLIENT_ERROR -> context.getString(R.string.client_error)
                null -> null
            }
            errorText?.let {
                Toast.makeText(context, errorText, Toast.LENGTH_LONG).apply { show() }
                // OnErrorSeen is sent only after a toast has been shown for a non-null error.
                onEvent(ChatGptEvent.OnErrorSeen)
            }
        }

        // The key is a boolean, so the effect reruns on every flip. Only a change to true shows
        // the toast and sends MissInfoSeen; a change back to false does nothing.
        LaunchedEffect(state.missAgeOrLength) {
            if(state.missAgeOrLength) {
                Toast.makeText(context, context.getString(R.string.miss_info), Toast.LENGTH_LONG).apply { show() }
                onEvent(ChatGptEvent.MissInfoSeen)
            }
        }

        if (state.isLoading) {
            LottieCreation()
           Text(
               text = stringResource(id = R.string.wait),
               modifier = Modifier.width(250.dp),
               textAlign = TextAlign.Center,
               color = Color.White,
               fontSize = 12.sp
           )
        } else {

                // The scale goes from 1.0 to 0.95 over 1000 ms and then reverses, so one full
                // pulse takes 2000 ms. At its smallest, the 250 dp image is drawn at 237.5 dp (250
                // × 0.95). The scale modifier changes only drawing, not layout size.
                val infiniteTransition = rememberInfiniteTransition()
                val scale by infiniteTransition.animateFloat(
                    initialValue = 1.0f,
                    targetValue = 0.95f,  // уменьшение
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 1000),
                        repeatMode = RepeatMode.Reverse
                    )
                )

            // A tap sends Validate carrying onNavigate and isOldUser, so whatever navigation
            // follows is decided by the event handler, not here. The content description is null.
            AsyncImage(
                R.drawable.creation_icon,
                null,
                modifier = Modifier
                    .size(250.dp)
                    .scale(scale)
                    .clickable(onClick = {
                        onEvent(ChatGptEvent.Validate(onNavigate, isOldUser))
                    })
            )
            Text(
                text = stringResource(id = R.string.click_book),
                modifier = Modifier.width(250.dp),
                textAlign = TextAlign.Center,
                color = Color.White,
                fontSize = 12.sp,
                style = MaterialTheme.typography.body2
            )
        }
    }
}

@Composable
fun LottieConfetti() {
    // Delegation through `by` unwraps the composition state. The composition is null until the
    // asset loads, and the animation shows nothing until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("animation_confetti.json"))
    LottieAnimation(
        composition = composition,
        modifier = Modifier.fillMaxSize()
    )
}

@Composable
fun LottiePencil() {
    // Uses the same asset as LottieCreation but with a fixed 150 dp size.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("animation_pencil2.json"))
    LottieAnimation(
        composition = composition,
        modifier = Modifier.size(150.dp),
        iterations = LottieConstants.IterateForever
    )
}

@Composable
fun LottieCreation(modifier: Modifier = Modifier.size(200.dp)) {
    // The size is overridable through modifier, with a default of 200 dp. CreationPage relies on
    // that default.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("animation_pencil2.json"))
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever
    )
}
