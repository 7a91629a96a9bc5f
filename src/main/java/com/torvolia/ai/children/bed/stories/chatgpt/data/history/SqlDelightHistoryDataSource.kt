package com.torvolia.ai.children.bed.stories.chatgpt.data.history

import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryDataSource
import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryItem
import com.torvolia.ai.children.bed.stories.core.domain.utils.CommonFlow
import com.torvolia.ai.children.bed.stories.core.domain.utils.toCommonFlow
import com.torvolia.ai.children.bed.stories.database.StoryDatabase
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOne
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock

/**
 * Implements HistoryDataSource on top of the generated chatgpt query group of StoryDatabase,
 * turning rows into HistoryItem values and exposing reads as observable flows.
 */
class SqlDelightHistoryDataSource(db: StoryDatabase) : HistoryDataSource {
    /**
     * Every method uses this one query object, so all reads and writes go through the same
     * generated queries.
     */
    private val queries = db.chatgptQueries

    /**
     * asFlow re-runs the query whenever its tables change, so each emission is the full current
     * list, mapped row by row with toHistoryItem and wrapped as a CommonFlow.
     */
    override fun getHistory(): CommonFlow<List<HistoryItem>> {
        return queries.getHistory()
            .asFlow()
            .mapToList()
            .map { entities ->
                entities.map { it.toHistoryItem() }
            }
            .toCommonFlow()
    }

    /**
     * Same re-running list flow as getHistory, built on the getBasicStories query.
     */
    override fun getBasicStories(): CommonFlow<List<HistoryItem>> {
        return queries.getBasicStories()
            .asFlow()
            .mapToList()
            .map { entities ->
                entities.map { it.toHistoryItem() }
            }
            .toCommonFlow()
    }

    /**
     * Same pattern, built on the getChatGptStories query.
     */
    override fun getChatGptStories(): CommonFlow<List<HistoryItem>> {
        return queries.getChatGptStories()
            .asFlow()
            .mapToList()
            .map { entities ->
                entities.map { it.toHistoryItem() }
            }
            .toCommonFlow()
    }

    /**
     * Same pattern, built on the getHistoryFavorites query.
     */
    override fun getFavoritesStories(): CommonFlow<List<HistoryItem>> {
        return queries.getHistoryFavorites()
            .asFlow()
            .mapToList()
            .map { entities ->
                entities.map { it.toHistoryItem() }
            }
            .toCommonFlow()
    }

    /**
     * mapToOne reads a single row on each emission, and SQLDelight's executeAsOne throws when the
     * query returns no row, so the flow expects a story with this idChatGpt to exist.
     */
    override fun getHistoryByIdChatGpt(idChatGpt: String): CommonFlow<HistoryItem?> {
        return queries.getHistoryByIdChatGpt(idChatGpt)
            .asFlow()
            .mapToOne()
            .map {
                it.toHistoryItem()
            }.toCommonFlow()
    }

    /**
     * Same single-row flow as getHistoryByIdChatGpt, keyed by the numeric id instead.
     */
    override fun getHistoryById(id: Long): CommonFlow<HistoryItem?> {
        return queries.getHistoryById(id)
            .asFlow()
            .mapToOne()
            .map {
                it.toHistoryItem()
            }.toCommonFlow()
    }

    /**
     * Booleans are stored as 1L/0L integers, and timestamp is stamped with the current clock in
     * epoch milliseconds at insert time.
     */
    override suspend fun insertHistoryItem(item: HistoryItem) {
        // item.id is passed as given, while the timestamp comes from the clock rather than from
        // item, so inserting the same item twice gives two different times.
        queries.insertHistoryEntity(
            id = item.id,
            idChatGpt = item.idChatGpt,
            isFromChatGpt = if (item.isFromChatGpt) 1L else 0L,
            uiCode = item.uiCode,
            isFav = if (item.isFav) 1L else 0L,
            prompt = item.prompt,
            title = item.title,
            story = item.story,
            timestamp = Clock.System.now().toEpochMilliseconds(),
        )
    }

    /**
     * The row is removed by id, and flows observing that table re-emit without it.
     */
    override suspend fun deleteHistoryItem(id: Long) {
        queries.deleteHistory(id)
    }

    /**
     * Favorite state is changed only by id, through addFavorites here and removeFavorites below.
     */
    override suspend fun setFavorites(id: Long) {
        queries.addFavorites(id)
    }

    override suspend fun removeFavorites(id: Long) {
        queries.removeFavorites(id)
    }
}
