/*
 * Dagger factory for the FirebaseRemoteConfig binding: get resolves the Application from its
 * provider and hands it to AppModule.provideRemoteConfig, whose result must not be null.
 */
package com.torvolia.ai.children.bed.stories.android.di;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the remote config from the Application. Nothing is cached, so each get() asks AppModule
 * again.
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
public final class AppModule_ProvideRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  // A Provider rather than the Application itself, so the Application is resolved at each get and
  // not when the factory is built.
  private final Provider<Application> appProvider;

  public AppModule_ProvideRemoteConfigFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideRemoteConfig(appProvider.get());
  }

  public static AppModule_ProvideRemoteConfigFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvideRemoteConfigFactory(appProvider);
  }

  public static FirebaseRemoteConfig provideRemoteConfig(Application app) {
    // Static entry for callers that already have the Application.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRemoteConfig(app));
  }
}
