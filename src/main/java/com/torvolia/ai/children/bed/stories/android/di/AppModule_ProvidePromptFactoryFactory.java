/*
 * Produces the PromptFactory that AndroidChatGptViewModel receives, built by AppModule from the
 * Application that get() resolves from its provider.
 */
package com.torvolia.ai.children.bed.stories.android.di;

import android.app.Application;

import com.torvolia.ai.children.bed.stories.core.data.PromptFactory;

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
public final class AppModule_ProvidePromptFactoryFactory implements Factory<PromptFactory> {
  // The Application is held as a provider, so it is not looked up until get() runs.
  private final Provider<Application> appProvider;

  public AppModule_ProvidePromptFactoryFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public PromptFactory get() {
    // Nothing is cached here: each get() goes through AppModule again.
    return providePromptFactory(appProvider.get());
  }

  public static AppModule_ProvidePromptFactoryFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvidePromptFactoryFactory(appProvider);
  }

  public static PromptFactory providePromptFactory(Application app) {
    // Throws NullPointerException instead of returning null if AppModule yields no PromptFactory.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePromptFactory(app));
  }
}
