/*
 * Tests ChatGptUseCase two ways: with a Ktor client against a local chat-completions server, and
 * with an in-test client that returns fixed replies. The tests check that a reply is split into
 * title and story and stored, and that HTTP and connection failures map to ChatGptError with
 * nothing stored. They also check that PromptFactory fragments include their fields. The server
 * and the chat.base.url property are set before each test and removed after it.
 */
package com.torvolia.ai.children.bed.stories.chatgpt

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.sun.net.httpserver.HttpServer
import com.torvolia.ai.children.bed.stories.chatgpt.data.chatgpt.ChatGptChoiceResponseDto
import com.torvolia.ai.children.bed.stories.chatgpt.data.chatgpt.ChatGptResponseDto
import com.torvolia.ai.children.bed.stories.chatgpt.data.chatgpt.KtorChatGptClient
import com.torvolia.ai.children.bed.stories.chatgpt.data.chatgpt.MessageDto
import com.torvolia.ai.children.bed.stories.chatgpt.data.history.SqlDelightHistoryDataSource
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptClient
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptError
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptException
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptUseCase
import com.torvolia.ai.children.bed.stories.core.data.PromptFactory
import com.torvolia.ai.children.bed.stories.core.domain.chatgpt.PromptGenerator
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.startChatCompletionsServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatGptTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val history = SqlDelightHistoryDataSource(StoryDatabase(AndroidSqliteDriver(StoryDatabase.Schema, context, null)))
    /**
     * ignoreUnknownKeys lets responses carry fields the DTOs lack, and encodeDefaults sends
     * default-valued fields in requests.
     */
    private val http = HttpClient(OkHttp) {
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; encodeDefaults = true }) }
    }
    private lateinit var server: HttpServer

    @Before
    fun start() {
        server = startChatCompletionsServer()
        // The port is read from the server started for this test.
        System.setProperty("chat.base.url", "http://127.0.0.1:${server.address.port}/v1/chat")
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("chat.base.url")
    }

    /**
     * Ignores the prompt and key and returns one choice with the given content, so title parsing
     * is tested without the network.
     */
    private fun replying(content: String) = ChatGptUseCase(object : ChatGptClient {
        override suspend fun requestStory(prompt: String, apiKey: String) =
            ChatGptResponseDto("id", listOf(ChatGptChoiceResponseDto(0, MessageDto("assistant", content), "stop")))
    }, history)

    @Test
    fun createsStoryFromPromptFieldsAndStoresIt() = runBlocking {
        val factory = PromptFactory(context)
        // The BASE fragment is filled with two fields and joined with the CHARACTER fragment.
        val prompt = factory.getStringForPrompt(PromptGenerator.BASE, "3-5", "short") +
            factory.getStringForPrompt(PromptGenerator.CHARACTER, "Leo the fox")
        // The server accepts "local-key"; an empty key gets 401, as the error test notes.
        val item = ChatGptUseCase(KtorChatGptClient(http), history).execute(prompt, "local-key").data!!
        // The title keeps its leading space.
        assertEquals(" The main character is Leo the fox", item.title)
        // The stored story ends with the prompt's own text, which comes back in the server's
        // reply.
        assertTrue(item.story.endsWith("length.\nThe main character is Leo the fox."))
        // Only id differs from the stored row, since the database assigns it.
        assertEquals(item, history.getHistoryByIdChatGpt(item.idChatGpt!!).first()!!.copy(id = null))
    }

    @Test
    fun titleIsTheFirstLineWithoutLabelsOrQuotes() = runBlocking {
        // Blank leading lines are skipped, and the label and quotes are removed from the first
        // line, leaving " La lune". The remaining lines become the story.
        val fr = replying("\n\nTitre : \"La lune\"\nIl était une fois.\nFin.").execute("p", "k").data!!
        assertEquals(" La lune" to "Il était une fois.\nFin.", fr.title to fr.story)
        // A Cyrillic label with a colon is removed the same way.
        assertEquals(" Луна", replying("Заголовок: Луна\nТекст").execute("p", "k").data!!.title)
        // With a single line and no label, the title is empty and the whole text is the story.
        val oneLine = replying("Only a story").execute("p", "k").data!!
        assertEquals("" to "Only a story", oneLine.title to oneLine.story)
    }

    @Test
    fun serviceFailuresMapToChatGptErrorsAndStoreNothing() = runBlocking {
        val useCase = ChatGptUseCase(KtorChatGptClient(http), history)
        fun error(prompt: String, key: String) =
            (runBlocking { useCase.execute(prompt, key) }.throwable as ChatGptException).error
        assertEquals(ChatGptError.CLIENT_ERROR, error("A prompt.", "")) // 401
        assertEquals(ChatGptError.CLIENT_ERROR, error("", "local-key")) // 400
        // Nothing listens on port 1, so the connection is refused. @After clears the property
        // anyway.
        System.setProperty("chat.base.url", "http://127.0.0.1:1/v1/chat")
        assertEquals(ChatGptError.SERVICE_UNAVAILABLE, error("A prompt.", "local-key"))
        // No failed request may leave a stored story.
        assertTrue(history.getChatGptStories().first().isEmpty())
    }

    @Test
    fun everyPromptFragmentCarriesItsFields() {
        val factory = PromptFactory(context)
        // Every generator entry must include its first field. The entry name is used as the
        // failure message.
        PromptGenerator.entries.forEach { assertTrue(it.name, factory.getStringForPrompt(it, "F1", "F2").contains("F1")) }
        // Only BASE is checked for the second field.
        assertTrue(factory.getStringForPrompt(PromptGenerator.BASE, "F1", "F2").contains("F2"))
    }
}
