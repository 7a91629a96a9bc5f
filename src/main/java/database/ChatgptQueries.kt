/*
 * Declares the queries on the historyEntity table. Every read comes in two forms: one takes a
 * mapper over the nine columns, and the other returns HistoryEntity rows. Reads return SqlDelight
 * Query objects, which run only when the caller executes or observes them.
 */
package database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ChatgptQueries : Transacter {
  fun addFavorites(id: Long)

  fun removeFavorites(id: Long)

  fun deleteHistory(id: Long)

  /**
   * The mapper's parameter types follow the table: INTEGER columns arrive as Long and TEXT columns
   * as String. Only idChatGpt, the single column without NOT NULL, is nullable.
   */
  fun <T : Any> getHistory(mapper: (
    id: Long,
    idChatGpt: String?,
    isFromChatGpt: Long,
    uiCode: String,
    isFav: Long,
    prompt: String,
    title: String,
    story: String,
    timestamp: Long
  ) -> T): Query<T>

  fun getHistory(): Query<HistoryEntity>

  fun <T : Any> getBasicStories(mapper: (
    id: Long,
    idChatGpt: String?,
    isFromChatGpt: Long,
    uiCode: String,
    isFav: Long,
    prompt: String,
    title: String,
    story: String,
    timestamp: Long
  ) -> T): Query<T>

  fun getBasicStories(): Query<HistoryEntity>

  fun <T : Any> getChatGptStories(mapper: (
    id: Long,
    idChatGpt: String?,
    isFromChatGpt: Long,
    uiCode: String,
    isFav: Long,
    prompt: String,
    title: String,
    story: String,
    timestamp: Long
  ) -> T): Query<T>

  fun getChatGptStories(): Query<HistoryEntity>

  fun <T : Any> getHistoryById(id: Long, mapper: (
    id: Long,
    idChatGpt: String?,
    isFromChatGpt: Long,
    uiCode: String,
    isFav: Long,
    prompt: String,
    title: String,
    story: String,
    timestamp: Long
  ) -> T): Query<T>

  fun getHistoryById(id: Long): Query<HistoryEntity>

  fun <T : Any> getHistoryByIdChatGpt(idChatGpt: String, mapper: (
    id: Long,
    idChatGpt: String?,
    isFromChatGpt: Long,
    uiCode: String,
    isFav: Long,
    prompt: String,
    title: String,
    story: String,
    timestamp: Long
  ) -> T): Query<T>

  fun getHistoryByIdChatGpt(idChatGpt: String): Query<HistoryEntity>

  fun <T : Any> getHistoryFavorites(mapper: (
    id: Long,
    idChatGpt: String?,
    isFromChatGpt: Long,
    uiCode: String,
    isFav: Long,
    prompt: String,
    title: String,
    story: String,
    timestamp: Long
  ) -> T): Query<T>

  fun getHistoryFavorites(): Query<HistoryEntity>

  /**
   * Takes all nine columns in table order. Only id is nullable here, while every read returns id
   * as a non-null Long.
   */
  fun insertHistoryEntity(
    id: Long?,
    idChatGpt: String?,
    isFromChatGpt: Long,
    uiCode: String,
    isFav: Long,
    prompt: String,
    title: String,
    story: String,
    timestamp: Long
  )
}
