/*
 * Builds the Android SQLite driver for StoryDatabase from its generated schema, backed by the file
 * story.db in the given context.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.data.local

import android.content.Context
import com.torvolia.ai.children.bed.stories.database.StoryDatabase
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

class DatabaseDriverFactory(private val context: Context) {
    fun create(): SqlDriver {
        return AndroidSqliteDriver(StoryDatabase.Schema, context, "story.db")
    }
}
