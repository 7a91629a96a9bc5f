/*
 * Exercises SqlDelightHistoryDataSource over an in-memory database: the bundled rows present from
 * the start, and the insert and lookups by chat id and by id. It also covers setting and removing
 * a favourite and deleting a created story, and checks that deleting a bundled row leaves it in
 * place.
 */
package com.torvolia.ai.children.bed.stories.chatgpt

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.torvolia.ai.children.bed.stories.chatgpt.data.history.SqlDelightHistoryDataSource
import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryItem
import com.torvolia.ai.children.bed.stories.database.StoryDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryDataSourceTest {
    private val source = SqlDelightHistoryDataSource(StoryDatabase(
        AndroidSqliteDriver(StoryDatabase.Schema, ApplicationProvider.getApplicationContext(), null)))
    /**
     * The id is null so the database assigns one, and the comparisons below null it again.
     */
    private val created = HistoryItem(null, "chat-1", true, "created", false, "prompt", "Moon", "Once.")

    @Test
    fun storesLooksUpFavouritesAndDeletesCreatedStories() = runBlocking {
        // Exactly 47 bundled stories exist before anything is inserted.
        assertEquals(47, source.getBasicStories().first().size)
        source.insertHistoryItem(created)
        val stored = source.getHistoryByIdChatGpt("chat-1").first()!!
        assertEquals(created, stored.copy(id = null))
        assertEquals(stored, source.getHistoryById(stored.id!!).first())
        assertEquals(listOf(stored), source.getChatGptStories().first())

        source.setFavorites(stored.id!!)
        // The favourites list returns the row with isFav set to true.
        assertEquals(listOf(stored.copy(isFav = true)), source.getFavoritesStories().first())
        source.removeFavorites(stored.id!!)
        assertTrue(source.getFavoritesStories().first().isEmpty())

        source.deleteHistoryItem(stored.id!!)
        assertTrue(source.getChatGptStories().first().isEmpty())
    }

    @Test
    fun bundledStoriesAreNotDeleted() = runBlocking {
        // Delete is called on bundled story 1, which must still be found afterwards with uiCode
        // "adventure".
        source.deleteHistoryItem(1)
        assertEquals("adventure", source.getHistoryById(1).first()!!.uiCode)
    }
}
