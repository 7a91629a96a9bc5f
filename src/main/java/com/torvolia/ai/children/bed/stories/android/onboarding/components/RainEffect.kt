/*
 * Builds an animated onboarding screen in which square image cards drop in from above, tilt, and
 * then move to the centre, off the top or downward as the boolean step flags in OnboardingState
 * turn on. OnBoarding2 reads the state and passes the flags to the title block, the card groups,
 * the extra fruit cards of Step4 and the bottom button. Each composable keeps its own remembered
 * Animatables. LaunchedEffects keyed on those flags start the animations, and each run cancels the
 * coroutines of the run before it. The top-level suspend helpers compute their targets as plain dp
 * numbers from the screen size. The button sends MoveToStep on each tap until startStep7 is on,
 * and from then on it sends FinishOnboarding.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.component.gradientItemBackground
import com.torvolia.ai.children.bed.stories.android.onboarding.OnboardingState
import com.torvolia.ai.children.bed.stories.android.onboarding.VignetteValue
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.onboarding.OnboardingEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drops a card to its resting height once vignetteValue.delay has passed. AnimatedVignette starts
 * this together with the rotation helper below, so the fall and the tilt of a card begin together,
 * and different delays stagger the cards.
 */
suspend fun animateVignetteOffsetYAfterDelay(
    vignetteValue: VignetteValue,
    offsetY: Animatable<Float, AnimationVector1D>,
    screenHeight: Float,
) {
    // The delay is read as milliseconds, and a value of zero or less returns at once, so the card
    // starts falling right away.
    delay(vignetteValue.delay.toLong())
    // Damping ratio 0.75 overshoots slightly, and stiffness 30 makes a slow settle; every function
    // here uses this spring. Suspends until settled. For example, screenHeight 800 and
    // minusOffsetY 30 target 790.
    offsetY.animateTo(
        screenHeight + 20 - vignetteValue.minusOffsetY.value,
        spring(0.75f, stiffness = 30f),
    )
}

/**
 * Tilts a card to vignetteValue.rotation degrees after the same delay the offset helper uses. This
 * keeps the fall and the tilt of one card in step.
 */
suspend fun animateVignetteRotationAfterDelay(
    vignetteValue: VignetteValue,
    rotation: Animatable<Float, AnimationVector1D>,
) {
    delay(vignetteValue.delay.toLong())
    rotation.animateTo(
        vignetteValue.rotation,
        spring(0.75f, stiffness = 30f),
    )
}

/**
 * Lifts a card to a fixed height near the middle. For example, a screenHeight of 680 (an 800dp
 * screen minus 120) and a card size of 120 give 340 - 120 - 40 = 180.
 */
suspend fun animateVignetteOffsetYToCenter(
    offsetY: Animatable<Float, AnimationVector1D>,
    screenHeight: Float,
    sizeOfVignette: Float,
) {
    offsetY.animateTo(
        screenHeight / 2 - sizeOfVignette - 40,
        spring(0.75f, stiffness = 30f),
    )
}

/**
 * Centres a card horizontally by putting its left edge at half the screen minus half the card. A
 * 360dp width and a 120dp card give 180 - 60 = 120.
 */
suspend fun animateVignetteOffsetXToCenter(
    offsetX: Animatable<Float, AnimationVector1D>,
    screenWidth: Float,
    sizeOfVignette: Float,
) {
    offsetX.animateTo(
        screenWidth / 2 - sizeOfVignette / 2,
        spring(0.75f, stiffness = 30f),
    )
}

/**
 * Spins to 360 degrees from whatever tilt the card has, for example from 8 degrees to 360, so it
 * turns almost a full circle. Nothing resets the value afterwards, so 360 stays as the upright end
 * pose.
 */
suspend fun animateVignetteRotationFullTurn(
    rotation: Animatable<Float, AnimationVector1D>,
) {
    rotation.animateTo(
        360f,
        spring(0.75f, stiffness = 30f),
    )
}

/**
 * Moves the card's top edge one card height above the top of the layout, so a 120dp card goes to
 * -120 and leaves the view upward.
 */
suspend fun animateVignetteOffsetYToTop(
    offsetY: Animatable<Float, AnimationVector1D>,
    sizeOfVignette: Float,
) {
    offsetY.animateTo(
        0f - sizeOfVignette,
        spring(0.75f, stiffness = 30f),
    )
}

/**
 * Sends a card downward to screenHeight plus half a card. With 680 and a 120dp card, the target is
 * 740.
 */
suspend fun animateVignetteOffsetYBelowScreen(
    offsetY: Animatable<Float, AnimationVector1D>,
    screenHeight: Float,
    sizeOfVignette: Float,
) {
    offsetY.animateTo(
        screenHeight + sizeOfVignette / 2,
        spring(0.75f, stiffness = 30f),
    )
}

/**
 * Stacks the layers in one Box, where later children draw over earlier ones. The Step4 cards sit
 * at the bottom, then the title, then the three groups of cards, and the button is on top.
 */
@Composable
fun OnBoarding2(
    state: OnboardingState,
    onEvent: (OnboardingEvent) -> Unit,
    onNavigate: (RouteEvent) -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // The screen width is split into three steps to place four columns. With a 360dp width, step
    // is 120 and the column offsets are -30, 70, 170 and 260 dp.
    val step = screenWidth / 3

    // Calcul des offsets en fonction de la largeur de l'écran
    val offsetXValues = listOf(
        -30.dp,
        step - 50.dp,
        step * 2 - 70.dp,
        step * 3 - 100.dp
    )

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The fruit cards are only composed once startStep3 is on. Their remembered Animatables
        // are created at that moment, so they start from their initial positions then.
        if(state.startStep3) {
            Step4(
                state.startStep4,
                state.startStep5,
                state.startStep6,
                state.startStep7
            )
        }

        // Titre qui entre par le haut
        TextTitle(state)

        // Shows the first four vignettes. take(4) keeps the index within the four offsetXValues
        // entries.
        state.vignettes.take(4).forEachIndexed { index, vignette ->
            AnimatedVignette(
                offsetXInitial = offsetXValues[index],
                vignetteValue = vignette,
                step3 = state.startStep3,
                moveToLeft = index < 2,
                lastStep = state.startStep7
            )
        }

        // Shows vignettes five to eight. If the list holds fewer than eight, takeLast(4) reaches
        // back into the first group; for example, six items give items three to six. Only the card
        // at index 2 of this group receives step2, so it alone is pulled to the centre.
        state.vignettes.take(8).takeLast(4).forEachIndexed { index, vignette ->
            AnimatedVignette(
                offsetXInitial = offsetXValues[index],
                vignetteValue = vignette,
                step2 = if(index==2) state.startStep2 else false,
                step3 = state.startStep3,
                moveToLeft = index < 2,
                lastStep = state.startStep7
            )
        }

        // Shows the last four vignettes. This matches items nine to twelve only when the list
        // holds exactly twelve; shorter lists repeat cards from the earlier groups.
        state.vignettes.takeLast(4).forEachIndexed { index, vignette ->
            AnimatedVignette(
                offsetXInitial = offsetXValues[index],
                vignetteValue = vignette,
                step3 = state.startStep3,
                moveToLeft = index < 2,
                lastStep = state.startStep7
            )
        }

        // A single button both advances the steps and ends the flow, choosing by startStep7 on
        // each tap.
        ButtonNextStep(
            imageVector = Icons.Default.ArrowForward,
            text = stringResource(R.string.lets_go),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp),
            step7 = state.startStep7,
            onClick = {
                if(state.startStep7) {
                    // The navigation callback travels inside the event, so whatever handles
                    // FinishOnboarding is the one that navigates.
                    onEvent(OnboardingEvent.FinishOnboarding(onNavigate))
                } else {
                    // Before the last step, every tap sends MoveToStep.
                    onEvent(OnboardingEvent.MoveToStep)
                }
            }
        )
    }
}

/**
 * Composes seven fruit cards in a fixed order. The first card moves on step4 and the second on
 * step5, while the last five share step6. Delays of 0, 100, 200, 300 and 0 ms stagger those five.
 * Every card receives step7 as its final trigger, along with its own end tilt.
 */
@Composable
fun Step4(
    step4: Boolean,
    step5: Boolean,
    step6: Boolean,
    step7: Boolean
) {
    CustomVignette(
        modifier = Modifier,
        imageRes = R.drawable.grapefruit,
        moveVignette = step4,
        fromLeft = false,
        fromTop = false,
        rotationValue = 0f,
        delay = 0,
        lastAnim = step7,
        rotationLast = -25f
    )

    CustomVignette(
        modifier = Modifier,
        imageRes = R.drawable.bananes,
        moveVignette = step5,
        fromLeft = true,
        fromTop = false,
        rotationValue = 2f,
        delay = 0,
        lastAnim = step7,
        rotationLast = 25f
    )

    CustomVignette(
        modifier = Modifier,
        imageRes = R.drawable.citrons_verts,
        moveVignette = step6,
        fromLeft = true,
        fromTop = true,
        rotationValue = 4f,
        delay = 0,
        lastAnim = step7,
        rotationLast = -20f
    )

    CustomVignette(
        modifier = Modifier,
        imageRes = R.drawable.peche,
        moveVignette = step6,
        fromLeft = false,
        fromTop = true,
        rotationValue = 6f,
        delay = 100,
        lastAnim = step7,
        rotationLast = 20f
    )

    CustomVignette(
        modifier = Modifier,
        imageRes = R.drawable.pommes,
        moveVignette = step6,
        fromLeft = false,
        fromTop = true,
        rotationValue = 8f,
        delay = 200,
        lastAnim = step7,
        rotationLast = -10f
    )

    CustomVignette(
        modifier = Modifier,
        imageRes = R.drawable.abricots,
        moveVignette = step6,
        fromLeft = true,
        fromTop = true,
        rotationValue = 10f,
        delay = 300,
        lastAnim = step7,
        rotationLast = 10f
    )

    CustomVignette(
        modifier = Modifier,
        imageRes = R.drawable.oranges,
        moveVignette = step6,
        fromLeft = false,
        fromTop = true,
        rotationValue = 12f,
        delay = 0,
        lastAnim = step7,
        rotationLast = 0f
    )
}

// Animation d'une seule vignette à un instant T à une position X
@Composable
fun CustomVignette(
    modifier: Modifier,
    @DrawableRes imageRes: Int,
    moveVignette: Boolean,
    fromLeft: Boolean,
    fromTop: Boolean,
    rotationValue: Float,
    delay: Long = 0,
    lastAnim: Boolean,
    rotationLast: Float
) {
    // Cards here are a quarter of the screen width wide. The usable height drops 120dp from the
    // configured screen height, the same cut TextTitle and AnimatedVignette make.
    val configuration = LocalConfiguration.current
    val screenHeight = (configuration.screenHeightDp - 120).dp
    val screenWidth = configuration.screenWidthDp.dp
    val sizeOfVignette = screenWidth / 4

    // Déclaration des Animatables pour les utiliser dans des LaunchedEffect
    val animatableOffsetY = remember { Animatable(-sizeOfVignette.value - 20f) }
    // The horizontal position and the rotation both start at zero. The effects below set the real
    // paths.
    val animatableOffsetX = remember { Animatable(0f) }
    val animatableRotation = remember { Animatable(0f) }

    // Déclaration des animations pour chaque vignette
    LaunchedEffect(moveVignette) {
        // Both effects share the key moveVignette. This one does its work only while the flag is
        // false, which includes the first composition. When the flag flips to true, this run is
        // cancelled together with the three animations it launched, and the next effect takes
        // over.
        if(!moveVignette) {
            launch {
                customVignetteOffsetYAnimation(animatableOffsetY, fromTop, sizeOfVignette.value)
            }
            launch {
                customVignetteOffsetXAnimation(animatableOffsetX, fromLeft, sizeOfVignette.value, screenWidth.value)
            }
            launch {
                customVignetteRotationAnimation(animatableRotation, fromLeft)
            }

        }
    }

    LaunchedEffect(moveVignette) {
        // Launches the vertical, horizontal and rotation moves as three parallel coroutines, each
        // given the card's delay, so that they run at the same time.
        if(moveVignette) {
            launch {
                customVignetteDelayedOffsetYAnimation(delay, animatableOffsetY, screenHeight.value, sizeOfVignette.value, rotationValue)
            }
            launch {
                animateVignetteOffsetAfterDelay(delay, animatableOffsetX, screenWidth.value, sizeOfVignette.value, rotationValue)
            }
            launch {
                animateVignetteRotationAfterDelay(delay, animatableRotation)
            }
        }
    }

    // Both animateVignetteOffsetCenter and animateVignetteOffsetWithRotation drive
    // animatableOffsetX. An Animatable runs one animation at a time, and starting another cancels
    // the running one, so the timing inside those helpers decides the final path. This effect is keyed apart from
    // moveVignette, so it does not cancel those animations.
    LaunchedEffect(lastAnim) {
        if(lastAnim) {
            launch {
                animateVignetteOffsetCenter(animatableOffsetX, screenWidth.value, sizeOfVignette.value)
            }
            launch {
                animateVignetteRotationLast(animatableRotation, rotationLast)
            }
            launch {
                animateVignetteOffsetWithRotation(animatableOffsetX, screenWidth.value, sizeOfVignette.value, rotationLast)
            }
        }
    }

    // offset comes before graphicsLayer, so the card rotates about its own centre at its moved
    // position. width followed by aspectRatio(1f) makes it a square a quarter of the screen wide.
    // shadow comes before clip, so the rounded clip does not cut the shadow off.
    Box(
        modifier = modifier
            .offset(x = animatableOffsetX.value.dp, y = animatableOffsetY.value.dp)
            .graphicsLayer {
                rotationZ = animatableRotation.value // Rotation de l'élément
            }
            .width(sizeOfVignette)
            .aspectRatio(1f)
            .shadow(
                elevation = 10.dp,
                shape = RoundedCornerShape(8.dp),
                spotColor = Color.Black
            )
            .clip(RoundedCornerShape(8.dp))
            .border(
                width = 1.dp,
                color = Color.Black,
                shape = RoundedCornerShape(8.dp)
            ),
    ) {
        // Coil takes the drawable resource id as its model. The white background shows while the
        // image loads or if the image has transparent areas.
        AsyncImage(
            model = imageRes,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        )
    }
}

/**
 * Fades in on entry and shows an arrow icon that moves sideways. Once step7 is true, the icon
 * changes to the text label and the border turns white.
 */
@Composable
fun ButtonNextStep(
    imageVector: ImageVector,
    text: String,
    modifier: Modifier = Modifier,
    step7: Boolean,
    onClick: () -> Unit
) {
    val alpha = remember { Animatable(0f) } // Animation de l'opacité
    val animatableOffsetX = remember { Animatable(0f) }

    // Effet de lancement de l'animation
    LaunchedEffect(key1 = true) {
        launch {
            buttonNextStepAlphaAnimation(alpha)
        }
        launch {
            buttonNextStepOffsetAnimation(step7, animatableOffsetX)
        }
    }

    // The fixed 40 by 120 dp size is what the two-line maxLines of the label must fit into.
    Row(
        modifier = modifier
            .height(40.dp)
            .width(120.dp)
            .clickable(onClick = onClick)
            .alpha(alpha.value)
            .shadow(
                elevation = 15.dp,
                shape = RoundedCornerShape(12.dp),
                spotColor = Color.Black
            )
            .alpha(alpha.value)
            .background(Color.Black)
            .clip(RoundedCornerShape(12.dp))
            .border(
                width = 1.dp,
                color = if(step7) Color.White else Color.Black,
                shape = RoundedCornerShape(12.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Exactly one child is shown: the label at the last step, and the arrow before it,
            // moved by animatableOffsetX.
            if(step7){
                Text(
                    text = text,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    style = MaterialTheme.typography.button.copy(fontSize = 14.sp),
                    textAlign = TextAlign.Center,
                    maxLines = 2
                )
            } else {
                Icon(
                    imageVector = imageVector,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(25.dp)
                        .offset(x = animatableOffsetX.value.dp, y = 0.dp),
                    tint = Color.White
                )
            }
        }
    }
}

/**
 * Shows a title and a description that slide down on entry and change text as step flags turn on.
 */
@Composable
fun TextTitle(
    state: OnboardingState,
) {
    val configuration = LocalConfiguration.current
    // Passed as the height for the entry slide, already reduced by 120dp as in the card
    // composables.
    val screenHeight = (configuration.screenHeightDp - 120).dp

    // The title starts 150dp above its resting place and is brought down by
    // animateTextTitleOffsetY.
    val animatableOffsetY = remember { Animatable(-150f) }

    // All fourteen strings are resolved here in composition, because stringResource is composable
    // and cannot be called inside the LaunchedEffect blocks below.
    val titleStep1 = stringResource(R.string.step1_title)
    val descriptionStep1 = stringResource(R.string.step1_desc)
    val titleStep2 = stringResource(R.string.step2_title)
    val descriptionStep2 = stringResource(R.string.step2_desc)
    val titleStep3 = stringResource(R.string.step3_title)
    val descriptionStep3 = stringResource(R.string.step3_desc)
    val titleStep4 = stringResource(R.string.step4_title)
    val descriptionStep4 = stringResource(R.string.step4_desc)
    val titleStep5 = stringResource(R.string.step5_title)
    val descriptionStep5 = stringResource(R.string.step5_desc)
    val titleStep6 = stringResource(R.string.step6_title)
    val descriptionStep6 = stringResource(R.string.step6_desc)
    val titleStep7 = stringResource(R.string.step7_title)
    val descriptionStep7 = stringResource(R.string.step7_desc)

    // The text starts at step one and is held in remembered state. The effects only overwrite it
    // when a flag is true, so turning a flag back off leaves the last text in place.
    val textTitle = remember { mutableStateOf(titleStep1) }
    val textDescription = remember { mutableStateOf(descriptionStep1) }

    // Begin animation when the Composable enters the composition
    LaunchedEffect(key1 = true) {
        launch {
            animateTextTitleOffsetY(animatableOffsetY, screenHeight.value)
        }
    }

    // Change the displayed text when steps 2 to 4 start
    LaunchedEffect(
        key1 = state.startStep2,
        key2 = state.startStep3,
        key3 = state.startStep4
    ) {
        // The checks run in order, so the highest step that is on wins. With startStep2 and
        // startStep3 both true, the step-three text remains.
        if (state.startStep2) {
            textTitle.value = titleStep2
            textDescription.value = descriptionStep2
        }

        if (state.startStep3) {
            textTitle.value = titleStep3
            textDescription.value = descriptionStep3
        }

        // Same for step 4
        if( state.startStep4) {
            textTitle.value = titleStep4
            textDescription.value = descriptionStep4
        }
    }

    // Same for steps 5 to 7
    LaunchedEffect(
        key1 = state.startStep5,
        key2 = state.startStep6,
        key3 = state.startStep7
    ) {
        // Keyed only on steps five to seven, so this block reruns just when one of those flags
        // changes. Like the block above, the last true check wins.
        if (state.startStep5) {
            textTitle.value = titleStep5
            textDescription.value = descriptionStep5
        }

        if(state.startStep6) {
            textTitle.value = titleStep6
            textDescription.value = descriptionStep6
        }

        if(state.startStep7) {
            textTitle.value = titleStep7
            textDescription.value = descriptionStep7
        }
    }

    // Reading animatableOffsetY.value here recomposes the column on each animation frame, which
    // makes the whole block slide.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .offset(y = animatableOffsetY.value.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            textTitle.value,
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            textDescription.value,
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}

// Animation d'une seule vignette à un instant T à une position X
@Composable
fun AnimatedVignette(
    offsetXInitial: Dp,
    vignetteValue: VignetteValue,
    step2: Boolean = false,
    step3: Boolean,
    moveToLeft: Boolean,
    lastStep: Boolean
) {
    // Cards in the main groups are a third of the screen wide, larger than the quarter-width fruit
    // cards.
    val configuration = LocalConfiguration.current
    val screenHeight = (configuration.screenHeightDp - 120).dp
    val screenWidth = configuration.screenWidthDp.dp
    val sizeOfVignette = screenWidth / 3

    // Déclaration des Animatables pour les utiliser dans des LaunchedEffect
    val animatableOffsetY = remember { Animatable(-sizeOfVignette.value - 20f) }
    // Each card starts in the column chosen by OnBoarding2, above the top edge by its own height
    // plus 20.
    val animatableOffsetX = remember { Animatable(offsetXInitial.value) }
    val animatableRotation = remember { Animatable(0f) }

    // Déclaration des animations pour chaque vignette
    LaunchedEffect(key1 = true) {
        launch {
            animateVignetteOffsetYAfterDelay(vignetteValue, animatableOffsetY, screenHeight.value)
        }
        launch {
            animateVignetteRotationAfterDelay(vignetteValue, animatableRotation)
        }
    }

    LaunchedEffect(key1 = step2) {
        // Only the card given step2 moves to the centre and spins. If its fall is still running,
        // these new animateTo calls on the same Animatables cancel it.
        if (step2) {
            launch {
                animateVignetteOffsetYToCenter(animatableOffsetY, screenHeight.value, sizeOfVignette.value)
            }

            launch {
                animateVignetteOffsetXToCenter(animatableOffsetX, screenWidth.value, sizeOfVignette.value)
            }

            launch {
                animateVignetteRotationFullTurn(animatableRotation)
            }
        }
    }

    LaunchedEffect(key1 = step3) {
        // step2 is read as it is when step3 turns on. The centred card leaves upward, and every
        // other card goes downward.
        if (step3) {
            if(step2) {
                launch {
                    animateVignetteOffsetYToTop(animatableOffsetY, sizeOfVignette.value)
                }
            } else {
                launch {
                    animateVignetteOffsetYBelowScreen(animatableOffsetY, screenHeight.value, sizeOfVignette.value)
                }
            }
        }
    }

    LaunchedEffect(key1 = lastStep) {
        // At the last step, the cards that were never centred get one more vertical move. The
        // centred card stays where step3 left it.
        if (lastStep && !step2) {
            launch {
                animatedVignetteOffsetYAnimation(animatableOffsetY, screenHeight.value, sizeOfVignette.value)
            }
        }
    }

    // Box pour chaque vignette avec animation
    Vignette(
        modifier = Modifier
            .size(sizeOfVignette)
            .offset(x = animatableOffsetX.value.dp, y = animatableOffsetY.value.dp)
            .graphicsLayer {
                rotationZ = animatableRotation.value
            },
        vignetteValue = vignetteValue,
    )
}

// Vignette avec titre en overlay
@Composable
fun Vignette(
    modifier: Modifier,
    vignetteValue: VignetteValue,
) {
    // The corner radius also serves as the title padding, so the text stays clear of the rounded
    // corners.
    val cornerRadius = 8.dp

    // The image, the gradient overlay and the title are stacked in this Box. Later children draw
    // above earlier ones, so the gradient darkens the image behind the white title.
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .shadow(
                elevation = 10.dp,
                shape = RoundedCornerShape(cornerRadius), // Coins arrondis identiques à la bordure
                spotColor = Color.Black
            )
            .clip(RoundedCornerShape(cornerRadius))
            .border(
                width = 1.dp,
                color = Color.Black,
                shape = RoundedCornerShape(cornerRadius)
            ),
        ) {
            // The white background fills the card until the drawable loads through Coil.
            AsyncImage(
                model = vignetteValue.imageRes,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
            )

            // Overlay avec dégradé
            Box(modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1f)
                .gradientItemBackground())

            // Title displayed over the overlay
            Text(
                text = stringResource(vignetteValue.titleRes),
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(cornerRadius),
                color = Color.White,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.h3
            )
    }
}
