/*
 * Creates AndroidSplashViewModel for the Dagger graph from one DataStoreRepository provider: get()
 * asks the provider for a value and passes it to newInstance, which calls the constructor.
 */
package com.torvolia.ai.children.bed.stories.android.splash.presentation;

import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidSplashViewModel_Factory implements Factory<AndroidSplashViewModel> {
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  public AndroidSplashViewModel_Factory(
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public AndroidSplashViewModel get() {
    // The repository is requested on each call, not at construction, so the factory can exist
    // before any repository has been made.
    return newInstance(dataStoreRepositoryProvider.get());
  }

  public static AndroidSplashViewModel_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    return new AndroidSplashViewModel_Factory(dataStoreRepositoryProvider);
  }

  public static AndroidSplashViewModel newInstance(DataStoreRepository dataStoreRepository) {
    return new AndroidSplashViewModel(dataStoreRepository);
  }
}
