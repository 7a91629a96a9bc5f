/*
 * Registers AndroidStoriesViewModel with Hilt's ViewModel lookup in two parts: BindsModule puts
 * the class into the Hilt ViewModel map, and KeyModule adds the same name to the key set.
 */
package com.torvolia.ai.children.bed.stories.android.stories.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AndroidStoriesViewModel_HiltModules {
  private AndroidStoriesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torvolia.ai.children.bed.stories.android.stories.presentation.AndroidStoriesViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AndroidStoriesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.torvolia.ai.children.bed.stories.android.stories.presentation.AndroidStoriesViewModel";
    }
  }
}
