/*
 * Registers QonversionViewModel for Hilt lookup: BindsModule places the injected instance into the
 * ViewModel map under its fully qualified class name, and KeyModule adds that name to the key set.
 */
package com.torvolia.ai.children.bed.stories.android.purchase.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class QonversionViewModel_HiltModules {
  private QonversionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torvolia.ai.children.bed.stories.android.purchase.presentation.QonversionViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(QonversionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.torvolia.ai.children.bed.stories.android.purchase.presentation.QonversionViewModel";
    }
  }
}
