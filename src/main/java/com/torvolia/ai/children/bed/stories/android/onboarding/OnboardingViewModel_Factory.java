/*
 * Supplies OnboardingViewModel objects to the Dagger graph from three providers: remote config,
 * the data store repository and analytics. get() pulls one value from each provider per call and
 * hands them to newInstance, which is the only place the constructor is invoked. Because of that,
 * the argument order in newInstance must follow the constructor's parameter order.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<DataStoreRepository> repositoryProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public OnboardingViewModel_Factory(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<DataStoreRepository> repositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.repositoryProvider = repositoryProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Providers are resolved here, on each request, rather than in the constructor, so a factory
    // can be built before its dependencies are available; each call returns a new view model.
    return newInstance(firebaseRemoteConfigProvider.get(), repositoryProvider.get(), firebaseAnalyticsProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<DataStoreRepository> repositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    // create is a static alias for the constructor, giving wiring code an entry point that takes
    // the same three providers in the same order.
    return new OnboardingViewModel_Factory(firebaseRemoteConfigProvider, repositoryProvider, firebaseAnalyticsProvider);
  }

  public static OnboardingViewModel newInstance(FirebaseRemoteConfig firebaseRemoteConfig,
      DataStoreRepository repository, FirebaseAnalytics firebaseAnalytics) {
    return new OnboardingViewModel(firebaseRemoteConfig, repository, firebaseAnalytics);
  }
}
