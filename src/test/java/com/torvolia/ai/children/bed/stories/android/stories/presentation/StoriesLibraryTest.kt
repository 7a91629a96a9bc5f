package com.torvolia.ai.children.bed.stories.android.stories.presentation

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QLaunchMode
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.torvolia.ai.children.bed.stories.android.stories.presentation.screen.StoriesScreen
import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryDataSource
import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryItem
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.stories.StoriesEvent
import com.torvolia.ai.children.bed.stories.core.domain.stories.Sort
import com.torvolia.ai.children.bed.stories.core.domain.story.Story
import com.torvolia.ai.children.bed.stories.core.domain.utils.toCommonFlow
import com.torvolia.ai.children.bed.stories.core.presentation.UISort
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoriesLibraryTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val history: HistoryDataSource = FakeHistory()

    @Before
    fun unpaidUser() {
        Qonversion.initialize(QonversionConfig(context, "test", QLaunchMode.SubscriptionManagement)).entitlements.clear()
    }

    private fun viewModel(chatGpt: Boolean = false, favorites: Boolean = false) = AndroidStoriesViewModel(
        history, SavedStateHandle(mapOf("chatGptStories" to chatGpt, "isFavoritesStories" to favorites)), context
    ).also { vm -> vm.viewModelScope.launch { vm.state.collect {} } }

    private fun AndroidStoriesViewModel.ids() = state.value.historyItems.map { it.id }

    /** Runs the main looper until [read] gives a value that [done] accepts. */
    private fun <T> await(read: () -> T, done: (T) -> Boolean): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            read().let { if (done(it)) return it }
            Thread.sleep(10)
        }
        throw AssertionError("Never reached, last value: ${read()}")
    }

    @Test
    fun libraryListsTheBundledStoriesNewestFirstAndATapOpensOne() {
        val vm = viewModel()
        await({ vm.ids() }) { it.size == Story.values().size - 1 }
        var route: RouteEvent? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            StoriesScreen(vm.state.collectAsState().value, rememberNavController(), vm::onEvent) { route = it }
        }

        compose.onNodeWithText("Story 47 (placeholder title)").performClick()

        assertEquals(RouteEvent.ReadExistingStory(110047), route)
    }

    @Test
    fun createdStoryShowsUnderMyCreationsAndDeleteRemovesItWithItsRecording() {
        val vm = viewModel(chatGpt = true)
        runBlocking { history.insertHistoryItem(HistoryItem(null, "chat-1", true, "created", false, "p", "Moon", "Once")) }
        val created = await({ vm.state.value.historyItems }) { it.isNotEmpty() }.single()
        assertEquals("Moon", created.title)
        val recording = File(context.filesDir, "audiorecord/${created.id}.m4a")
        recording.parentFile!!.mkdirs()
        recording.writeText("")

        vm.onEvent(StoriesEvent.DeleteCreatedStory(created.id))

        await({ vm.ids() }) { it.isEmpty() }
        assertFalse(recording.exists())
    }

    @Test
    fun favouritesHoldOnlyFavouritesInTheChosenOrder() {
        runBlocking {
            history.setFavorites(100021)
            history.insertHistoryItem(HistoryItem(50, "a", true, "created", true, "", "Short", "one two  three"))
            history.insertHistoryItem(HistoryItem(60, "b", true, "created", true, "", "Long", "word ".repeat(40)))
            history.insertHistoryItem(HistoryItem(null, "c", true, "created", false, "", "Not a favourite", "x"))
        }
        val vm = viewModel(favorites = true)
        // Created stories order after bundled ones by date; bundled ones are as long as their text resource.
        await({ vm.ids() }) { it == listOf(60L, 50L, 100021L) }
        for ((sort, ids) in listOf(
            Sort.DATE_ASC to listOf(100021L, 50L, 60L),
            Sort.LENGTH_ASC to listOf(50L, 100021L, 60L),
            Sort.LENGTH_DESC to listOf(60L, 100021L, 50L),
        )) {
            vm.onEvent(StoriesEvent.ChooseSort(UISort.byCode(sort.code)))
            await({ vm.ids() }) { it == ids }
        }
    }

    @Test
    fun premiumUsersGetNoLocks() {
        Qonversion.shared.entitlements["Premium"] = QEntitlement("Premium", true)
        val vm = viewModel()
        await({ vm.state.value.showUnlockButton }) { !it }
    }
}

/** Stands in for the SQLDelight history: the schema's bundled rows, then what is inserted. */
private class FakeHistory : HistoryDataSource {
    private val rows = MutableStateFlow(Story.values().drop(1).mapIndexed { i, story ->
        HistoryItem(i + when { i < 20 -> 1L; i < 43 -> 100001L; else -> 110001L }, null, false, story.code, false, "", "", "")
    })
    private var nextId = 110048L

    private fun list(filter: (HistoryItem) -> Boolean) = rows.map { it.filter(filter) }.toCommonFlow()
    override suspend fun insertHistoryItem(item: HistoryItem) = rows.update { it + item.copy(id = item.id ?: nextId++) }
    override suspend fun setFavorites(id: Long) = rows.update { l -> l.map { if (it.id == id) it.copy(isFav = true) else it } }
    override suspend fun removeFavorites(id: Long) = rows.update { l -> l.map { if (it.id == id) it.copy(isFav = false) else it } }
    override suspend fun deleteHistoryItem(id: Long) = rows.update { l -> l.filterNot { it.id == id && it.isFromChatGpt } }
    override fun getHistory() = list { true }
    override fun getBasicStories() = list { !it.isFromChatGpt }
    override fun getFavoritesStories() = list { it.isFav }
    override fun getHistoryById(id: Long) = rows.map { l -> l.find { it.id == id } }.toCommonFlow()
    override fun getHistoryByIdChatGpt(idChatGpt: String) = rows.map { l -> l.find { it.idChatGpt == idChatGpt } }.toCommonFlow()
    override fun getChatGptStories() = list { it.isFromChatGpt }
}
