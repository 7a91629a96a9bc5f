/*
 * Produces QonversionViewModel instances from five providers: remote config, a Context, the data
 * store repository, the reminder manager and analytics. Each get() call reads every provider once,
 * in that order, and passes the values through newInstance into the constructor. create wraps
 * providers into a factory, while newInstance builds the view model from values already in hand.
 */
package com.torvolia.ai.children.bed.stories.android.purchase.presentation;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository;
import com.torvolia.ai.children.bed.stories.android.core.reminder.ReminderManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QonversionViewModel_Factory implements Factory<QonversionViewModel> {
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  /**
   * The Context comes from whatever Context binding the graph supplies; this field carries no
   * qualifier annotation of its own.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DataStoreRepository> repositoryProvider;

  private final Provider<ReminderManager> reminderManagerProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public QonversionViewModel_Factory(Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<Context> contextProvider, Provider<DataStoreRepository> repositoryProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public QonversionViewModel get() {
    // A fresh QonversionViewModel is built on every call; the factory keeps no instance of its
    // own, so any sharing depends on how the providers and the caller's scope behave.
    return newInstance(firebaseRemoteConfigProvider.get(), contextProvider.get(), repositoryProvider.get(), reminderManagerProvider.get(), firebaseAnalyticsProvider.get());
  }

  public static QonversionViewModel_Factory create(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<Context> contextProvider, Provider<DataStoreRepository> repositoryProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new QonversionViewModel_Factory(firebaseRemoteConfigProvider, contextProvider, repositoryProvider, reminderManagerProvider, firebaseAnalyticsProvider);
  }

  /**
   * This is the one place the constructor is called, so a change to the constructor's parameters
   * needs matching changes here, in get() and in create.
   */
  public static QonversionViewModel newInstance(FirebaseRemoteConfig firebaseRemoteConfig,
      Context context, DataStoreRepository repository, ReminderManager reminderManager,
      FirebaseAnalytics firebaseAnalytics) {
    return new QonversionViewModel(firebaseRemoteConfig, context, repository, reminderManager, firebaseAnalytics);
  }
}
