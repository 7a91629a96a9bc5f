/*
 * Declares the database entry point: the companion's Schema and invoke(driver) return the internal
 * implementation's schema and a new instance, so callers need only a SqlDriver and this interface.
 */
package com.torvolia.ai.children.bed.stories.database

import com.torvolia.ai.children.bed.stories.database.shared.getSchema
import com.torvolia.ai.children.bed.stories.database.shared.newInstance
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import database.ChatgptQueries

interface StoryDatabase: Transacter {
  val chatgptQueries: ChatgptQueries

  companion object {
    val Schema: SqlDriver.Schema
      get() = StoryDatabase::class.getSchema()

    operator fun invoke(driver: SqlDriver): StoryDatabase = StoryDatabase::class.newInstance(driver)
  }
}
