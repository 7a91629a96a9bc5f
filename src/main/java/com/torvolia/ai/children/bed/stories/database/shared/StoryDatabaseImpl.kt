package com.torvolia.ai.children.bed.stories.database.shared

import com.torvolia.ai.children.bed.stories.database.StoryDatabase
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

internal fun KClass<StoryDatabase>.getSchema(): SqlDriver.Schema = StoryDatabaseImpl.Schema

/**
 * Each call builds a separate StoryDatabaseImpl over the driver passed in.
 */
internal fun KClass<StoryDatabase>.newInstance(driver: SqlDriver): StoryDatabase =
    StoryDatabaseImpl(driver)
