/*
 * Builds AndroidStoryViewModel instances for dependency injection from eight providers, one per
 * constructor argument: app context, story history, saved state, stored settings, analytics,
 * remote config, the ChatGPT use case and the prompt factory. The constructor only stores the
 * providers and resolves nothing until get runs, so creating the factory has no effect on those
 * dependencies. Each get call asks every provider once and passes the results to newInstance.
 * newInstance can also be called directly when the values are already at hand.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository;
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptUseCase;
import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryDataSource;
import com.torvolia.ai.children.bed.stories.core.data.PromptFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidStoryViewModel_Factory implements Factory<AndroidStoryViewModel> {
  /**
   * Provider fields are final and set once. Whether two view models share a dependency depends on
   * how each provider is scoped, not on this class.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<HistoryDataSource> historyDataSourceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<ChatGptUseCase> chatGptUseCaseProvider;

  private final Provider<PromptFactory> promptFactoryProvider;

  public AndroidStoryViewModel_Factory(Provider<Context> appContextProvider,
      Provider<HistoryDataSource> historyDataSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<ChatGptUseCase> chatGptUseCaseProvider,
      Provider<PromptFactory> promptFactoryProvider) {
    this.appContextProvider = appContextProvider;
    this.historyDataSourceProvider = historyDataSourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.chatGptUseCaseProvider = chatGptUseCaseProvider;
    this.promptFactoryProvider = promptFactoryProvider;
  }

  @Override
  public AndroidStoryViewModel get() {
    // Values are fetched left to right and passed by position. A new constructor parameter
    // therefore needs a matching provider, field, create argument and slot here, all in the same
    // position.
    return newInstance(appContextProvider.get(), historyDataSourceProvider.get(), savedStateHandleProvider.get(), dataStoreRepositoryProvider.get(), firebaseAnalyticsProvider.get(), firebaseRemoteConfigProvider.get(), chatGptUseCaseProvider.get(), promptFactoryProvider.get());
  }

  public static AndroidStoryViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<HistoryDataSource> historyDataSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<ChatGptUseCase> chatGptUseCaseProvider,
      Provider<PromptFactory> promptFactoryProvider) {
    // Returns a new factory on every call, unlike the key factories, which hand back one shared
    // instance.
    return new AndroidStoryViewModel_Factory(appContextProvider, historyDataSourceProvider, savedStateHandleProvider, dataStoreRepositoryProvider, firebaseAnalyticsProvider, firebaseRemoteConfigProvider, chatGptUseCaseProvider, promptFactoryProvider);
  }

  public static AndroidStoryViewModel newInstance(Context appContext,
      HistoryDataSource historyDataSource, SavedStateHandle savedStateHandle,
      DataStoreRepository dataStoreRepository, FirebaseAnalytics firebaseAnalytics,
      FirebaseRemoteConfig firebaseRemoteConfig, ChatGptUseCase chatGptUseCase,
      PromptFactory promptFactory) {
    // Passes the arguments straight through without null checks, so any null supplied here reaches
    // the AndroidStoryViewModel constructor unchanged.
    return new AndroidStoryViewModel(appContext, historyDataSource, savedStateHandle, dataStoreRepository, firebaseAnalytics, firebaseRemoteConfig, chatGptUseCase, promptFactory);
  }
}
