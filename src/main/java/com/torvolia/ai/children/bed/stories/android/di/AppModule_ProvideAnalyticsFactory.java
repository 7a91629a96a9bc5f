/*
 * Exposes AppModule.provideAnalytics() as a no-argument Dagger factory, shared through one lazily
 * created instance.
 */
package com.torvolia.ai.children.bed.stories.android.di;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AppModule_ProvideAnalyticsFactory implements Factory<FirebaseAnalytics> {
  @Override
  public FirebaseAnalytics get() {
    return provideAnalytics();
  }

  public static AppModule_ProvideAnalyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseAnalytics provideAnalytics() {
    // Each call asks AppModule again; a null result becomes a NullPointerException instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAnalytics());
  }

  // The holder class defers creating the single factory until create() first runs.
  private static final class InstanceHolder {
    private static final AppModule_ProvideAnalyticsFactory INSTANCE = new AppModule_ProvideAnalyticsFactory();
  }
}
