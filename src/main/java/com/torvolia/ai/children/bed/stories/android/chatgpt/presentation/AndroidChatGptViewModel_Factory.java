/*
 * Builds AndroidChatGptViewModel instances for Dagger by holding one provider per constructor
 * dependency and resolving them on demand. create wraps five providers in a factory. Each get()
 * call asks every provider for a value and passes the five results to newInstance, which calls the
 * view model's constructor. Callers that already hold the dependencies can use the static
 * newInstance directly, without any providers.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository;
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptUseCase;
import com.torvolia.ai.children.bed.stories.core.data.PromptFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AndroidChatGptViewModel_Factory implements Factory<AndroidChatGptViewModel> {
  // Providers are stored unresolved, so nothing is fetched until get() runs; whether repeated
  // calls return the same object depends on how each provider was bound.
  private final Provider<ChatGptUseCase> chatGptUseCaseProvider;

  private final Provider<PromptFactory> promptFactoryProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public AndroidChatGptViewModel_Factory(Provider<ChatGptUseCase> chatGptUseCaseProvider,
      Provider<PromptFactory> promptFactoryProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.chatGptUseCaseProvider = chatGptUseCaseProvider;
    this.promptFactoryProvider = promptFactoryProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public AndroidChatGptViewModel get() {
    // Providers are read left to right in constructor parameter order; if one of them throws, no
    // view model is created.
    return newInstance(chatGptUseCaseProvider.get(), promptFactoryProvider.get(), firebaseRemoteConfigProvider.get(), dataStoreRepositoryProvider.get(), firebaseAnalyticsProvider.get());
  }

  public static AndroidChatGptViewModel_Factory create(
      Provider<ChatGptUseCase> chatGptUseCaseProvider,
      Provider<PromptFactory> promptFactoryProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AndroidChatGptViewModel_Factory(chatGptUseCaseProvider, promptFactoryProvider, firebaseRemoteConfigProvider, dataStoreRepositoryProvider, firebaseAnalyticsProvider);
  }

  // Argument order must match the view model constructor: use case, prompt factory, remote config,
  // data store repository, then analytics.
  public static AndroidChatGptViewModel newInstance(ChatGptUseCase chatGptUseCase,
      PromptFactory promptFactory, FirebaseRemoteConfig firebaseRemoteConfig,
      DataStoreRepository dataStoreRepository, FirebaseAnalytics firebaseAnalytics) {
    return new AndroidChatGptViewModel(chatGptUseCase, promptFactory, firebaseRemoteConfig, dataStoreRepository, firebaseAnalytics);
  }
}
