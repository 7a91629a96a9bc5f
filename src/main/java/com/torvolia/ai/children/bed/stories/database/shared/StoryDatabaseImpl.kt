/*
 * Builds the SQLite schema for the single historyEntity table and the concrete database object
 * that callers get through StoryDatabase. The Schema object serves two paths that must end with
 * the same set of seed ids. create runs on an empty database and builds the table plus every seed
 * row for version 5 at once. migrate brings an older database forward one version step at a time.
 * The database instance itself only passes the driver to the transaction support and to the query
 * object it exposes.
 */
package com.torvolia.ai.children.bed.stories.database.shared

import com.torvolia.ai.children.bed.stories.database.StoryDatabase
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

/**
 * StoryDatabase.Schema reaches the schema through this extension on the interface's class, so that
 * public companion can return it while StoryDatabaseImpl stays internal to the module.
 */
internal fun KClass<StoryDatabase>.getSchema(): SqlDriver.Schema = StoryDatabaseImpl.Schema

/**
 * StoryDatabase.invoke calls this, and each call builds a fresh StoryDatabaseImpl over the given
 * driver, so two calls with one driver give two objects sharing that driver.
 */
internal fun KClass<StoryDatabase>.newInstance(driver: SqlDriver): StoryDatabase =
    StoryDatabaseImpl(driver)

/**
 * TransacterImpl supplies transaction handling on top of the driver, and the StoryDatabase
 * interface adds the query accessor; the driver is not kept as a property here, only passed on.
 */
internal class StoryDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), StoryDatabase {
  // Built once, when the database object is constructed, and given both this object as its
  // transacter and the same driver, so queries and transactions go through one driver.
  public override val chatgptQueries: ChatgptQueriesImpl = ChatgptQueriesImpl(this, driver)

  // Holds the version number and the two build paths that a driver calls to set up a new database
  // or upgrade one stored at a lower version; create and migrate must stay in step whenever seed
  // rows are added.
  public object Schema : SqlDriver.Schema {
    // Raising this number is what makes an existing database run migrate, and each new step needs
    // its own guarded block: going to 6, for example, needs an oldVersion <= 5 && newVersion > 5
    // block.
    public override val version: Int
      get() = 5

    // Runs on a database that does not have the table yet, so it uses plain CREATE TABLE and plain
    // INSERT; if the table or any seed id already existed, these statements would fail instead of
    // being skipped.
    public override fun create(driver: SqlDriver): Unit {
      // Each of the nine columns maps to a HistoryEntity field. idChatGpt is the only nullable
      // column, and the INTEGER flags isFromChatGpt and isFav hold 0 in every seed row. With
      // AUTOINCREMENT, SQLite gives later rows ids above the largest id ever stored, so after
      // seeding, new rows start past 110047.
      driver.execute(null, """
          |CREATE TABLE historyEntity(
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    idChatGpt TEXT,
          |    isFromChatGpt INTEGER NOT NULL,
          |    uiCode TEXT NOT NULL,
          |    isFav INTEGER NOT NULL,
          |    prompt TEXT NOT NULL,
          |    title TEXT NOT NULL,
          |    story TEXT NOT NULL,
          |    timestamp INTEGER NOT NULL
          | )
          """.trimMargin(), 0)
      // Seed rows 1 to 20 each carry a uiCode word, a NULL idChatGpt and both flags at 0. Their
      // explicit ids match the rows that migrate adds in its 1 to 2 step.
      driver.execute(null, """INSERT INTO historyEntity VALUES (1, NULL, 0, "adventure", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (2, NULL, 0, "fantastic", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (3, NULL, 0, "love", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (4, NULL, 0, "education", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (5, NULL, 0, "fear", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (6, NULL, 0, "nature", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (7, NULL, 0, "family", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (8, NULL, 0, "funny", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (9, NULL, 0, "brave", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (10, NULL, 0, "mysterious", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (11, NULL, 0, "friendship", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (12, NULL, 0, "kind", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (13, NULL, 0, "perseverance", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (14, NULL, 0, "curiosity", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (15, NULL, 0, "responsability", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (16, NULL, 0, "tolerance", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (17, NULL, 0, "wisdom", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (18, NULL, 0, "gratitude", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (19, NULL, 0, "confident", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (20, NULL, 0, "brave2", 0, "", "", "", datetime('now'))""", 0)
      // The jump from 20 to 100021 has to stay exactly as written: migrate inserts the same ids,
      // and any change here would make new installs differ from upgraded ones.
      driver.execute(null, """INSERT INTO historyEntity VALUES (100021, NULL, 0, "story21", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100022, NULL, 0, "story22", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100023, NULL, 0, "story23", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100024, NULL, 0, "story24", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100025, NULL, 0, "story25", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100026, NULL, 0, "story26", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100027, NULL, 0, "story27", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100028, NULL, 0, "story28", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100029, NULL, 0, "story29", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100030, NULL, 0, "story30", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100031, NULL, 0, "story31", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100032, NULL, 0, "story32", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100033, NULL, 0, "story33", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100034, NULL, 0, "story34", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100035, NULL, 0, "story35", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100036, NULL, 0, "story36", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100037, NULL, 0, "story37", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100038, NULL, 0, "story38", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100039, NULL, 0, "story39", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100040, NULL, 0, "story40", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100041, NULL, 0, "story41", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100042, NULL, 0, "story42", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (100043, NULL, 0, "story43", 0, "", "", "", datetime('now'))""", 0)
      // Ids 110044 to 110047 belong to the 4 to 5 step. In total create inserts 47 rows, 20 + 23 +
      // 4, which are the same ids a version 1 database ends with after all four migrate steps.
      driver.execute(null, """INSERT INTO historyEntity VALUES (110044, NULL, 0, "story44", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (110045, NULL, 0, "story45", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (110046, NULL, 0, "story46", 0, "", "", "", datetime('now'))""", 0)
      driver.execute(null, """INSERT INTO historyEntity VALUES (110047, NULL, 0, "story47", 0, "", "", "", datetime('now'))""", 0)
    }

    // Runs, in ascending order, each version step that the upgrade crosses. For example,
    // oldVersion 2 with newVersion 5 skips the first block (2 <= 1 is false) and runs the 2 to 3,
    // 3 to 4 and 4 to 5 blocks, adding ids 100021 to 110047. A call whose newVersion is not above
    // oldVersion runs nothing.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int,
    ): Unit {
      // Step 1 to 2. IF NOT EXISTS lets this run whether or not a version 1 file already has the
      // table, and INSERT OR IGNORE skips any seed id that is already present rather than aborting
      // the upgrade.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS historyEntity(
            |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    idChatGpt TEXT,
            |    isFromChatGpt INTEGER NOT NULL,
            |    uiCode TEXT NOT NULL,
            |    isFav INTEGER NOT NULL,
            |    prompt TEXT NOT NULL,
            |    title TEXT NOT NULL,
            |    story TEXT NOT NULL,
            |    timestamp INTEGER NOT NULL
            | )
            """.trimMargin(), 0)
        // With OR IGNORE, inserting a row whose id already exists does nothing, so repeating a
        // step leaves one copy of each seed row.
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (1, NULL, 0, "adventure", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (2, NULL, 0, "fantastic", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (3, NULL, 0, "love", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (4, NULL, 0, "education", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (5, NULL, 0, "fear", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (6, NULL, 0, "nature", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (7, NULL, 0, "family", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (8, NULL, 0, "funny", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (9, NULL, 0, "brave", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (10, NULL, 0, "mysterious", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (11, NULL, 0, "friendship", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (12, NULL, 0, "kind", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (13, NULL, 0, "perseverance", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (14, NULL, 0, "curiosity", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (15, NULL, 0, "responsability", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (16, NULL, 0, "tolerance", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (17, NULL, 0, "wisdom", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (18, NULL, 0, "gratitude", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (19, NULL, 0, "confident", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (20, NULL, 0, "brave2", 0, "", "", "", datetime('now'))""", 0)
      }
      // Step 2 to 3 adds the 18 ids from 100021 to 100038. Like every later step, it needs the
      // table already created, either by step 1 or by create.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100021, NULL, 0, "story21", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100022, NULL, 0, "story22", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100023, NULL, 0, "story23", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100024, NULL, 0, "story24", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100025, NULL, 0, "story25", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100026, NULL, 0, "story26", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100027, NULL, 0, "story27", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100028, NULL, 0, "story28", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100029, NULL, 0, "story29", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100030, NULL, 0, "story30", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100031, NULL, 0, "story31", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100032, NULL, 0, "story32", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100033, NULL, 0, "story33", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100034, NULL, 0, "story34", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100035, NULL, 0, "story35", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100036, NULL, 0, "story36", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100037, NULL, 0, "story37", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100038, NULL, 0, "story38", 0, "", "", "", datetime('now'))""", 0)
      }
      // Step 3 to 4 continues the same run with the five ids from 100039 to 100043, so together
      // with the previous step it covers the 23 ids that create inserts from 100021.
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100039, NULL, 0, "story39", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100040, NULL, 0, "story40", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100041, NULL, 0, "story41", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100042, NULL, 0, "story42", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (100043, NULL, 0, "story43", 0, "", "", "", datetime('now'))""", 0)
      }
      // Step 4 to 5 adds 110044 to 110047. This is the last step and matches version 5, so a
      // database already at version 5 skips every block.
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (110044, NULL, 0, "story44", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (110045, NULL, 0, "story45", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (110046, NULL, 0, "story46", 0, "", "", "", datetime('now'))""", 0)
        driver.execute(null, """INSERT OR IGNORE INTO historyEntity VALUES (110047, NULL, 0, "story47", 0, "", "", "", datetime('now'))""", 0)
      }
    }
  }
}
