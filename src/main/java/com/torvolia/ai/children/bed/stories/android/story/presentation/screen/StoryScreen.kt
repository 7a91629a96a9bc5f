/*
 * Renders the story reading screen: a scrolling story list, a player card laid over it, and a
 * bottom panel that either plays audio or records the user's own reading. State flows one way:
 * StoryState comes in, and user actions go out as StoryEvent through onEvent or as RouteEvent
 * through onNavigate. StoryScreen turns one-shot flags in the state into toasts and sends a
 * matching "seen" event back for each one. It also keeps the screen awake, notices when the reader
 * reaches the end of the list, and launches the in-app review flow. The only local state it holds
 * is dialog visibility and the guards for scrolling and review. The bottom panel uses AudioStory
 * for bundled audio that is enabled; otherwise SelfAudioStory chooses between playing back the
 * user's recording and recording a new one.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation.screen

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material.icons.rounded.PauseCircleFilled
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.google.android.play.core.review.ReviewManagerFactory
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.component.gradientBackground
import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent.LottieConfetti
import com.torvolia.ai.children.bed.stories.android.core.utils.retrieveReadingTimeForText
import com.torvolia.ai.children.bed.stories.android.home.presentation.OLD_USER
import com.torvolia.ai.children.bed.stories.android.story.presentation.component.ComposableLifecycle
import com.torvolia.ai.children.bed.stories.android.story.presentation.component.PlayerCard
import com.torvolia.ai.children.bed.stories.android.story.presentation.component.rememberReviewTask
import com.torvolia.ai.children.bed.stories.android.story.presentation.component.waves.AudioWaveform
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptError
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.RecordSizeType
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.RecordStatus
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryState
import kotlin.math.abs

/**
 * Builds the full screen from one StoryState snapshot. Every composable below reads that same
 * snapshot, and every change goes back to the caller as an event, so this screen never edits the
 * story state itself.
 */
@Composable
fun StoryScreen(
    state: StoryState,
    navController: NavController,
    onEvent: (StoryEvent) -> Unit,
    onNavigate: (RouteEvent) -> Unit
) {
    val context = LocalContext.current
    // The cast with "as" throws if the current context is not itself an Activity, so this screen
    // must be hosted directly in an Activity. The window flags and the review flow both need this
    // Activity.
    val activity = LocalContext.current as Activity
    val parentEntry = navController.currentBackStackEntry
    val lifecycle = parentEntry?.lifecycle

    // This observes the back-stack entry's lifecycle, not the Activity's. If there is no current
    // entry, no observer is added.
    DisposableEffect(lifecycle) {
        val observer = LifecycleRefreshObserver(onEvent)

        lifecycle?.addObserver(observer)
        // A DisposableEffect block must return a DisposableEffectResult, and this object is that
        // result. Compose runs it when lifecycle changes or when the screen leaves composition.
        DisposeLifecycleObserverResult(lifecycle, observer)
    }

    // Runs again whenever any of the three flags changes. Each flag that is true shows its toast
    // and sends its "seen" event. If the handler clears the flag, the next run finds it false and
    // shows nothing. For example, hasBeenAddedToFavorites going false to true shows one toast,
    // then AddedFavoritesToastSeen is sent. If more than one flag is true, each of their toasts is
    // shown in order.
    LaunchedEffect(
        key1 = state.hasBeenAddedToFavorites,
        key2 = state.hasBeenRemovedFromFavorites,
        key3 = state.errorOnDownload
    ) {
        if (state.hasBeenAddedToFavorites) {
            Toast.makeText(context, context.getString(R.string.added_fav), Toast.LENGTH_LONG).show()
            onEvent(StoryEvent.AddedFavoritesToastSeen)
        }

        if (state.hasBeenRemovedFromFavorites) {
            Toast.makeText(context, context.getString(R.string.removed_fav), Toast.LENGTH_LONG).show()
            onEvent(StoryEvent.RemovedFavoritesToastSeen)
        }

        if (state.errorOnDownload) {
            Toast.makeText(context, context.getString(R.string.error_download), Toast.LENGTH_LONG).show()
            onEvent(StoryEvent.ErrorDownloadMessageSeen)
        }
    }

    // Kept apart from the effect above so the report toast depends only on its own flag, and a
    // change in the favorite or download flags never shows it again.
    LaunchedEffect(key1 = state.showToastReport) {
        if (state.showToastReport) {
            Toast.makeText(context, context.getString(R.string.report_toast), Toast.LENGTH_LONG).show()
            onEvent(StoryEvent.ToastReportSeen)
        }
    }

    // Keep the screen on while screenKeepOn is set, and no longer once the screen is left
    DisposableEffect(key1 = state.screenKeepOn) {
        if (state.screenKeepOn) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // onDispose also runs before each rerun. So on a key change the flag is first cleared,
        // then the body adds it back or clears it again for the new value.
        onDispose { activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
    }

    // Plain remember, so this lasts only as long as this composition. It starts false again
    // whenever the screen is composed anew, and the review can then be offered once more.
    val reviewShown = remember { mutableStateOf(false) }
    // Wait for UI to be ready
    val initBottom = remember { mutableStateOf(false) }

    // Prevent review to be launch multiple time
    val bottomAlreadyReached = remember { mutableStateOf(false) }

    // Show Dialog on delete
    val showDialog = remember { mutableStateOf(false) }

    // The delete dialog is owned here and not in the audio panel, because SelfAudioStory only gets
    // showDialog and sets it to true.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    onEvent(StoryEvent.DeleteRecord)
                    showDialog.value = false
                    if (state.isPlaying) {
                        // This uses isPlaying as it was at click time, after the delete event
                        // has been sent.
                        onEvent(StoryEvent.StopAudio)
                    }
                }) {
                    Text("Yes")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDialog.value = false }) {
                    Text("No")
                }
            },
            title = {
                Text(text = "Delete Recording")
            },
            text = {
                Text("Are you sure you want to delete the recording?")
            }
        )
    }

    // Show Dialog on report
    val showReportDialog = remember { mutableStateOf(false) }

    // Dismissing by tapping outside and pressing cancel use the same hide action, so both close
    // the report dialog without sending a report.
    if (showReportDialog.value) {
        AlertDialog(
            onDismissRequest = HideDialogAction(showReportDialog),
            confirmButton = {
                TextButton(onClick = ReportStoryAction(onEvent, state, showReportDialog)) {
                    Text(stringResource(R.string.report_ok))
                }
            },
            dismissButton = {
                TextButton(onClick = HideDialogAction(showReportDialog)) {
                    Text(stringResource(R.string.report_cancel))
                }
            },
            title = {
                Text(text = stringResource(R.string.report_title))
            },
            text = {
                Text(stringResource(R.string.report_desc))
            }
        )
    }

    // State to keep track of the scroll position
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = 0,
        initialFirstVisibleItemScrollOffset = 0
    )
    // canScrollForward is false before the list is laid out, and also whenever the whole list fits
    // on screen. So isAtBottom can be true even though nothing has been scrolled.
    val isAtBottom = !listState.canScrollForward

    // The first run happens on first composition whatever isAtBottom is, so it only sets
    // initBottom. Example: the first run sees true before layout and does nothing. After layout
    // the value becomes false, which runs it again with no action. When the user scrolls to the
    // end it becomes true, and ReachBottom is sent. If the key never changes after the first run,
    // ReachBottom is not sent.
    LaunchedEffect(key1 = isAtBottom) {
        if (!initBottom.value) {
            // Wait for UI to be ready
            initBottom.value = true
        } else if (isAtBottom && !bottomAlreadyReached.value) {
            // The guard is set before the event is sent, so scrolling away and back to the bottom
            // never sends ReachBottom twice during this composition.
            bottomAlreadyReached.value = true
            onEvent(StoryEvent.ReachBottom)
        }
    }

    // Remembered so recompositions reuse one ReviewManager instead of making a new one each time.
    val reviewManager = remember { ReviewManagerFactory.create(context) }

    // Launch review task in app review backgroud
    val reviewInfo = rememberReviewTask(reviewManager)

    // reviewInfo is null until the review task finishes, and keying on it reruns the check once it
    // arrives. isLoading is read here but is not a key, so a change in isLoading alone does not
    // rerun this block. reviewShown is set only when a flow was really launched, so a null
    // reviewInfo leaves the next try open.
    LaunchedEffect(key1 = reviewInfo, key2 = state.needToShowReview, key3 = state.reachedBottom) {
        // Example: needToShowReview is true and isLoading is false. When reviewInfo arrives, the
        // flow is launched and reviewShown becomes true. A later reachedBottom change reruns the
        // block, but !reviewShown now fails, so there is no second launch.
        if ((state.needToShowReview || state.reachedBottom) && !reviewShown.value && !state.isLoading) {
            reviewInfo?.let {
                // Needs the hosting Activity, and the same cast rule applies as for activity
                // above.
                reviewManager.launchReviewFlow(context as Activity, it)
                reviewShown.value = true
            }
        }
    }

    // As an expression, this when must cover every ChatGptError constant plus null. Adding a
    // constant therefore will not compile until it is given a branch here. Three errors share the
    // service-unavailable text, CLIENT_ERROR has its own text, and null gives no message.
    val message = when (state.error) {
        ChatGptError.SERVICE_UNAVAILABLE -> context.getString(R.string.error_service_unavailable)
        ChatGptError.SERVER_ERROR -> context.getString(R.string.error_service_unavailable)
        ChatGptError.CLIENT_ERROR -> context.getString(R.string.client_error)
        ChatGptError.UNKNOWN_ERROR -> context.getString(R.string.error_service_unavailable)
        null -> null
    }

    // message is worked out during composition from the same state.error this effect is keyed on,
    // so the toast always matches the error that started the run.
    LaunchedEffect(key1 = state.error) {
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            onEvent(StoryEvent.OnErrorSeen)
        }
    }

    // The list fills the screen under a gradient. The player card and the bottom audio or record
    // panel are drawn after the Scaffold, so they sit above it.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
    ) { scaffoldPadding ->
        LazyColumn(
            state = listState,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .gradientBackground()
                .padding(scaffoldPadding)
                .padding(horizontal = 16.dp, vertical = 0.dp),
            // The story's header, text, sequel button and trailing space; while a sequel loads,
            // its animation takes the place of the sequel button.
            content = StoryScreenLazyContent(state, onNavigate, showReportDialog, onEvent)
        )

        // Add confetti condition on top of our scaffold
        if (state.isNew) {
            // Drawn after the LazyColumn inside the Scaffold content, so the confetti covers the
            // story while isNew stays true.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                LottieConfetti()
            }
        }
    }

    // The 80 dp top padding sets where the player card sits. It gets the scroll direction so it
    // can react to scrolling up versus down.
    Box(
        modifier = Modifier
            .padding(top = 80.dp, bottom = 0.dp, start = 0.dp, end = 0.dp)
    ) {
        PlayerCard(isScrollingUp(listState), state.isPlaying)
    }

    // A null historyItem or a null audioRes both send the screen to the self-recorded path below.
    val audioRes = state.historyItem?.uiHistory?.audioRes

    if (audioRes != null) {
        // Compared with false and not negated, so a null historyItem gives null == false, which is
        // false. Only a known non-ChatGPT story counts as bundled.
        val isBundled = state.historyItem?.isFromChatGpt == false

        // Reads audioRes as a boolean resource id. Both conditions must hold for the bundled
        // player without delete; a ChatGPT story or a false resource falls through to the user's
        // own recording.
        if (isBundled && context.resources.getBoolean(audioRes)) {
            AudioStory(
                state = state,
                onEvent = {
                    onEvent(it)
                },
                onNavigate = {
                    onNavigate(it)
                },
                canBeDeleted = false
            )
        } else {
            // Self Generate Audio Story
            SelfAudioStory(
                state = state,
                onEvent = {
                    onEvent(it)
                },
                onNavigate = {
                    onNavigate(it)
                },
                showDialog = showDialog
            )
        }

    } else {
        // Self Generate Audio Story
        SelfAudioStory(
            state = state,
            onEvent = {
                onEvent(it)
            },
            onNavigate = {
                onNavigate(it)
            },
            showDialog = showDialog
        )
    }
}

/**
 * Picks the panel for audio the user makes themselves. With a saved recording it shows playback
 * with a delete button, and the button only opens StoryScreen's confirm dialog. Without a
 * recording it shows the recorder.
 */
@Composable
private fun SelfAudioStory(
    state: StoryState,
    onEvent: (StoryEvent) -> Unit,
    onNavigate: (RouteEvent) -> Unit,
    showDialog: MutableState<Boolean>
) {
    if (state.hasRecord) {
        // Play the recorded audio
        AudioStory(
            state = state,
            onEvent = {
                onEvent(it)
            },
            onNavigate = {
                onNavigate(it)
            },
            canBeDeleted = true,
            onDelete = ShowDialogAction(showDialog)
        )
    } else {
        // Record the user's own audio
        RecordStory(
            state = state,
            onEvent = {
                onEvent(it)
            },
            onNavigate = {
                onNavigate(it)
            }
        )
    }
}

/**
 * Recorder panel. Leaving the app pauses the recording and destruction stops it, so recording
 * never keeps running unseen. Microphone permission is asked for when the state asks, and the
 * answer goes back as an event.
 */
@Composable
private fun RecordStory(
    state: StoryState,
    onEvent: (StoryEvent) -> Unit,
    onNavigate: (RouteEvent) -> Unit
) {
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_PAUSE) {
            onEvent.invoke(StoryEvent.PauseRecord)
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            onEvent.invoke(StoryEvent.StopRecord)
        }
    }

    // Handle permission request
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            onEvent.invoke(
                StoryEvent.RecordPermissionReceived(isGranted)
            )
        }
    )

    // Keyed on the flag, so the system prompt opens only when the flag changes to true. If it
    // stays true, no second prompt opens until it turns false and then true again.
    LaunchedEffect(key1 = state.askForRecordPermission) {
        if (state.askForRecordPermission) {
            // The permission result does not come back here. It comes through the launcher's
            // onResult above as RecordPermissionReceived.
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(horizontal = 24.dp, vertical = 16.dp)
                .clip(RoundedCornerShape(24.dp))
                .shadow(10.dp, spotColor = Color.Black)
                .background(Color.White.copy(alpha = 0.95f))
                .border(1.dp, Color.Gray, RoundedCornerShape(24.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Animates between panel sizes. COLLAPSED shows only the mic button, EXTENDED shows
            // the timer, waveform and controls, and any other size type draws nothing.
            AnimatedContent(
                targetState = state.recordStatus.recordStatus.sizeType
            ) { sizeType ->
                when (sizeType) {
                    RecordSizeType.COLLAPSED -> {
                        Box(
                            modifier = Modifier
                                // Record starts a recording from None and resumes one from
                                // Paused; locked audio asks to unlock premium instead.
                                .clickable(onClick = RecordStoryClickAction(state, onEvent, onNavigate))
                                .padding(16.dp)
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Mic,
                                contentDescription = "Record",
                                modifier = Modifier
                                    .size(35.dp),
                                tint = Color.Red
                            )
                        }
                    }
                    RecordSizeType.EXTENDED -> {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier
                                .padding(16.dp)
                        ) {
                            Spacer(modifier = Modifier.height(8.dp))

                            RecordTime(state)

                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    imageVector = Icons.Outlined.Close,
                                    contentDescription = "Close",
                                    modifier = Modifier
                                        .size(25.dp)
                                        .clickable(onClick = CancelRecordAction(onEvent)),
                                    tint = Color.Black
                                )

                                Spacer(modifier = Modifier.width(25.dp))

                                // While recording is ongoing the middle button pauses. In every
                                // other status it shows the mic, which goes through
                                // RecordStoryInnerClickAction.
                                if (state.recordStatus.recordStatus is RecordStatus.OnGoing) {
                                    Icon(
                                        imageVector = Icons.Rounded.PauseCircleFilled,
                                        contentDescription = "Pause",
                                        modifier = Modifier
                                            .size(35.dp)
                                            .clickable { onEvent(StoryEvent.PauseRecord) },
                                        tint = Color.Red
                                    )
                                } else {
                                    Icon(
                                        imageVector = Icons.Filled.Mic,
                                        contentDescription = "Record",
                                        modifier = Modifier
                                            .size(35.dp)
                                            .clickable(onClick = RecordStoryInnerClickAction(state, onEvent, onNavigate)),
                                        tint = Color.Red
                                    )
                                }


                                Spacer(modifier = Modifier.width(25.dp))

                                Icon(
                                    imageVector = Icons.Outlined.Check,
                                    contentDescription = "Validate",
                                    modifier = Modifier
                                        .size(25.dp)
                                        .clickable(onClick = StopRecordAction(onEvent)),
                                    tint = Color.Black
                                )
                            }

                            Spacer(modifier = Modifier.height(8.dp))
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}

/**
 * Shows the elapsed time and waveform only when the status is OnGoing or Paused. For any other
 * status both stay null and nothing, spacers included, is drawn.
 */
@Composable
private fun RecordTime(state: StoryState) {
    var timeText: String? = null
    when (state.recordStatus.recordStatus) {
        is RecordStatus.OnGoing -> {
            // Both branches read the same field, so a paused recording keeps showing the time it
            // reached.
            timeText = state.recordStatus.recordStatus.elapsedTime
        }
        is RecordStatus.Paused -> {
            timeText = state.recordStatus.recordStatus.elapsedTime
        }
        else -> null
    }

    timeText?.let {
        Text(
            text = it,
            color = Color.Black,
            fontSize = 14.sp
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
    // Same status check as the time above. A paused recording keeps its last waveform on screen.
    var waves: List<Float>? = null

    when (state.recordStatus.recordStatus) {
        is RecordStatus.OnGoing -> {
            waves = state.recordStatus.recordStatus.listWaves
        }
        is RecordStatus.Paused -> {
            waves = state.recordStatus.recordStatus.listWaves
        }
        else -> null
    }

    waves?.let {
        AudioWaveform(amplitudes = it)
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Playback panel used for bundled audio and for the user's recording. Leaving the app pauses
 * playback and destruction stops it. The delete icon is drawn only when canBeDeleted is true.
 */
@Composable
private fun AudioStory(
    state: StoryState,
    onEvent: (StoryEvent) -> Unit,
    onNavigate: (RouteEvent) -> Unit,
    canBeDeleted: Boolean = false,
    onDelete: () -> Unit = {}
) {
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_PAUSE) {
            onEvent.invoke(StoryEvent.PauseAudio)
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            onEvent.invoke(StoryEvent.StopAudio)
        }
    }

    // Activity.getPreferences reads a preferences file private to this Activity, so the flag must
    // be written through the same Activity to be seen here.
    val lifecycleOwner = LocalContext.current as Activity
    val sharedPref = lifecycleOwner.getPreferences(Context.MODE_PRIVATE)

    // Read once per composition. If the stored value changes while this panel is shown, the panel
    // does not see it until it is composed again.
    val paywallReachedBefore = remember {
        sharedPref.getInt("OLD_USER", OLD_USER.NOT_DEFINED.value) == OLD_USER.YES.value
    }

    // Example: isAudioLocked is true, no paywall has been reached before, and isFreeAudio is
    // false, so isLocked is true. If isFreeAudio or historyItem is null, the comparison gives
    // false and the audio is not locked.
    val isLocked = if (state.isAudioLocked && !paywallReachedBefore) {
        state.historyItem?.uiHistory?.isFreeAudio == false
    } else false

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .shadow(10.dp, spotColor = Color.Black)
                .background(Color.White.copy(alpha = 0.95f)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Text(
                    text = stringResource(R.string.listen),
                    modifier = Modifier.align(Alignment.TopCenter),
                    color = Color.Black,
                    fontSize = 16.sp
                )

                if (canBeDeleted) {
                    Icon(
                        imageVector = Icons.Outlined.DeleteOutline,
                        contentDescription = "Delete",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(horizontal = 8.dp, vertical = 0.dp)
                            // The delete dialog asks before the recording is deleted.
                            .clickable(onClick = onDelete),
                        tint = Color.Red
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = state.currentPositionAudio,
                    color = Color.Black,
                    fontSize = 12.sp
                )

                Spacer(modifier = Modifier.width(4.dp))

                LinearProgressIndicator(state.progressAudio)

                Spacer(modifier = Modifier.width(4.dp))

                // Without a known audio length, estimate it from the reading time of the text
                val lengthAudio = state.lengthAudio ?: state.historyItem?.let { historyItem ->
                    if (historyItem.isFromChatGpt) {
                        // The ChatGPT story text is estimated directly, because such a story has
                        // no text resource.
                        val readingTime = retrieveReadingTimeForText(historyItem.story)
                        // Pads each part of the pair to two digits, so a reading time of (3, 7)
                        // shows as "03:07".
                        String.format("%02d:%02d", readingTime.first, readingTime.second)
                    } else {
                        // A bundled story with no text resource shows "00:00" instead of an
                        // estimate.
                        historyItem.uiHistory.textRes?.let { textRes ->
                            val readingTime = retrieveReadingTimeForText(stringResource(textRes))
                            String.format("%02d:%02d", readingTime.first, readingTime.second)
                        } ?: "00:00"
                    }
                } ?: "00:00"

                Text(
                    text = lengthAudio,
                    color = Color.Black,
                    fontSize = 12.sp
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.Replay10,
                    contentDescription = "Previous",
                    modifier = Modifier
                        .clickable { onEvent(StoryEvent.RewindAudio) }
                        .size(35.dp)
                )
                Spacer(modifier = Modifier.width(16.dp))
                // While downloading, the spinner takes the place of the play button, so play
                // cannot be tapped until the download ends.
                if (state.isDownloading) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(45.dp),
                    )
                } else {
                    Icon(
                        if (state.isPlaying) Icons.Filled.Pause else Icons.Filled.PlayCircle,
                        contentDescription = "Play",
                        modifier = Modifier
                            .clickable {
                                // One button handles both playing and pausing; only its icon
                                // follows isPlaying. While the audio is locked, the tap asks to
                                // unlock premium and passes onNavigate so the handler can move to
                                // another screen.
                                if (isLocked) {
                                    onEvent(StoryEvent.UnlockPremium(onNavigate))
                                } else {
                                    onEvent(StoryEvent.PlaySong)
                                }
                            }
                            .size(45.dp)
                    )
                }
                Spacer(modifier = Modifier.width(16.dp))
                Icon(
                    imageVector = Icons.Filled.Forward10,
                    contentDescription = "Next",
                    modifier = Modifier
                        .clickable { onEvent(StoryEvent.ForwardAudio) }
                        .size(35.dp)
                )
            }

            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * Returns whether the list was last scrolled up. It starts as true and changes only when the first
 * visible item's offset has moved at least 100 pixels from the stored baseline while that item's
 * index is above 0. Example: with a baseline of 300 and an offset of 150, diff is 150, so the
 * result is true and the baseline becomes 150. At an offset of 200, diff is -50, under the
 * threshold, so true is kept.
 */
@Composable
private fun isScrollingUp(lazyListState: LazyListState): Boolean {
    // The baseline is keyed on the list state, so a new LazyListState starts over from its own
    // current offset.
    var previousScrollOffset by remember(lazyListState) {
        mutableStateOf(lazyListState.firstVisibleItemScrollOffset)
    }
    var previousValue by remember(lazyListState) { mutableStateOf(true) }

    return remember(lazyListState) {
        derivedStateOf {
            // The offset is measured within the first visible item. When that item changes, the
            // offset can jump, and the diff may reflect that jump rather than the distance
            // actually scrolled.
            val diff = previousScrollOffset - lazyListState.firstVisibleItemScrollOffset
            val scrollUp: Boolean

            // At index 0 the direction never changes, so the last value is kept while the top item
            // is first.
            if (abs(diff) >= 100 && lazyListState.firstVisibleItemIndex > 0) {
                previousScrollOffset = lazyListState.firstVisibleItemScrollOffset
                previousValue = diff > 0
                scrollUp = diff > 0
            } else {
                scrollUp = previousValue
            }
            scrollUp
        }
    }.value
}
