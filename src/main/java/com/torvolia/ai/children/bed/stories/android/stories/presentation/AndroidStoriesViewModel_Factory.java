/*
 * Builds AndroidStoriesViewModel instances for dependency injection. It holds one provider per
 * constructor argument and pulls a fresh value from each one on every get call. Callers either
 * build a factory through create and call get, or pass ready values straight to newInstance, and
 * both routes end in the same constructor.
 */
package com.torvolia.ai.children.bed.stories.android.stories.presentation;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidStoriesViewModel_Factory implements Factory<AndroidStoriesViewModel> {
  private final Provider<HistoryDataSource> historyDataSourceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> applicationProvider;

  public AndroidStoriesViewModel_Factory(
      Provider<HistoryDataSource> historyDataSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> applicationProvider) {
    this.historyDataSourceProvider = historyDataSourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AndroidStoriesViewModel get() {
    // Argument order must match the AndroidStoriesViewModel constructor: history source, saved
    // state, then context. The providers are asked in that order, so if one throws, the ones after
    // it are never queried.
    return newInstance(historyDataSourceProvider.get(), savedStateHandleProvider.get(), applicationProvider.get());
  }

  public static AndroidStoriesViewModel_Factory create(
      Provider<HistoryDataSource> historyDataSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> applicationProvider) {
    return new AndroidStoriesViewModel_Factory(historyDataSourceProvider, savedStateHandleProvider, applicationProvider);
  }

  public static AndroidStoriesViewModel newInstance(HistoryDataSource historyDataSource,
      SavedStateHandle savedStateHandle, Context application) {
    return new AndroidStoriesViewModel(historyDataSource, savedStateHandle, application);
  }
}
