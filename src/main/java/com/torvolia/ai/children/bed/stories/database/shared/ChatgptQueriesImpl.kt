/*
 * Reads and writes rows of the historyEntity table. Six lazy reads return rows filtered or ordered
 * by timestamp, id, favorite flag or origin flag, and four writes insert, delete or change the
 * favorite flag. Each read has two overloads: one takes a mapper over the nine columns, and the
 * other builds HistoryEntity by forwarding to it. While observed, each read's Query sits in one of
 * six listener lists. Every write then calls notifyQueries on all six, so any observer re-runs
 * after any change, even if its rows were untouched.
 */
package com.torvolia.ai.children.bed.stories.database.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import database.ChatgptQueries
import database.HistoryEntity

/**
 * Gets transaction handling and notifyQueries from TransacterImpl. All SQL runs through driver,
 * while database is used only to reach the listener lists that writes notify.
 */
internal class ChatgptQueriesImpl(
  private val database: StoryDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ChatgptQueries {
  /**
   * Holds live getHistory queries that have listeners. A copy-on-write list lets notification
   * iterate while listeners are added or removed concurrently.
   */
  internal val getHistory: MutableList<Query<*>> = copyOnWriteList()

  internal val getBasicStories: MutableList<Query<*>> = copyOnWriteList()

  internal val getChatGptStories: MutableList<Query<*>> = copyOnWriteList()

  internal val getHistoryByIdChatGpt: MutableList<Query<*>> = copyOnWriteList()

  internal val getHistoryFavorites: MutableList<Query<*>> = copyOnWriteList()

  internal val getHistoryById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Indexes 0 to 8 follow the table's column order from SELECT *. Every column except idChatGpt is
   * read with !!, so a NULL in any other column throws NullPointerException when the row is
   * mapped. No SQL runs until the Query executes.
   */
  public override fun <T : Any> getHistory(mapper: (
    id: Long,
    idChatGpt: String?,
    isFromChatGpt: Long,
    uiCode: String,
    isFav: Long,
    prompt: String,
    title: String,
    story: String,
    timestamp: Long,
  ) -> T): Query<T> = Query(-1_504_046_624, getHistory, driver, "chatgpt.sq", "getHistory", """
  |SELECT *
  | FROM historyEntity
  | ORDER BY timestamp DESC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8)!!
    )
  }

  public override fun getHistory(): Query<HistoryEntity> = getHistory { id, idChatGpt,
      isFromChatGpt, uiCode, isFav, prompt, title, story, timestamp ->
    HistoryEntity(
      id,
      idChatGpt,
      isFromChatGpt,
      uiCode,
      isFav,
      prompt,
      title,
      story,
      timestamp
    )
  }

  /**
   * Keeps only rows whose isFromChatGpt is 0 and orders them by id, not timestamp. For example,
   * ids 3, 7 and 5 come back as 7, 5, 3.
   */
  public override fun <T : Any> getBasicStories(mapper: (
    id: Long,
    idChatGpt: String?,
    isFromChatGpt: Long,
    uiCode: String,
    isFav: Long,
    prompt: String,
    title: String,
    story: String,
    timestamp: Long,
  ) -> T): Query<T> = Query(1_168_111_225, getBasicStories, driver, "chatgpt.sq",
      "getBasicStories", """
  |SELECT *
  |  FROM historyEntity
  |  WHERE isFromChatGpt = 0
  |  ORDER BY id DESC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8)!!
    )
  }

  public override fun getBasicStories(): Query<HistoryEntity> = getBasicStories { id, idChatGpt,
      isFromChatGpt, uiCode, isFav, prompt, title, story, timestamp ->
    HistoryEntity(
      id,
      idChatGpt,
      isFromChatGpt,
      uiCode,
      isFav,
      prompt,
      title,
      story,
      timestamp
    )
  }

  public override fun <T : Any> getChatGptStories(mapper: (
    id: Long,
    idChatGpt: String?,
    isFromChatGpt: Long,
    uiCode: String,
    isFav: Long,
    prompt: String,
    title: String,
    story: String,
    timestamp: Long,
  ) -> T): Query<T> = Query(-292_354_092, getChatGptStories, driver, "chatgpt.sq",
      "getChatGptStories", """
  |SELECT *
  |FROM historyEntity
  |WHERE isFromChatGpt = 1
  |ORDER BY timestamp DESC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8)!!
    )
  }

  public override fun getChatGptStories(): Query<HistoryEntity> = getChatGptStories { id,
      idChatGpt, isFromChatGpt, uiCode, isFav, prompt, title, story, timestamp ->
    HistoryEntity(
      id,
      idChatGpt,
      isFromChatGpt,
      uiCode,
      isFav,
      prompt,
      title,
      story,
      timestamp
    )
  }

  /**
   * Uses GetHistoryByIdChatGptQuery instead of a plain Query because its SQL text depends on the
   * bound value. The result is empty when no row matches.
   */
  public override fun <T : Any> getHistoryByIdChatGpt(idChatGpt: String, mapper: (
    id: Long,
    idChatGpt: String?,
    isFromChatGpt: Long,
    uiCode: String,
    isFav: Long,
    prompt: String,
    title: String,
    story: String,
    timestamp: Long,
  ) -> T): Query<T> = GetHistoryByIdChatGptQuery(idChatGpt) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8)!!
    )
  }

  /**
   * Renaming the lambda parameter to idChatGpt_ means the column value, not the argument, goes
   * into HistoryEntity.
   */
  public override fun getHistoryByIdChatGpt(idChatGpt: String): Query<HistoryEntity> =
      getHistoryByIdChatGpt(idChatGpt) { id, idChatGpt_, isFromChatGpt, uiCode, isFav, prompt,
      title, story, timestamp ->
    HistoryEntity(
      id,
      idChatGpt_,
      isFromChatGpt,
      uiCode,
      isFav,
      prompt,
      title,
      story,
      timestamp
    )
  }

  /**
   * A row appears here only while isFav is 1. After removeFavorites sets it back to 0, the row
   * drops out on the next execution.
   */
  public override fun <T : Any> getHistoryFavorites(mapper: (
    id: Long,
    idChatGpt: String?,
    isFromChatGpt: Long,
    uiCode: String,
    isFav: Long,
    prompt: String,
    title: String,
    story: String,
    timestamp: Long,
  ) -> T): Query<T> = Query(-1_934_257_065, getHistoryFavorites, driver, "chatgpt.sq",
      "getHistoryFavorites", """
  |SELECT *
  |FROM historyEntity
  |WHERE isFav = 1
  |ORDER BY timestamp DESC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8)!!
    )
  }

  public override fun getHistoryFavorites(): Query<HistoryEntity> = getHistoryFavorites { id,
      idChatGpt, isFromChatGpt, uiCode, isFav, prompt, title, story, timestamp ->
    HistoryEntity(
      id,
      idChatGpt,
      isFromChatGpt,
      uiCode,
      isFav,
      prompt,
      title,
      story,
      timestamp
    )
  }

  /**
   * The id is held on the query object and bound on each execution. An unknown id yields no rows.
   */
  public override fun <T : Any> getHistoryById(id: Long, mapper: (
    id: Long,
    idChatGpt: String?,
    isFromChatGpt: Long,
    uiCode: String,
    isFav: Long,
    prompt: String,
    title: String,
    story: String,
    timestamp: Long,
  ) -> T): Query<T> = GetHistoryByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8)!!
    )
  }

  public override fun getHistoryById(id: Long): Query<HistoryEntity> = getHistoryById(id) { id_,
      idChatGpt, isFromChatGpt, uiCode, isFav, prompt, title, story, timestamp ->
    HistoryEntity(
      id_,
      idChatGpt,
      isFromChatGpt,
      uiCode,
      isFav,
      prompt,
      title,
      story,
      timestamp
    )
  }

  /**
   * A null id is bound as SQL NULL. If the row conflicts with an existing one on a uniqueness
   * constraint, OR REPLACE deletes the old row and inserts this one instead of failing.
   */
  public override fun insertHistoryEntity(
    id: Long?,
    idChatGpt: String?,
    isFromChatGpt: Long,
    uiCode: String,
    isFav: Long,
    prompt: String,
    title: String,
    story: String,
    timestamp: Long,
  ) {
    // The 9 is the bind-parameter count, matching the nine placeholders and the nine bind calls.
    // The leading number identifies this statement to the driver and to notifyQueries.
    driver.execute(-148_899_812, """
        |INSERT OR REPLACE
        |INTO historyEntity(
        |    id,
        |    idChatGpt,
        |    isFromChatGpt,
        |    uiCode,
        |    isFav,
        |    prompt,
        |    title,
        |    story,
        |    timestamp
        |)
        |VALUES (?, ?, ?, ?,?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
          bindLong(1, id)
          bindString(2, idChatGpt)
          bindLong(3, isFromChatGpt)
          bindString(4, uiCode)
          bindLong(5, isFav)
          bindString(6, prompt)
          bindString(7, title)
          bindString(8, story)
          bindLong(9, timestamp)
        }
    // Notification runs after the statement, so observers re-read changed data. All six lists are
    // notified even when a list cannot see the row; for example, getChatGptStories only sees rows
    // with isFromChatGpt = 1.
    notifyQueries(-148_899_812, {database.chatgptQueries.getHistoryByIdChatGpt +
        database.chatgptQueries.getHistoryFavorites + database.chatgptQueries.getHistory +
        database.chatgptQueries.getHistoryById + database.chatgptQueries.getChatGptStories +
        database.chatgptQueries.getBasicStories})
  }

  public override fun deleteHistory(id: Long) {
    // Because of the isFromChatGpt = 1 condition, only ChatGPT rows can be deleted. Passing the id
    // of a row whose flag is 0 removes nothing, yet the notification below still fires.
    driver.execute(1_409_800_103, """DELETE FROM historyEntity WHERE id = ? AND isFromChatGpt = 1""", 1) {
          bindLong(1, id)
        }
    notifyQueries(1_409_800_103, {database.chatgptQueries.getHistoryByIdChatGpt +
        database.chatgptQueries.getHistoryFavorites + database.chatgptQueries.getHistory +
        database.chatgptQueries.getHistoryById + database.chatgptQueries.getChatGptStories +
        database.chatgptQueries.getBasicStories})
  }

  /**
   * Nothing is checked first: an unknown id updates zero rows, and a row that is already a
   * favorite stays at 1. Observers are notified in every case.
   */
  public override fun addFavorites(id: Long) {
    driver.execute(-1_623_863_368, """UPDATE historyEntity SET isFav = 1 WHERE id = ?""", 1) {
          bindLong(1, id)
        }
    notifyQueries(-1_623_863_368, {database.chatgptQueries.getHistoryByIdChatGpt +
        database.chatgptQueries.getHistoryFavorites + database.chatgptQueries.getHistory +
        database.chatgptQueries.getHistoryById + database.chatgptQueries.getChatGptStories +
        database.chatgptQueries.getBasicStories})
  }

  public override fun removeFavorites(id: Long) {
    driver.execute(-278_161_935, """UPDATE historyEntity SET isFav = 0 WHERE id = ?""", 1) {
          bindLong(1, id)
        }
    notifyQueries(-278_161_935, {database.chatgptQueries.getHistoryByIdChatGpt +
        database.chatgptQueries.getHistoryFavorites + database.chatgptQueries.getHistory +
        database.chatgptQueries.getHistoryById + database.chatgptQueries.getChatGptStories +
        database.chatgptQueries.getBasicStories})
  }

  /**
   * Builds its SQL from idChatGpt on each execute and registers in the getHistoryByIdChatGpt list.
   */
  private inner class GetHistoryByIdChatGptQuery<out T : Any>(
    public val idChatGpt: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getHistoryByIdChatGpt, mapper) {
    /**
     * The identifier is null because the SQL text changes with idChatGpt, so there is no single
     * statement to cache under one number. A null value switches the operator to IS, because "=
     * NULL" never matches in SQL while "IS NULL" matches rows whose column is NULL.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT *
    | FROM historyEntity
    | WHERE idChatGpt ${ if (idChatGpt == null) "IS" else "=" } ?
    """.trimMargin(), 1) {
          // A null idChatGpt is bound as SQL NULL, which pairs with the IS form above.
          bindString(1, idChatGpt)
        }

    public override fun toString(): String = "chatgpt.sq:getHistoryByIdChatGpt"
  }

  /**
   * Its SQL text never changes, so unlike the class above it carries a numeric identifier.
   */
  private inner class GetHistoryByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getHistoryById, mapper) {
    /**
     * Binding id on every execution means a re-run after a notification reads the row's current
     * state.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-446_828_078,
        """
    |SELECT *
    |FROM historyEntity
    |WHERE id = ?
    """.trimMargin(), 1) {
          bindLong(1, id)
        }

    public override fun toString(): String = "chatgpt.sq:getHistoryById"
  }
}
