/*
 * Creates ReminderManager objects from an Android Context and a DataStoreRepository, each pulled
 * from its own provider when get() is called. create builds the factory, and newInstance does the
 * construction.
 */
package com.torvolia.ai.children.bed.stories.android.core.reminder;

import android.content.Context;

import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository;

import dagger.internal.Factory;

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
public final class ReminderManager_Factory implements Factory<ReminderManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DataStoreRepository> repositoryProvider;

  public ReminderManager_Factory(Provider<Context> contextProvider,
      Provider<DataStoreRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReminderManager get() {
    // The Context is read before the repository; a failure in either one stops construction.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static ReminderManager_Factory create(Provider<Context> contextProvider,
      Provider<DataStoreRepository> repositoryProvider) {
    return new ReminderManager_Factory(contextProvider, repositoryProvider);
  }

  // Parameter order mirrors ReminderManager's constructor: context first, then repository.
  public static ReminderManager newInstance(Context context, DataStoreRepository repository) {
    return new ReminderManager(context, repository);
  }
}
