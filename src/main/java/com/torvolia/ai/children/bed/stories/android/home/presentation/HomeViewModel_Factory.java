/*
 * Builds HomeViewModel instances for the Dagger graph from two stored providers, one for the
 * history data source and one for the application Context. Each get() call asks both providers for
 * a value and passes them through newInstance to the constructor. create wraps providers into a
 * new factory, while newInstance builds the view model from dependencies already in hand.
 */
package com.torvolia.ai.children.bed.stories.android.home.presentation;

import android.content.Context;

import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<HistoryDataSource> historyDataSourceProvider;

  private final Provider<Context> appContextProvider;

  public HomeViewModel_Factory(Provider<HistoryDataSource> historyDataSourceProvider,
      Provider<Context> appContextProvider) {
    this.historyDataSourceProvider = historyDataSourceProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are read here, at request time, not in the constructor, so a factory can exist
    // before its dependencies do; every call constructs a new HomeViewModel.
    return newInstance(historyDataSourceProvider.get(), appContextProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<HistoryDataSource> historyDataSourceProvider,
      Provider<Context> appContextProvider) {
    return new HomeViewModel_Factory(historyDataSourceProvider, appContextProvider);
  }

  public static HomeViewModel newInstance(HistoryDataSource historyDataSource,
      Context appContext) {
    return new HomeViewModel(historyDataSource, appContext);
  }
}
