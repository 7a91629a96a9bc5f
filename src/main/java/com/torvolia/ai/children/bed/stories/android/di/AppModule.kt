/*
 * Declares how the singleton component builds the network client, the ChatGPT client, the story
 * database and its history source, the use case on top of them, the prompt factory and the
 * Firebase services. Each provider is scoped as a singleton, so every consumer shares one
 * instance. Providers take their inputs as parameters that Dagger fills from the other bindings,
 * so the HTTP client feeds the ChatGPT client and the driver feeds the history source.
 */
package com.torvolia.ai.children.bed.stories.android.di

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.sqldelight.db.SqlDriver
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.chatgpt.data.chatgpt.KtorChatGptClient
import com.torvolia.ai.children.bed.stories.chatgpt.data.history.SqlDelightHistoryDataSource
import com.torvolia.ai.children.bed.stories.chatgpt.data.local.DatabaseDriverFactory
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptClient
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptUseCase
import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryDataSource
import com.torvolia.ai.children.bed.stories.core.data.PromptFactory
import com.torvolia.ai.children.bed.stories.database.StoryDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/**
 * The app-wide bindings. Each provider has its Dagger factory beside this file (AppModule_*Factory).
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideHttpClient(): HttpClient = HttpClient(OkHttp) {
        // Unknown JSON keys in responses are skipped instead of failing decoding, and properties
        // still at their default values are written into request bodies.
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; encodeDefaults = true }) }
    }

    @Provides
    @Singleton
    fun provideChatGptClient(httpClient: HttpClient): ChatGptClient = KtorChatGptClient(httpClient)

    @Provides
    @Singleton
    fun provideDatabaseDriver(app: Application): SqlDriver = DatabaseDriverFactory(app).create()

    @Provides
    @Singleton
    fun provideHistoryDataSource(sqlDriver: SqlDriver): HistoryDataSource =
        SqlDelightHistoryDataSource(StoryDatabase(sqlDriver))

    @Provides
    @Singleton
    fun provideChatGptUseCase(client: ChatGptClient, dataSource: HistoryDataSource): ChatGptUseCase =
        ChatGptUseCase(client, dataSource)

    @Provides
    @Singleton
    fun providePromptFactory(app: Application): PromptFactory = PromptFactory(app)

    @Provides
    @Singleton
    fun provideAnalytics(): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)

    /**
     * Firebase is initialised here too, since BedStoryApp is injected before its onCreate body runs.
     */
    @Provides
    @Singleton
    fun provideRemoteConfig(app: Application): FirebaseRemoteConfig {
        FirebaseApp.initializeApp(app)
        // Values read before any fetch come from the defaults in this XML resource.
        return FirebaseRemoteConfig.getInstance().apply { setDefaultsAsync(R.xml.remote_config_defaults) }
    }

    @Provides
    @Singleton
    fun provideAuth(): FirebaseAuth = FirebaseAuth.getInstance()
}
