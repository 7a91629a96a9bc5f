/*
 * Dagger factory for the HttpClient binding, built by AppModule.provideHttpClient with a null
 * result rejected.
 */
package com.torvolia.ai.children.bed.stories.android.di;

import io.ktor.client.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes no inputs, so the single shared instance from InstanceHolder serves all callers.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AppModule_ProvideHttpClientFactory implements Factory<HttpClient> {
  @Override
  public HttpClient get() {
    // Each call builds a new client; this factory keeps no instance of it.
    return provideHttpClient();
  }

  public static AppModule_ProvideHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpClient provideHttpClient() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHttpClient());
  }

  private static final class InstanceHolder {
    /**
     * The nested holder class delays creating the factory until create is first called, and the
     * JVM builds it once.
     */
    private static final AppModule_ProvideHttpClientFactory INSTANCE = new AppModule_ProvideHttpClientFactory();
  }
}
