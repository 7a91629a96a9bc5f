/*
 * Builds the ChatGptUseCase from a ChatGptClient and a HistoryDataSource. get() resolves both
 * providers, then provideChatGptUseCase passes them to AppModule and rejects a null result. This
 * joins the HTTP-backed client factory and the SqlDriver-backed history factory into the one use
 * case the view model receives.
 */
package com.torvolia.ai.children.bed.stories.android.di;

import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptClient;
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptUseCase;
import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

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
public final class AppModule_ProvideChatGptUseCaseFactory implements Factory<ChatGptUseCase> {
  private final Provider<ChatGptClient> clientProvider;

  private final Provider<HistoryDataSource> dataSourceProvider;

  public AppModule_ProvideChatGptUseCaseFactory(Provider<ChatGptClient> clientProvider,
      Provider<HistoryDataSource> dataSourceProvider) {
    this.clientProvider = clientProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ChatGptUseCase get() {
    // The client is resolved before the data source, so if building the client fails, the data
    // source provider is never called.
    return provideChatGptUseCase(clientProvider.get(), dataSourceProvider.get());
  }

  public static AppModule_ProvideChatGptUseCaseFactory create(
      Provider<ChatGptClient> clientProvider, Provider<HistoryDataSource> dataSourceProvider) {
    return new AppModule_ProvideChatGptUseCaseFactory(clientProvider, dataSourceProvider);
  }

  public static ChatGptUseCase provideChatGptUseCase(ChatGptClient client,
      HistoryDataSource dataSource) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideChatGptUseCase(client, dataSource));
  }
}
