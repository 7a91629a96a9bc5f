/*
 * Hooks AndroidStoryViewModel into Hilt's ViewModel lookup: BindsModule maps the class name to the
 * injected instance, and KeyModule contributes that name to the key set.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AndroidStoryViewModel_HiltModules {
  private AndroidStoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torvolia.ai.children.bed.stories.android.story.presentation.AndroidStoryViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AndroidStoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.torvolia.ai.children.bed.stories.android.story.presentation.AndroidStoryViewModel";
    }
  }
}
