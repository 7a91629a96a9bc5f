/*
 * Registers AndroidChatGptViewModel with Hilt's view model lookup. BindsModule puts the view model
 * into a map keyed by its fully qualified class name, and KeyModule adds the same name to a key
 * set.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AndroidChatGptViewModel_HiltModules {
  private AndroidChatGptViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.AndroidChatGptViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AndroidChatGptViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This string must stay identical to the map key in BindsModule, or the key and its binding
     * will not line up.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.AndroidChatGptViewModel";
    }
  }
}
