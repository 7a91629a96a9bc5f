/*
 * Renders the stories list as a Compose grid driven by the StoriesState passed in, and sends each
 * action wired here out as a StoriesEvent through onEvent or as a RouteEvent through onNavigate.
 * Each time the current navigation back stack entry resumes, it asks for a data refresh. It reads
 * a preference once and combines it with the state to decide whether story items show a lock. The
 * grid starts with a full-width header (back, sort, title and optional audio filter toggles) built
 * with the header helper, then shows one ItemStory per history item, limited to audio stories when
 * the state asks for it.
 */
package com.torvolia.ai.children.bed.stories.android.stories.presentation.screen

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Sort
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.component.gradientBackground
import com.torvolia.ai.children.bed.stories.android.core.theme.gradientStartBackgroundHome
import com.torvolia.ai.children.bed.stories.android.core.theme.textBigColor
import com.torvolia.ai.children.bed.stories.android.home.presentation.OLD_USER
import com.torvolia.ai.children.bed.stories.android.stories.presentation.component.ItemStory
import com.torvolia.ai.children.bed.stories.android.stories.presentation.component.SortDropdown
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.stories.StoriesEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.stories.StoriesState

/**
 * Holds no mutable UI state of its own: sort menu visibility, the audio filter and the list all
 * come from state, so every visible change has to come back through a new StoriesState after an
 * event.
 */
@Composable
fun StoriesScreen(
    state: StoriesState,
    navController: NavController,
    onEvent: (StoriesEvent) -> Unit,
    onNavigate: (RouteEvent) -> Unit,
) {
    // The cast needs the composition to be hosted directly in an Activity, because getPreferences
    // below is an Activity method that returns preferences private to that activity.
    val activity = LocalContext.current as Activity
    // These resources resolve each item's audioRes, which is treated as a boolean resource id, in
    // both the header check and the audio filter.
    val resources = LocalContext.current.resources

    // Old users never see the unlock button on stories
    val sharedPref = activity.getPreferences(Context.MODE_PRIVATE)
    // With no keys, remember reads the preference only once while the screen stays in composition,
    // so a change written elsewhere meanwhile is not seen. A missing key yields NOT_DEFINED's
    // value, which is then compared against YES.
    val fromOldUser = remember {
        sharedPref.getInt("OLD_USER", OLD_USER.NOT_DEFINED.value) == OLD_USER.YES.value
    }

    // The entry is read during composition; if it is null, lifecycle is null and no refresh
    // observer is attached.
    val currentEntry = navController.currentBackStackEntry
    val lifecycle = currentEntry?.lifecycle
    // Keying on lifecycle removes the old observer and attaches a new one whenever the back stack
    // entry changes. Adding an observer to an already resumed lifecycle also replays ON_RESUME, so
    // a refresh is sent on first display as well as on each return.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Because the event fires on every resume, coming back from reading or creating a
                // story reloads the list.
                onEvent(StoriesEvent.RefreshData)
            }
        }
        lifecycle?.addObserver(observer)
        onDispose {
            // Without removal, observers from earlier entries would stay registered and send
            // duplicate refreshes.
            lifecycle?.removeObserver(observer)
        }
    }

    // Example: showUnlockButton true and the preference equal to YES gives false, so no item shows
    // a lock.
    val unlock = state.showUnlockButton && !fromOldUser

    Scaffold(
        floatingActionButton = {
            if (state.isFromGpt){
                // Only stories created from the generator show this button. It is centred at the
                // bottom, so the grid's 90dp bottom padding lets the last row scroll clear of its
                // 75dp size.
                FloatingActionButton(
                    onClick = {
                        onNavigate(RouteEvent.CreateStory)
                    },
                    modifier = Modifier.size(75.dp),
                    backgroundColor = Color.White,
                    contentColor = gradientStartBackgroundHome
                ) {
                    // Draws the button content held by ComposableSingletonsStoriesScreen.
                    ComposableSingletonsStoriesScreen.addIcon()
                }
            }
        },
        floatingActionButtonPosition = FabPosition.Center
    ) { paddingValues ->
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = 150.dp),
            modifier = Modifier
                .fillMaxSize()
                .gradientBackground(),
            contentPadding = PaddingValues(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 90.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The header occupies the first grid slot and spans every column. GridCells.Adaptive
            // picks the column count as max((width + spacing) / (150 + spacing), 1): on a 360dp
            // screen, 336dp after padding gives (336 + 16) / 166 = 2 columns.
            header {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // Top row with back icon, sort and title
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        // Back icon
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 16.dp)
                                .size(25.dp)
                                .clickable { onNavigate(RouteEvent.Back) },
                            tint = Color.White
                        )

                        // The dropdown is placed before the sort icon in the same TopEnd corner,
                        // so the icon is drawn above it. Whether it is open depends only on
                        // state.isSortOpen, so dismissing and choosing both rely on the handler
                        // updating the state.
                        SortDropdown(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 16.dp),
                            isOpen = state.isSortOpen,
                            onDismiss = {
                                onEvent(StoriesEvent.StopChoosingSort)
                            },
                            onSelectSort = {
                                onEvent(StoriesEvent.ChooseSort(it))
                            }
                        )

                        // The icon only sends OpenSort; it does not toggle, so a second tap while
                        // the menu is open sends OpenSort again.
                        Icon(
                            imageVector = Icons.Filled.Sort,
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 16.dp)
                                .size(25.dp)
                                .clickable { onEvent(StoriesEvent.OpenSort) },
                            tint = Color.White
                        )

                        // Branch order decides the title: if isFavorites and isFromGpt are both
                        // true, the favorites title wins.
                        val storiesTitle = when {
                            state.isFavorites -> stringResource(
                                id = R.string.favorites_title
                            )
                            state.isFromGpt -> stringResource(
                                id = R.string.story_created_title
                            )
                            else -> stringResource(
                                id = R.string.story_title
                            )
                        }
                        // Centered title
                        Text(
                            text = storiesTitle,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .width(250.dp)
                                .padding(start = 0.dp, top = 24.dp, end = 0.dp, bottom = 0.dp),
                            color = textBigColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.h1.copy(
                                shadow = Shadow(
                                    color = Color.Black,
                                    offset = Offset(4f, 4f),
                                    blurRadius = 4f
                                )
                            )
                        )
                    }

                    // This checks the unfiltered history, so the toggles stay visible while the
                    // audio filter hides non-audio items. A null audioRes counts as no audio.
                    val isAudioPresent = state.historyItems.any {
                        it.uiHistory.audioRes?.let { audio -> resources.getBoolean(audio) } ?: false
                    }
                    // Audio "ALL" and "AUDIO ONLY" options
                    if (isAudioPresent) {

                        // The spacer is inside the if, so the header gets no extra gap when no
                        // story has audio.
                        Spacer(modifier = Modifier.height(16.dp))

                        // Both toggles are 150dp wide with a 24dp gap, so the centred row needs
                        // 324dp.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // "ALL" option
                            Row(
                                modifier = Modifier
                                    .width(150.dp)
                                    .border(1.dp, Color.White, RoundedCornerShape(8.dp))
                                    .clickable {
                                        // Only sends the event; the checkmark moves when
                                        // state.filterOnAudio comes back false.
                                        onEvent(StoriesEvent.FilterAll)
                                    }
                                    .padding(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center
                            ) {
                                Text(
                                    text = stringResource(R.string.all),
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold
                                )

                                // Exactly one of the two toggles shows a check, because each tests
                                // the same flag with opposite sense.
                                if (state.filterOnAudio.not()) {
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Icon(
                                        imageVector = Icons.Filled.Check,
                                        contentDescription = "",
                                        modifier = Modifier.size(20.dp),
                                        tint = Color.White
                                    )
                                }
                            }

                            // Gap between the two toggles.
                            Spacer(modifier = Modifier.width(24.dp))

                            Row(
                                modifier = Modifier
                                    .width(150.dp)
                                    .border(1.dp, Color.White, RoundedCornerShape(8.dp))
                                    .clickable {
                                        // Sends the switch to audio-only; the list below is
                                        // filtered on the next state that has filterOnAudio true.
                                        onEvent(StoriesEvent.FilterAudio)
                                    }
                                    .padding(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center
                            ) {
                                // Label for the audio-only toggle.
                                Text(
                                    text = stringResource(R.string.audio_only),
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold
                                )
                                // Mirrors the test on the ALL toggle so the two checks never show
                                // together.
                                if (state.filterOnAudio) {
                                    Spacer(modifier = Modifier.width(8.dp))
                                    // Checkmark marking audio-only as the active filter.
                                    Icon(
                                        imageVector = Icons.Filled.Check,
                                        contentDescription = "",
                                        modifier = Modifier.size(20.dp),
                                        tint = Color.White
                                    )
                                }
                            }
                        }

                    }
                }
            }
            // Uses the same audio test as isAudioPresent. Example: with three items of which one
            // has audioRes resolving to true, the filtered list has one item.
            val list = if (state.filterOnAudio) {
                state.historyItems.filter { it.uiHistory.audioRes?.let { audio -> resources.getBoolean(audio) } ?: false }
            } else {
                state.historyItems
            }
            // Items are addressed by index into list, and the click lambdas capture that list, so
            // each reads the id from the list built in this composition.
            items(list.size) {
                // Opening an item routes by its id, and deleting sends DeleteCreatedStory with the
                // same id; removal from the grid waits for the updated state.
                ItemStory(
                    historyItem = list[it],
                    showLock = unlock,
                    onClick = {
                        onNavigate(RouteEvent.ReadExistingStory(list[it].id))
                    },
                    deleteOnClick = {
                        onEvent(StoriesEvent.DeleteCreatedStory(list[it].id))
                    }
                )
            }
        }
    }
}

/**
 * Wraps item so that its span is the grid's maxLineSpan, making the content fill a whole row
 * whatever the current column count.
 */
fun LazyGridScope.header(
    content: @Composable LazyGridItemScope.() -> Unit
) {
    item(
        span = { GridItemSpan(this.maxLineSpan) },
        content = content
    )
}
