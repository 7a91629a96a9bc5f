/*
 * Registers HomeViewModel with Hilt's view-model lookup through two Dagger modules. BindsModule
 * puts the injected HomeViewModel into a map of ViewModel bindings keyed by its fully qualified
 * class name, and KeyModule adds that same name to a key set.
 */
package com.torvolia.ai.children.bed.stories.android.home.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torvolia.ai.children.bed.stories.android.home.presentation.HomeViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must equal the @StringKey on binds above, character for character, or the key
      // set and the map entry will not line up.
      return "com.torvolia.ai.children.bed.stories.android.home.presentation.HomeViewModel";
    }
  }
}
