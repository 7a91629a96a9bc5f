/*
 * Wraps a SqlDriver into a HistoryDataSource through AppModule, taking the driver from its
 * provider at get() time. Its input comes from the SqlDriver factory, and its output feeds the
 * ChatGptUseCase factory.
 */
package com.torvolia.ai.children.bed.stories.android.di;

import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryDataSource;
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
public final class AppModule_ProvideHistoryDataSourceFactory implements Factory<HistoryDataSource> {
  private final Provider<SqlDriver> sqlDriverProvider;

  public AppModule_ProvideHistoryDataSourceFactory(Provider<SqlDriver> sqlDriverProvider) {
    this.sqlDriverProvider = sqlDriverProvider;
  }

  @Override
  public HistoryDataSource get() {
    // The driver provider is resolved on each call, so the data source uses whatever driver that
    // binding yields at that moment.
    return provideHistoryDataSource(sqlDriverProvider.get());
  }

  public static AppModule_ProvideHistoryDataSourceFactory create(
      Provider<SqlDriver> sqlDriverProvider) {
    return new AppModule_ProvideHistoryDataSourceFactory(sqlDriverProvider);
  }

  public static HistoryDataSource provideHistoryDataSource(SqlDriver sqlDriver) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHistoryDataSource(sqlDriver));
  }
}
