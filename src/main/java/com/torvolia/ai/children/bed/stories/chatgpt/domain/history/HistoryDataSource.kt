/*
 * Storage contract for history entries: suspend functions insert an item or flag, unflag or delete
 * one by id, while getters return CommonFlow values, lists for filtered groups and a nullable item
 * for lookups by id or ChatGPT id.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.domain.history

import com.torvolia.ai.children.bed.stories.core.domain.utils.CommonFlow

interface HistoryDataSource {
    suspend fun insertHistoryItem(item: HistoryItem)
    suspend fun setFavorites(id: Long)
    suspend fun removeFavorites(id: Long)
    suspend fun deleteHistoryItem(id: Long)
    fun getHistory(): CommonFlow<List<HistoryItem>>
    fun getBasicStories(): CommonFlow<List<HistoryItem>>
    fun getFavoritesStories(): CommonFlow<List<HistoryItem>>
    fun getHistoryById(id: Long): CommonFlow<HistoryItem?>
    fun getHistoryByIdChatGpt(idChatGpt: String): CommonFlow<HistoryItem?>
    fun getChatGptStories(): CommonFlow<List<HistoryItem>>
}
