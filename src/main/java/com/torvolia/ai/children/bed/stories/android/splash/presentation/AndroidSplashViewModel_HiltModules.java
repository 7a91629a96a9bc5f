/*
 * Wires AndroidSplashViewModel into Hilt's view-model lookup. BindsModule adds the injected
 * instance to the ViewModel map keyed by its qualified class name, and KeyModule contributes the
 * same name to the key set.
 */
package com.torvolia.ai.children.bed.stories.android.splash.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AndroidSplashViewModel_HiltModules {
  private AndroidSplashViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torvolia.ai.children.bed.stories.android.splash.presentation.AndroidSplashViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AndroidSplashViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Changing this string without the matching @StringKey above leaves the map entry and the
      // key set out of step.
      return "com.torvolia.ai.children.bed.stories.android.splash.presentation.AndroidSplashViewModel";
    }
  }
}
