/*
 * Tests AndroidChatGptViewModel, built by hand on a SQLDelight history, a Ktor OkHttp client,
 * Firebase Remote Config defaults, Firebase Analytics and Qonversion. Events go in through
 * onEvent, and any route Validate chooses is collected in routes. State is read back as the view
 * model's current value. The tests cover the text-field length caps, the missing age or length
 * warning, the Subscribe route for a non-premium user, and the full path of creating a story
 * against a local chat-completions server, storing it and opening it.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QLaunchMode
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.AndroidChatGptViewModel
import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository
import com.torvolia.ai.children.bed.stories.chatgpt.data.chatgpt.KtorChatGptClient
import com.torvolia.ai.children.bed.stories.chatgpt.data.history.SqlDelightHistoryDataSource
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptUseCase
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent
import com.torvolia.ai.children.bed.stories.core.data.PromptFactory
import com.torvolia.ai.children.bed.stories.core.domain.chatgpt.Prompt
import com.torvolia.ai.children.bed.stories.database.StoryDatabase
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.startChatCompletionsServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoryBuilderViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A null database name makes AndroidSqliteDriver use an in-memory database. JUnit builds a new
     * instance per test, so each test starts with an empty history.
     */
    private val history = SqlDelightHistoryDataSource(StoryDatabase(AndroidSqliteDriver(StoryDatabase.Schema, context, null)))
    private val http = HttpClient(OkHttp) {
        // ignoreUnknownKeys lets replies carry fields the DTOs do not declare. encodeDefaults also
        // sends request fields left at their default values.
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; encodeDefaults = true }) }
    }
    /**
     * Holds every route the view model passes to Validate's callback, in order.
     */
    private val routes = mutableListOf<RouteEvent>()
    private lateinit var viewModel: AndroidChatGptViewModel
    private val state get() = viewModel.state.value

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(context)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        // Tests grant premium through Qonversion.shared.entitlements, so Qonversion is set up
        // before each view model is built, and tearDown clears whatever was granted.
        Qonversion.initialize(QonversionConfig.Builder(context, "test", QLaunchMode.SubscriptionManagement).build())
        viewModel = AndroidChatGptViewModel(
            ChatGptUseCase(KtorChatGptClient(http), history), PromptFactory(context),
            FirebaseRemoteConfig.getInstance(), DataStoreRepository(context), FirebaseAnalytics.getInstance(context)
        )
    }

    @After
    fun tearDown() = Qonversion.shared.entitlements.clear()

    private fun on(event: ChatGptEvent) = viewModel.onEvent(event)

    private fun validate() = on(ChatGptEvent.Validate({ routes += it }, false))

    private fun typeCharacterWithAgeAndLongLength() {
        // These are index 1 of AGE and index 2 of LENGTH. The premium test shows they reach the
        // prompt as aged 4 and 1000 length.
        on(ChatGptEvent.ChoosePreExisted(Prompt.AGE, 1, "3 to 5"))
        on(ChatGptEvent.ChoosePreExisted(Prompt.LENGTH, 2, "Long"))
        on(ChatGptEvent.ChangeText(Prompt.CHARACTER, "Leo the fox"))
    }

    @Test
    fun textOverItsPromptCapIsRefusedAndFlaggedOnce() {
        // For each field, text exactly at the cap is kept without a flag. One character more is
        // refused and raises progressMaxError, and OnProgressMaxSeen clears it. For example,
        // CHARACTER keeps 60 a's and refuses 61 b's, so it still holds the 60 a's.
        mapOf(Prompt.CHARACTER to 60, Prompt.THEME to 80, Prompt.MORAL to 150, Prompt.EMOTION to 40).forEach { (prompt, cap) ->
            on(ChatGptEvent.ChangeText(prompt, "a".repeat(cap)))
            assertFalse(state.progressMaxError)
            on(ChatGptEvent.ChangeText(prompt, "b".repeat(cap + 1)))
            assertTrue(prompt.name, state.progressMaxError)
            on(ChatGptEvent.OnProgressMaxSeen)
            assertFalse(state.progressMaxError)
        }
        assertEquals(listOf(60, 80, 150, 40).map { "a".repeat(it) }, with(state) { listOf(character, theme, moral, emotions) })
        // 60 of 60 characters fills the character progress to exactly 1.
        assertEquals(1f, state.characterProgress)
    }

    @Test
    fun validateWithoutAgeAsksForItOnceAndSendsNothing() {
        // Only length is chosen. Validation needs both age and length, so it only raises
        // missAgeOrLength: nothing loads and nothing is routed.
        on(ChatGptEvent.ChoosePreExisted(Prompt.LENGTH, 0, "Short"))
        validate()
        assertTrue(state.missAgeOrLength)
        on(ChatGptEvent.MissInfoSeen)
        assertFalse(state.missAgeOrLength)
        assertFalse(state.isLoading)
        assertTrue(routes.isEmpty())
    }

    @Test
    fun nonPremiumUserWithAPremiumFieldGoesToSubscribe() {
        // With Long length and a character typed, a user without Premium is routed to Subscribe
        // alone, and isLoading stays false.
        typeCharacterWithAgeAndLongLength()
        validate()
        assertEquals(listOf(RouteEvent.Subscribe), routes)
        assertFalse(state.isLoading)
    }

    @Test
    fun premiumUserGetsTheStoryBuiltFromTheFieldsStoredAndOpened() {
        val server = startChatCompletionsServer()
        System.setProperty("chat.base.url", "http://127.0.0.1:${server.address.port}/v1/chat")
        try {
            Qonversion.shared.entitlements["Premium"] = QEntitlement("Premium", true)
            typeCharacterWithAgeAndLongLength()
            on(ChatGptEvent.ChangeText(Prompt.SECONDARY, "a purple owl named Pip"))
            on(ChatGptEvent.ChangeText(Prompt.ANTAGONIST, "A dragon"))
            on(ChatGptEvent.ChangeText(Prompt.LOCALISATION, "Paris"))
            validate()
            // Idles the main looper every 10 ms for up to 10 seconds, so the result of the request
            // can post back and produce a route.
            val end = System.currentTimeMillis() + 10_000
            while (routes.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // single() asserts exactly one route, a ReadStory whose idStory finds the stored
            // history item.
            val item = runBlocking { history.getHistoryByIdChatGpt((routes.single() as RouteEvent.ReadStory).idStory).first() }!!
            // The prompt ends with the chosen age and length, followed by one sentence per field
            // in the order they were entered.
            assertTrue(item.prompt, item.prompt.endsWith("aged 4, of 1000 length. The main character is Leo the fox. A secondary character is a purple owl named Pip. The antagonist is A dragon. The precise location is Paris."))
            // The stored title is the last field sentence, with its leading space kept and its
            // period dropped.
            assertEquals(" The precise location is Paris", item.title)
            // The story puts the fields one per line, and the view model's state holds the same
            // text.
            assertTrue(item.story, item.story.endsWith("length.\nThe main character is Leo the fox.\nA secondary character is a purple owl named Pip.\nThe antagonist is A dragon.\nThe precise location is Paris."))
            assertEquals(item.story, state.story)
        } finally {
            server.stop(0)
            System.clearProperty("chat.base.url")
        }
    }
}
