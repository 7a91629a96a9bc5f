/*
 * Drives AndroidStoryViewModel, and in some tests its StoryScreen, over an in-memory database, a
 * DataStoreRepository, Firebase remote config defaults and a local HTTP server for chat
 * completions. setUp points the chat client at that server and storage.dir at a cache folder
 * holding a narration file, and tearDown undoes both. Tests open stories through open() and wait
 * on state through await(). later() advances the main looper's clock, so delays of seconds run at
 * once. Premium is off unless premium() is called.
 */
package com.torvolia.ai.children.bed.stories.android.story

import android.Manifest
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QLaunchMode
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.sun.net.httpserver.HttpServer
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository
import com.torvolia.ai.children.bed.stories.android.di.AppModule
import com.torvolia.ai.children.bed.stories.android.story.presentation.AndroidStoryViewModel
import com.torvolia.ai.children.bed.stories.android.story.presentation.screen.StoryScreen
import com.torvolia.ai.children.bed.stories.chatgpt.data.chatgpt.KtorChatGptClient
import com.torvolia.ai.children.bed.stories.chatgpt.data.history.SqlDelightHistoryDataSource
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptUseCase
import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryItem
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.RecordStatus
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryState
import com.torvolia.ai.children.bed.stories.core.data.PromptFactory
import com.torvolia.ai.children.bed.stories.database.StoryDatabase
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import stubserver.startChatCompletionsServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoryTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * A null name makes AndroidSqliteDriver use an in-memory database, so each test starts from
     * the schema.
     */
    private val history = SqlDelightHistoryDataSource(StoryDatabase(AndroidSqliteDriver(StoryDatabase.Schema, context, null)))
    private val dataStore = DataStoreRepository(context)
    private val remoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * This folder is pointed to by storage.dir. The premium narration test expects the file
     * written here to arrive in filesDir/audio/adventure.mp3.
     */
    private val bucket = File(context.cacheDir, "bucket")
    private lateinit var server: HttpServer
    /**
     * Receives navigation events from the screen and from the Sequel callbacks.
     */
    private var route: RouteEvent? = null

    @Before
    fun setUp() {
        Qonversion.initialize(QonversionConfig(context, "test", QLaunchMode.SubscriptionManagement)).entitlements.clear()
        FirebaseApp.initializeApp(context)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        server = startChatCompletionsServer()
        // The server's port is chosen at start, so the URL is built per test.
        System.setProperty("chat.base.url", "http://127.0.0.1:${server.address.port}/v1/chat")
        System.setProperty("storage.dir", bucket.path)
        // The folders are created before writing, and the text "narration" is what the playback
        // test reads back.
        File(bucket, "audio/en/adventure.mp3").apply { parentFile!!.mkdirs() }.writeText("narration")
    }

    @After
    fun tearDown() {
        // stop(0) closes the server without delay. The cleared properties keep a later test from
        // seeing this test's URL or folder.
        server.stop(0)
        System.clearProperty("chat.base.url")
        System.clearProperty("storage.dir")
    }

    private fun premium() {
        Qonversion.shared.entitlements["Premium"] = QEntitlement("Premium", true)
    }

    /**
     * id defaults to 1, a bundled story. idStory looks up a created story by its chat id, and
     * isNew is passed through to the view model.
     */
    private fun open(id: Long? = 1, idStory: String? = null, isNew: Boolean = false) = AndroidStoryViewModel(
        context, history, SavedStateHandle(mapOf("id" to id, "idStory" to idStory, "isNew" to isNew)), dataStore,
        FirebaseAnalytics.getInstance(context), remoteConfig,
        ChatGptUseCase(KtorChatGptClient(AppModule.provideHttpClient()), history), PromptFactory(context)
    ).also { vm -> vm.viewModelScope.launch { vm.state.collect {} } }

    /** Shows the story screen of the view model that [vm] holds, in an activity. */
    private fun show(vm: State<AndroidStoryViewModel>) = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        .apply { setContent { StoryScreen(vm.value.state.collectAsState().value, rememberNavController(), vm.value::onEvent) { route = it } } }

    /**
     * Inserts a created story and reads back the id the database assigned, looking it up through
     * its chat id "chat-1".
     */
    private fun created(): Long = runBlocking {
        history.insertHistoryItem(HistoryItem(null, "chat-1", true, "created", false, "p", "Moon", "Once upon a time."))
        history.getHistoryByIdChatGpt("chat-1").first()!!.id!!
    }

    /** Runs the main looper until [done] accepts the view model's state. */
    private fun AndroidStoryViewModel.await(done: (StoryState) -> Boolean): StoryState {
        // At most 300 rounds of idle plus 10 ms of sleep, about three seconds.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(state.value)) return state.value
            Thread.sleep(10)
        }
        throw AssertionError("Never reached, last state: ${state.value}")
    }

    private fun AndroidStoryViewModel.loaded() = await { it.historyItem != null }

    /**
     * idleFor advances the looper clock by millis and runs every task that falls due, so waits on
     * delays take no real time.
     */
    private fun later(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Reads the database directly, not the view model state.
     */
    private fun isFav(id: Long) = runBlocking { history.getHistoryById(id).first()!!.isFav }

    private fun playable(file: File) =
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(120_000, 0))

    @Test
    fun opensBundledAndCreatedStoriesWithTheirTextAndReportsACreatedOne() {
        // Kept in a mutable state so the screen can be switched to the created story below.
        val story = mutableStateOf(open(1).apply { loaded() })
        show(story)
        compose.onNodeWithText("Adventure (placeholder title)").assertExists()
        // The text comes from a string resource in another module's R.
        compose.onNodeWithText(context.getString(com.torvolia.ai.children.bed.stories.R.string.story_adventure)).assertExists()

        story.value = open(created()).apply { loaded() }
        compose.onNodeWithText("Moon").assertExists()
        compose.onNodeWithText("Once upon a time.").assertExists()
        // The created story's header holds back, report and favourite.
        compose.onAllNodes(hasClickAction())[1].performClick()
        compose.onNodeWithText("Report (placeholder)").performClick()
        compose.waitForIdle()
        // Selecting Report must show this toast.
        assertEquals("Thank you, the story has been reported (placeholder)", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun favouriteToggleWritesTheDatabaseAndToasts() {
        val vm = open(created()).apply { loaded() }
        show(mutableStateOf(vm))
        // Index 2 is the favourite button in the header order given by the earlier test.
        val favourite = compose.onAllNodes(hasClickAction())[2]

        favourite.performClick()
        // Waits for the state first; waitForIdle then lets the toast be shown before the checks.
        vm.await { it.historyItem!!.isFav }
        compose.waitForIdle()
        // Checks the database row too, not only the state.
        assertTrue(isFav(vm.state.value.historyItem!!.id))
        assertEquals("Added to favorites (placeholder)", ShadowToast.getTextOfLatestToast())

        favourite.performClick()
        vm.await { !it.historyItem!!.isFav }
        compose.waitForIdle()
        assertFalse(isFav(vm.state.value.historyItem!!.id))
        assertEquals("Removed from favorites (placeholder)", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachOpeningCountsAReadingAndTheReviewShowsOnItsRules() {
        // Each opening adds one to the reading count, so the openings below make it 3, 4, 5 and 6.
        runBlocking { dataStore.updateCountReading(2) }
        fun reviewOnOpening(count: Int, isNew: Boolean = false): AndroidStoryViewModel {
            val vm = open(isNew = isNew)
            // Waits until this opening's count is stored and the story has loaded.
            vm.await { runBlocking { dataStore.getCountOfReading().first() } == count && it.historyItem != null }
            // Twenty more rounds let late state changes land, so needToShowReview is not read too
            // early.
            repeat(20) { vm.await { true }; Thread.sleep(10) }
            return vm
        }
        assertFalse(reviewOnOpening(3).state.value.needToShowReview)
        assertTrue(reviewOnOpening(4).state.value.needToShowReview)
        // With the generation count at 2, opening count 5 with isNew true must show the review.
        runBlocking { dataStore.updateCountGeneration(2) }
        assertTrue(reviewOnOpening(5, isNew = true).state.value.needToShowReview)
        val vm = reviewOnOpening(6)
        assertFalse(vm.state.value.needToShowReview)

        // Reaching the bottom asks for a review only with the remote flag bottom_review.
        vm.onEvent(StoryEvent.ReachBottom)
        // Two seconds pass and reachedBottom stays false while bottom_review is not set.
        later(2_000)
        assertFalse(vm.state.value.reachedBottom)
        // Reflection writes "true" for bottom_review into the instance's private values map.
        @Suppress("UNCHECKED_CAST")
        (FirebaseRemoteConfig::class.java.getDeclaredField("values").apply { isAccessible = true }
            .get(remoteConfig) as MutableMap<String, String>)["bottom_review"] = "true"
        vm.onEvent(StoryEvent.ReachBottom)
        // One second of looper time passes before the wait.
        later(1_000)
        vm.await { it.reachedBottom }
    }

    @Test
    fun sequelNeedsPremiumThenOpensTheNewStory() {
        val vm = open(created()).apply { loaded() }
        // Without premium the callback gets Subscribe before onEvent returns, so no wait is
        // needed.
        vm.onEvent(StoryEvent.Sequel("Moon. Once upon a time.") { route = it })
        assertEquals(RouteEvent.Subscribe, route)

        premium()
        vm.onEvent(StoryEvent.Sequel("Moon. Once upon a time.") { route = it })
        // With premium the sequel request goes to the local server, so the test waits for the
        // ReadStory route.
        vm.await { route is RouteEvent.ReadStory }
        // The sequel is looked up by the idStory from the route, with no numeric id.
        val sequel = open(null, idStory = (route as RouteEvent.ReadStory).idStory).loaded().historyItem!!
        assertTrue(sequel.isFromChatGpt)
        // The sequel text must include the text passed with the event.
        assertTrue(sequel.story.contains("Once upon a time."))
    }

    @Test
    fun premiumUserListensToTheDownloadedNarrationPausesAndSkips() {
        premium()
        // Registered on the path the narration is expected to be copied to, before that file
        // exists.
        playable(File(context.filesDir, "audio/adventure.mp3"))
        val vm = open(1).apply { loaded() }

        vm.onEvent(StoryEvent.PlaySong)
        // screenKeepOn follows isPlaying, on while playing and off once paused.
        vm.await { it.isPlaying && it.screenKeepOn }
        assertEquals("narration", File(context.filesDir, "audio/adventure.mp3").readText())
        assertEquals("02:00", vm.state.value.lengthAudio)
        later(30_000)
        // Thirty seconds of a two-minute track gives 30,000 / 120,000 = 0.25.
        vm.await { it.currentPositionAudio == "00:30" && it.progressAudio == 0.25f }

        vm.onEvent(StoryEvent.PauseAudio)
        vm.await { !it.isPlaying && !it.screenKeepOn }
        later(5_000)
        // Position stays at 00:30 while paused, even though five more seconds of looper time pass.
        assertEquals("00:30", vm.state.value.currentPositionAudio)
        vm.onEvent(StoryEvent.ForwardAudio)
        later(500)
        // Forward moves from 00:30 to 00:40, ten seconds on, and Rewind below returns to 00:30.
        vm.await { it.currentPositionAudio == "00:40" }
        vm.onEvent(StoryEvent.RewindAudio)
        later(500)
        vm.await { it.currentPositionAudio == "00:30" }
    }

    @Test
    fun narrationIsLockedWithoutPremiumExceptTheFreeStoryAndADownloadErrorShowsOnce() {
        val story = mutableStateOf(open(1).apply { loaded() })
        show(story)
        // Without premium, tapping Play on story 1 routes to Subscribe.
        compose.onNodeWithContentDescription("Play").performClick()
        assertEquals(RouteEvent.Subscribe, route)

        route = null
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network makes the download fail.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // This is the story the test name calls free. Play must not route to Subscribe for it.
        story.value = open(110047).apply { loaded() }
        compose.onNodeWithContentDescription("Play").performClick()
        compose.waitForIdle()
        later(1_000)
        compose.waitForIdle()
        assertEquals(null, route)
        assertFalse(story.value.state.value.errorOnDownload)
        // Exactly one toast is shown, and errorOnDownload is back to false afterwards.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("The audio could not be downloaded (placeholder)", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun recordingAsksForTheMicrophoneThenRecordsPausesResumesSavesPlaysAndDeletes() {
        premium()
        val vm = open(created()).apply { loaded() }
        val activity = show(mutableStateOf(vm))
        // The microphone permission is not granted yet, so tapping Record must request
        // RECORD_AUDIO from the activity.
        compose.onNodeWithContentDescription("Record").performClick()
        compose.waitForIdle()
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        // Once the permission is granted, the test drives recording through view model events
        // instead of the screen.
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        vm.onEvent(StoryEvent.Record)
        vm.await { it.recordStatus.recordStatus is RecordStatus.OnGoing }
        vm.onEvent(StoryEvent.PauseRecord)
        vm.await { it.recordStatus.recordStatus is RecordStatus.Paused }
        // Record while paused must resume to OnGoing.
        vm.onEvent(StoryEvent.Record)
        vm.await { it.recordStatus.recordStatus is RecordStatus.OnGoing }
        vm.onEvent(StoryEvent.StopRecord)
        vm.await { it.recordStatus.recordStatus is RecordStatus.None && it.hasRecord }
        // The recording is saved as filesDir/audiorecord/<story id>.m4a.
        val recording = File(context.filesDir, "audiorecord/${vm.state.value.historyItem!!.id}.m4a")
        assertTrue(recording.exists())

        // Registering the file as playable lets MediaPlayer prepare the recording.
        playable(recording)
        compose.onNodeWithContentDescription("Play").performClick()
        vm.await { it.isPlaying }
        compose.onNodeWithContentDescription("Delete").performClick()
        // Deletion asks for confirmation, which "Yes" gives.
        compose.onNodeWithText("Yes").performClick()
        // Deleting must stop playback, clear hasRecord and remove the file.
        vm.await { !it.hasRecord && !it.isPlaying }
        assertFalse(recording.exists())
    }
}
