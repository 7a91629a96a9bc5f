/*
 * Renders a subscription offer screen with a close icon, a scrolling list, a price line, a
 * free-trial button and two text links, and turns taps into calls to onEvent and onNavigate. On
 * first composition it reports a screen-start event, and it hands back
 * PurchaseOfferScreenDisposeResult as the effect's dispose result. A LaunchedEffect watches two
 * state flags. When subscribed is set it shows a toast and navigates Home. When a notification
 * permission request is wanted, it asks on API 33+ and reports a grant below that level. The price
 * text is picked from the trial flags and offeringsPrice. Review, RatingBar and ButtonTry are
 * standalone building blocks.
 */
package com.torvolia.ai.children.bed.stories.android.purchase.presentation.screen

import android.Manifest
import android.app.Activity
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvolia.ai.children.bed.stories.android.core.utils.convertAnnualPriceToMonthly
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion.QonversionEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion.QonversionState

@Composable
fun PurchaseOfferScreen(
    state: QonversionState,
    onEvent: (Activity, QonversionEvent) -> Unit,
    onNavigate: (RouteEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // onEvent needs an Activity, so this screen must be hosted in a context that is itself an
    // Activity, or the cast throws.
    val activity = LocalContext.current as Activity
    val context = LocalContext.current
    // Keyed on Unit, the block runs once per entry into composition. Its last expression is the
    // DisposableEffectResult whose dispose Compose calls when the screen leaves.
    DisposableEffect(Unit) {
        onEvent(activity, QonversionEvent.ScreenStarted("PurchaseOfferScreen"))

        PurchaseOfferScreenDisposeResult(onEvent, activity)
    }
    // The launcher is registered unconditionally during composition so it exists before the effect
    // below launches it. The user's answer comes back as NotificationPermissionReceived.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            onEvent(activity, QonversionEvent.NotificationPermissionReceived(isGranted))
        }
    )
    // A change in either flag restarts the effect, and each run checks both flags. For example, if
    // subscribed stays true and the ask flag later changes, the toast and navigation run again.
    LaunchedEffect(state.subscribed, state.askForNotificationPermission) {
        if (state.subscribed) {
            Toast.makeText(context, context.getString(R.string.subscribed), Toast.LENGTH_LONG).show()
            onNavigate(RouteEvent.Home)
        }
        if (state.askForNotificationPermission) {
            // FOR API LEVEL SUPERIOR OR EQUAL TO 33
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                onEvent(activity, QonversionEvent.NotificationPermissionReceived(true))
            }
        }
    }

    // The whole screen sits on a fixed dark background and fills the available height.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxHeight()
            .background(color = Color(0xFF203F46))

    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A full-width box lets the close icon align to the top-end corner.
            Box(modifier = Modifier.fillMaxWidth()) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .size(25.dp)
                        // Closing always reports the close before leaving.
                        .clickable(onClick = CloseAndNavigateAction(activity, onEvent, onNavigate)),
                    tint = Color.White
                )
            }

            // weight(1f) gives the feature list only the height left over, which keeps the price
            // and buttons pinned at the bottom.
            // The caller's modifier is passed to OfferItemContent rather than to the outer
            // container.
            LazyColumn(
                modifier = Modifier
                    .weight(1f),
                content = OffersListContent(modifier)
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The yearly trial wins when both flags are true. The yearly text uses
                // offeringsPrice[1] plus a monthly figure derived from it by
                // convertAnnualPriceToMonthly. The monthly text uses offeringsPrice[0]. So the
                // list needs at least two entries for the yearly branch and one for the monthly
                // branch. With neither flag set the text is empty, but its 8dp padding still takes
                // space.
                val price = when {
                    state.hasYearlyFreeTrial -> stringResource(
                        R.string.priceYearTrial,
                        state.offeringsPrice[1],
                        convertAnnualPriceToMonthly(state.offeringsPrice[1])
                    )

                    state.hasMonthlyFreeTrial -> stringResource(
                        R.string.priceMonth,
                        state.offeringsPrice[0]
                    )

                    else -> ""
                }
                Text(
                    text = price,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(8.dp))
                // PurchaseAction mirrors the price selection above, so the product bought is the
                // one whose price is shown. With neither flag a tap does nothing.
                ButtonTry(onClick = PurchaseAction(state, activity, onEvent))
                Spacer(Modifier.height(8.dp))
                // "See all plans": reports the all-offers event, then opens the full subscription screen.
                TextButton(onClick = SubscribeAction(activity, onEvent, onNavigate), content = showSubLambda)
                // Same close path as the top-right icon: the close is reported first, then Home.
                TextButton(
                    onClick = CloseAndNavigateAction(activity, onEvent, onNavigate),
                    content = { Text(text = stringResource(R.string.cta_no_trial)) })
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}

/**
 * The offer's list item: the free trial's title and its three steps.
 */
@Composable
fun OfferItemContent(modifier: Modifier) {
    // The horizontal padding is appended after whatever the caller's modifier already holds.
    Column(modifier.padding(horizontal = 24.dp)) {
        Text(
            text = stringResource(R.string.title_free_trial),
            color = Color.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
        // Each pair is a title resource and its description resource. Each is destructured and
        // rendered below its own 16dp spacer.
        listOf(
            R.string.free_trial_1 to R.string.free_trial_desc_1,
            R.string.free_trial_2 to R.string.free_trial_desc_2,
            R.string.free_trial_3 to R.string.free_trial_desc_3
        ).forEach { (title, desc) ->
            Spacer(Modifier.height(16.dp))
            Text(text = stringResource(title), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text(text = stringResource(desc), color = Color.White, fontSize = 14.sp)
        }
    }
}

@Composable
fun Review(text: String, name: String, country: String) {
    // The order of modifiers matters here. The outer padding spaces the cards apart, clip rounds
    // the corners before the background is drawn, alpha 0.8 fades the whole card including its
    // text, and the last padding is the card's inner margin.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .alpha(0.8f)
            .background(color = Color(0xFF14292E))
            .padding(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = name,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(4.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Five stars are always drawn; the function takes no rating value.
            repeat(5) {
                Icon(
                    imageVector = Icons.Default.Star,
                    contentDescription = "",
                    modifier = Modifier.size(15.dp),
                    tint = Color.Yellow
                )
            }
            Spacer(Modifier.width(8.dp))
            Text(
                text = country,
                color = Color.White,
                fontSize = 12.sp
            )
        }
        Spacer(Modifier.height(4.dp))
        Text(
            text = text,
            color = Color.White,
            fontSize = 14.sp
        )
    }
}

/**
 * Design-time preview with fixed sample text.
 */
@Preview
@Composable
fun PreviewReview() {
    Review(
        text = "Application super pour mes enfants",
        name = "Marie L.",
        country = "France"
    )
}

/**
 * A row of five yellow stars at the default icon size. Unlike Review's stars, these have no fixed
 * size.
 */
@Composable
fun RatingBar() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        repeat(5) {
            Icon(
                imageVector = Icons.Default.Star,
                contentDescription = "",
                tint = Color.Yellow
            )
        }
    }
}

@Composable
fun ButtonTry(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Clickable comes after the 24dp horizontal padding, so taps in those side margins do not
    // trigger onClick. Shadow clips to the 16dp rounded shape because its clip defaults to true
    // for nonzero elevation, which rounds the background drawn after it. The border and the 16dp
    // inner padding follow.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 24.dp,
                vertical = 0.dp
            )
            .clickable(onClick = onClick)
            .shadow(
                elevation = 15.dp,
                spotColor = Color.Black,
                shape = RoundedCornerShape(16.dp)
            )
            .background(color = MaterialTheme.colors.secondary)
            .clip(RoundedCornerShape(16.dp))
            .border(
                width = 2.dp,
                color = Color.White,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The full-width box lets the label center in the button. maxLines = 1 keeps a long
        // translation on a single line.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.start_free_trial),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.h3
            )
        }
    }
}
