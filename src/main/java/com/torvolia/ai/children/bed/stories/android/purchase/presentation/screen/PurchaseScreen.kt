/*
 * Renders the subscription paywall from a read-only QonversionState snapshot. Close, plan
 * selection, purchase and restore actions go back through onEvent together with the host Activity,
 * and screen changes are left to onNavigate. Lifecycle events are reported when the screen enters
 * and leaves composition. A launched effect reacts to three state flags: it shows toasts, leaves
 * the screen after a subscription, asks for a reset after a failed restore, and requests the
 * notification permission where needed. The body shows a fixed close bar above a scrolling column
 * of features, two priced plan selectors, the subscribe and restore buttons, and legal links
 * opened in a browser.
 */
package com.torvolia.ai.children.bed.stories.android.purchase.presentation.screen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.core.utils.convertAnnualPriceToMonthly
import com.torvolia.ai.children.bed.stories.android.purchase.presentation.component.ButtonSubscribe
import com.torvolia.ai.children.bed.stories.android.purchase.presentation.component.PurchaseDescription
import com.torvolia.ai.children.bed.stories.android.purchase.presentation.component.SelectSubscribe
import com.torvolia.ai.children.bed.stories.android.purchase.presentation.component.rememberAddBox
import com.torvolia.ai.children.bed.stories.android.purchase.presentation.component.rememberMenuBook
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion.QonversionEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion.QonversionState
import com.torvolia.ai.children.bed.stories.core.domain.qonversion.PurchaseType

/**
 * Nothing is stored locally, so the screen changes only when the caller passes a new state. The
 * caller's modifier reaches only the inner scrolling column, not the outer one.
 */
@Composable
fun PurchaseScreen(
    state: QonversionState,
    onEvent: (Activity, QonversionEvent) -> Unit,
    onNavigate: (RouteEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // onEvent takes an Activity rather than a plain Context, so the composition's context is cast
    // to one. The cast requires the screen to be hosted directly in an Activity.
    val activity = LocalContext.current as Activity
    val context = LocalContext.current
    // Keyed on Unit, so ScreenStarted is sent once when the screen enters composition and
    // ScreenDisposed once when it leaves. Recomposition sends neither.
    DisposableEffect(key1 = Unit) {
        onEvent(activity, QonversionEvent.ScreenStarted("PurchaseScreen"))
        onDispose {
            onEvent(activity, QonversionEvent.ScreenDisposed("PurchaseScreen"))
        }
    }
    // The launcher is registered during composition so the effect below can start it later. Its
    // boolean result, granted or denied, is forwarded unchanged as NotificationPermissionReceived.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
            onEvent(activity, QonversionEvent.NotificationPermissionReceived(it))
        }
    // The effect restarts when any of the three flags changes, and all three checks run on each
    // restart. A flag that is still true therefore repeats its branch when another flag changes.
    // For example, a restart caused by askForNotificationPermission while subscribed is still true
    // shows the toast again and navigates again.
    LaunchedEffect(key1 = state.subscribed, state.restoredFailed, state.askForNotificationPermission) {
        if (state.subscribed) {
            Toast.makeText(
                context,
                context.getString(R.string.subscribed),
                Toast.LENGTH_LONG
            ).show()
            // The toast is built from the context before navigating, so it is still shown after
            // the screen is left.
            onNavigate(RouteEvent.Subscribed)
        }
        if (state.restoredFailed) {
            Toast.makeText(
                context,
                context.getString(R.string.restored_failed),
                Toast.LENGTH_LONG
            ).show()
            // The failure toast is shown first, and then ReinitPurchaseState is sent so the
            // handler can reset the purchase state.
            onEvent(activity, QonversionEvent.ReinitPurchaseState)
        }
        if (state.askForNotificationPermission) {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU). Older
            // versions have no such prompt, so the result is reported as granted straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                launcher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            } else {
                onEvent(activity, QonversionEvent.NotificationPermissionReceived(true))
            }
        }
    }
    // The close bar sits in the outer column, outside the scroll region, so it stays in place
    // while the content below scrolls.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .size(25.dp)
                        .clickable {
                            // The analytics close event is sent before the back navigation, while
                            // the screen is still composed.
                            onEvent(activity, QonversionEvent.AnalyticsClose("PurchaseScreen"))
                            onNavigate(RouteEvent.Back)
                        },
                tint = Color.Gray,
            )
        }

        // The scroll state is remembered, so the scroll position survives recomposition.
        val scrollState = rememberScrollState()
        Column(
            modifier =
                modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.pro),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 0.dp),
                color = Color.Black,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(id = R.string.pro2),
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                color = Color.Black,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(30.dp))
            Spacer(Modifier.weight(1f))
            PurchaseDescription(
                title = stringResource(id = R.string.complete_personalisation_title),
                desc = stringResource(id = R.string.complete_personalisation_desc),
                image = rememberMenuBook()
            )
            PurchaseDescription(
                title = stringResource(id = R.string.complete_length_title),
                desc = stringResource(id = R.string.complete_length_desc),
                image = Icons.Default.VolumeUp
            )
            PurchaseDescription(
                title = stringResource(id = R.string.complete_unlimited_title),
                desc = stringResource(id = R.string.complete_unlimited_desc),
                image = rememberAddBox()
            )
            PurchaseDescription(
                title = stringResource(id = R.string.complete_cancel_title),
                desc = stringResource(id = R.string.complete_cancel_desc),
                image = Icons.Default.Cancel
            )
            Spacer(Modifier.height(30.dp))
            Spacer(Modifier.weight(1f))
            // Each selector is highlighted only when purchaseSelected matches its plan. Index 0 of
            // offeringsPrice holds the monthly price and index 1 the yearly price. The trial flag
            // decides which string resource formats the price.
            SelectSubscribe(
                isSelected = state.purchaseSelected == PurchaseType.MONTHLY,
                discount = false,
                title = stringResource(id = R.string.month),
                desc =
                    if (state.hasMonthlyFreeTrial) {
                        stringResource(id = R.string.priceMonth, state.offeringsPrice[0])
                    } else {
                        stringResource(id = R.string.priceMonthNoTrial, state.offeringsPrice[0])
                    },
                onClick = { onEvent(activity, QonversionEvent.SelectMonthly) }
            )
            // Only the yearly option passes discount = true, so only this selector is marked as
            // discounted.
            SelectSubscribe(
                isSelected = state.purchaseSelected == PurchaseType.YEARLY,
                discount = true,
                title = stringResource(id = R.string.annual),
                desc =
                    if (state.hasYearlyFreeTrial) {
                        // The yearly trial text takes two arguments: the yearly price and the
                        // monthly figure that convertAnnualPriceToMonthly derives from that same
                        // price.
                        stringResource(
                            id = R.string.priceYearTrial,
                            state.offeringsPrice[1],
                            convertAnnualPriceToMonthly(state.offeringsPrice[1])
                        )
                    } else {
                        stringResource(id = R.string.priceYear, state.offeringsPrice[1])
                    },
                onClick = { onEvent(activity, QonversionEvent.SelectYearly) }
            )
            Spacer(Modifier.height(16.dp))
            // The analytics event is sent before Purchase. Purchase carries no plan, so which plan
            // is bought depends on the state the handler holds after SelectMonthly or
            // SelectYearly.
            ButtonSubscribe(
                onClick = {
                    onEvent(activity, QonversionEvent.AnalyticsPurchase("PurchaseScreen"))
                    onEvent(activity, QonversionEvent.Purchase)
                }
            )
            // The restore outcome is not handled here. A failure comes back through restoredFailed
            // and shows the toast in the effect above.
            TextButton(
                onClick = {
                    onEvent(activity, QonversionEvent.Restore)
                },
                content = {
                    Text(
                        text = stringResource(id = R.string.restored_button),
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            )
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This link always opens the same privacy page, whatever the device language,
                // unlike the terms link next to it.
                Text(
                    text = stringResource(id = R.string.privacy_policy),
                    modifier = Modifier.clickable {
                        val url = "https://stories-app.example/bedtime"
                        // ACTION_VIEW hands the address to whichever app handles it, usually a
                        // browser.
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(browserIntent)
                    },
                    color = Color.Gray,
                    fontSize = 12.sp
                )
                Spacer(Modifier.width(16.dp))
                // Only the first entry of the device locale list is checked, and only its language
                // code. For example, pt-BR and pt-PT both give "pt", and an unlisted language such
                // as "ca" falls through to the English page.
                Text(
                    text = stringResource(id = R.string.terms_use),
                    modifier = Modifier.clickable {
                        // Terms of use page in the device language, English otherwise
                        val isFr = context.resources.configuration.locales[0].language.equals("fr")
                        val isDe = context.resources.configuration.locales[0].language.equals("de")
                        val isEs = context.resources.configuration.locales[0].language.equals("es")
                        val isPt = context.resources.configuration.locales[0].language.equals("pt")
                        val isIt = context.resources.configuration.locales[0].language.equals("it")
                        val isRu = context.resources.configuration.locales[0].language.equals("ru")
                        val isUk = context.resources.configuration.locales[0].language.equals("uk")
                        // At most one of the flags can be true, so the order of the branches does
                        // not change the result. Adding a language needs both a new flag and a new
                        // branch.
                        val url = if (isFr) {
                            "https://stories-app.example/bedtime/conditions-d-utilisation-fr"
                        } else if (isDe) {
                            "https://stories-app.example/bedtime/conditions-d-utilisation-de"
                        } else if (isEs) {
                            "https://stories-app.example/bedtime/conditions-d-utilisation-es"
                        } else if (isPt) {
                            "https://stories-app.example/bedtime/conditions-d-utilisation-pt"
                        } else if (isIt) {
                            "https://stories-app.example/bedtime/conditions-d-utilisation-it"
                        } else if (isRu) {
                            "https://stories-app.example/bedtime/conditions-d-utilisation-ru"
                        } else if (isUk) {
                            "https://stories-app.example/bedtime/conditions-d-utilisation-uk"
                        } else {
                            "https://stories-app.example/bedtime/conditions-d-utilisation-en"
                        }
                        // The intent is started from the composition's context, so the page opens
                        // on top of the current Activity.
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(browserIntent)
                    },
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
            // A small spacer sits below the links so the last row does not touch the bottom edge
            // of the scroll area.
            Spacer(Modifier.height(8.dp))
        }
    }
}
