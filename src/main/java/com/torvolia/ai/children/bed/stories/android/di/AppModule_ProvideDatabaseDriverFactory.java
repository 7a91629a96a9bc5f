/*
 * Supplies the SqlDelight SqlDriver that AppModule builds from the Application; get() resolves the
 * Application and passes it on.
 */
package com.torvolia.ai.children.bed.stories.android.di;

import android.app.Application;

import com.squareup.sqldelight.db.SqlDriver;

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
public final class AppModule_ProvideDatabaseDriverFactory implements Factory<SqlDriver> {
  private final Provider<Application> appProvider;

  public AppModule_ProvideDatabaseDriverFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public SqlDriver get() {
    // Every get() call asks AppModule for a driver again; sharing one driver depends on how this
    // factory is scoped where it is used.
    return provideDatabaseDriver(appProvider.get());
  }

  public static AppModule_ProvideDatabaseDriverFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvideDatabaseDriverFactory(appProvider);
  }

  public static SqlDriver provideDatabaseDriver(Application app) {
    // A null result from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDatabaseDriver(app));
  }
}
