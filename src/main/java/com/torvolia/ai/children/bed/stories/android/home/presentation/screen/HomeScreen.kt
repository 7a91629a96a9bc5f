/*
 * Renders the home screen as one scrolling column: a header image with a title and an overflow
 * menu, then one large and three small navigation buttons separated by spacers. The composable
 * keeps no state of its own. It reads HomeState and reports back through three channels: onEvent
 * for HomeEvent values, openMenu and closeMenu for the menu's visibility, and onNavigate for
 * RouteEvent destinations. External pages are opened with ACTION_VIEW intents fired from the local
 * context. Deletion runs as a loop: the menu sends DeleteData, the state later sets
 * hasBeenDeleted, a toast is shown, and DeletedSeen is sent back.
 */
package com.torvolia.ai.children.bed.stories.android.home.presentation.screen

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoStories
import androidx.compose.material.icons.filled.Bedtime
import androidx.compose.material.icons.filled.Draw
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.component.gradientHomeBackground
import com.torvolia.ai.children.bed.stories.android.core.theme.textBigColor
import com.torvolia.ai.children.bed.stories.android.home.presentation.HomeEvent
import com.torvolia.ai.children.bed.stories.android.home.presentation.HomeState
import com.torvolia.ai.children.bed.stories.android.home.presentation.component.ButtonHomeNew
import com.torvolia.ai.children.bed.stories.android.home.presentation.component.SmallButtonHomeNew
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import kotlin.reflect.KFunction1

/**
 * onEvent is typed as KFunction1, so callers must pass a function reference such as a method
 * reference rather than a plain lambda. The other callbacks accept any lambda.
 */
@Composable
fun HomeScreen(
    state: HomeState,
    onEvent: KFunction1<HomeEvent, Unit>,
    openMenu: () -> Unit,
    closeMenu: () -> Unit,
    onNavigate: (RouteEvent) -> Unit,
) {
    // The context is captured during composition and reused later inside click handlers and the
    // effect for toasts, string lookup, starting activities and reading the locale.
    val context = LocalContext.current

    // The effect is keyed on the flag, so it restarts only when the flag's value changes. Sending
    // DeletedSeen after the toast lets the state clear the flag. If the flag stayed true, a second
    // deletion setting it to true again would not change the key, and no toast would appear.
    LaunchedEffect(key1 = state.hasBeenDeleted) {
        // When the flag changes back to false, the effect still restarts but does nothing, so
        // clearing the flag shows no toast.
        if (state.hasBeenDeleted) {
            Toast.makeText(
                context,
                context.getString(R.string.delete_cache),
                Toast.LENGTH_LONG,
            ).show()
            onEvent(HomeEvent.DeletedSeen)
        }
    }

    // Spacing is zero, so the gaps between buttons come only from the Spacer items below.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .gradientHomeBackground(),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            // A ratio of 0.97 makes the box slightly taller than it is wide, while the image
            // inside is square. On a 360dp-wide screen the box is about 371dp tall and the image
            // 360dp, which leaves roughly an 11dp strip under the image where the bottom-aligned
            // title sits.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratio = 0.97F),
            ) {
                // A null contentDescription marks the image as decorative for accessibility
                // services. The model here is a drawable resource id, not a URL.
                AsyncImage(
                    model = R.drawable.homepage2,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1F),
                )
                // Tapping the icon only calls openMenu. Whether the menu actually appears depends
                // on the caller updating state.isOpenMenu.
                Icon(
                    imageVector = Icons.Default.MoreVert, contentDescription = null, tint = Color.White,
                    modifier = Modifier
                        .align(alignment = Alignment.TopEnd)
                        .padding(16.dp)
                        .size(25.dp)
                        .clickable {
                            openMenu()
                        }
                )
                // This separate box shares the icon's corner and padding, so the DropdownMenu,
                // which positions itself relative to its parent, opens next to the icon.
                Box(
                    modifier = Modifier
                        .align(alignment = Alignment.TopEnd)
                        .padding(16.dp)
                ) {
                    // Visibility comes entirely from state. None of the items below calls
                    // closeMenu, so the menu stays expanded after an item is clicked until it is
                    // dismissed or the state changes.
                    DropdownMenu(
                        expanded = state.isOpenMenu,
                        onDismissRequest = { closeMenu() },
                    ) {
                        // The privacy page opens in whichever app handles a VIEW intent for that
                        // URI, usually the default browser.
                        DropdownMenuItem(
                            onClick = {
                                val defaultBrowser = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://storyapp.example/bedtime")
                                )
                                context.startActivity(defaultBrowser)
                            },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(
                                text = stringResource(R.string.privacy_policy),
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                        // Only the first locale in the configuration's list is checked, and its
                        // language is the bare code, so regional variants such as pt-BR or fr-CA
                        // also match. For example, a list of [de-DE, fr-FR] selects the German
                        // page, while a first language of nl falls through to English.
                        DropdownMenuItem(
                            onClick = {
                                // Terms page in the device language, English otherwise
                                val isFrench =
                                    context.resources.configuration.locales.get(0).language.equals(
                                        "fr"
                                    )
                                val isGerman =
                                    context.resources.configuration.locales.get(0).language.equals(
                                        "de"
                                    )
                                val isSpanish =
                                    context.resources.configuration.locales.get(0).language.equals(
                                        "es"
                                    )
                                val isPortuguese =
                                    context.resources.configuration.locales.get(0).language.equals(
                                        "pt"
                                    )
                                val isItalian =
                                    context.resources.configuration.locales.get(0).language.equals(
                                        "it"
                                    )
                                val isRussian =
                                    context.resources.configuration.locales.get(0).language.equals(
                                        "ru"
                                    )
                                val isUkrainian =
                                    context.resources.configuration.locales.get(0).language.equals(
                                        "uk"
                                    )
                                val url = if (isFrench) {
                                    "https://storyapp.example/bedtime/conditions-d-utilisation-fr"
                                } else if (isGerman) {
                                    "https://storyapp.example/bedtime/conditions-d-utilisation-de"
                                } else if (isSpanish) {
                                    "https://storyapp.example/bedtime/conditions-d-utilisation-es"
                                } else if (isPortuguese) {
                                    "https://storyapp.example/bedtime/conditions-d-utilisation-pt"
                                } else if (isItalian) {
                                    "https://storyapp.example/bedtime/conditions-d-utilisation-it"
                                } else if (isRussian) {
                                    "https://storyapp.example/bedtime/conditions-d-utilisation-ru"
                                } else if (isUkrainian) {
                                    "https://storyapp.example/bedtime/conditions-d-utilisation-uk"
                                } else {
                                    "https://storyapp.example/bedtime/conditions-d-utilisation-en"
                                }
                                val defaultBrowser = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url)
                                )
                                context.startActivity(defaultBrowser)
                            },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(
                                text = stringResource(R.string.terms_use),
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                        // This item only sends the event. The deletion and its toast come back
                        // through hasBeenDeleted and the effect above.
                        DropdownMenuItem(
                            onClick = {
                                onEvent(HomeEvent.DeleteData)
                            },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(
                                text = stringResource(id = R.string.delete_cache_button),
                                modifier = Modifier
                                    .fillMaxWidth()
                            )
                        }
                        // Exactly one of the two subscription items is shown. Premium users get
                        // the store's subscription-management page opened through an intent, and
                        // everyone else is routed in-app to the Subscribe screen.
                        if (state.isPremium) {
                            DropdownMenuItem(
                                onClick = {
                                    val playStoreUrl = "https://play.google.com/store/account/subscriptions"
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl))
                                    context.startActivity(intent)
                                },
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text(
                                    text = stringResource(id = R.string.unsubscribe),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                )
                            }
                        } else {
                            DropdownMenuItem(
                                onClick = {
                                    onNavigate(RouteEvent.Subscribe)
                                },
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text(
                                    text = stringResource(R.string.subscribe),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                )
                            }
                        }
                    }
                }
                // The title is overlaid on the lower edge of the header box. The shadow's Offset
                // and blur are in pixels, not dp, so the 8-unit drop looks smaller on denser
                // screens.
                Text(
                    text =  stringResource(id = R.string.homepage_title),
                    modifier = Modifier.align(alignment = Alignment.BottomCenter),
                    color = textBigColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h2.copy(
                        fontSize = 44.sp,
                        shadow = Shadow(
                            color = Color.Black,
                            offset = Offset(x = 0F, y = 8F),
                            blurRadius = 4f
                        )
                    ),
                )
            }
        }
        // Each gap is its own lazy item because the column's arrangement adds no spacing.
        item {
            Spacer(Modifier.height(16.dp))
        }
        item {
            // This is the only large button, and it leads to story creation.
            ButtonHomeNew(
                imageVector = Icons.Default.Draw,
                text = stringResource(id = R.string.create_button),
                onClick = {
                    onNavigate(RouteEvent.CreateStory)
                }
            )
        }
        item {
            Spacer(Modifier.height(13.dp))
        }
        item {
            SmallButtonHomeNew(
                imageVector = Icons.Default.AutoStories,
                text = stringResource(id = R.string.stories),
                onClick = {
                    onNavigate(RouteEvent.OpenExistingStories)
                }
            )
        }
        // 13.dp times 4 gives 52dp, a wider gap that sets the stories button apart from the two
        // buttons that follow.
        item {
            Spacer(Modifier.height(13.dp * 4))
        }
        // This button and the favorites button below are separated by the standard 13dp gap.
        item {
            SmallButtonHomeNew(
                imageVector = Icons.Default.Bedtime,
                text = stringResource(id = R.string.my_stories),
                onClick = {
                    onNavigate(RouteEvent.OpenCreatedStories)
                }
            )
        }

        item {
            Spacer(Modifier.height(13.dp))
        }
        item {
            SmallButtonHomeNew(
                imageVector = Icons.Default.Favorite,
                text = stringResource(id = R.string.favorites),
                onClick = {
                    onNavigate(RouteEvent.OpenFavoritesStories)
                }
            )
        }

        // A 32dp trailing spacer keeps the last button from sitting flush against the end of the
        // list when scrolled fully down.
        item {
            Spacer(Modifier.height(16.dp * 2))
        }
    }
}
