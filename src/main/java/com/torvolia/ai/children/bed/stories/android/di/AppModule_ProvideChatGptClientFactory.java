/*
 * Turns a Ktor HttpClient into a ChatGptClient. get() resolves the client provider and hands the
 * result to AppModule.provideChatGptClient.
 */
package com.torvolia.ai.children.bed.stories.android.di;

import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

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
public final class AppModule_ProvideChatGptClientFactory implements Factory<ChatGptClient> {
  private final Provider<HttpClient> httpClientProvider;

  public AppModule_ProvideChatGptClientFactory(Provider<HttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public ChatGptClient get() {
    // The HttpClient is fetched from its provider on every get(); whether it is shared across
    // clients depends on how HttpClient is bound.
    return provideChatGptClient(httpClientProvider.get());
  }

  public static AppModule_ProvideChatGptClientFactory create(
      Provider<HttpClient> httpClientProvider) {
    return new AppModule_ProvideChatGptClientFactory(httpClientProvider);
  }

  public static ChatGptClient provideChatGptClient(HttpClient httpClient) {
    // A null ChatGptClient from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideChatGptClient(httpClient));
  }
}
