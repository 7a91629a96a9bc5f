/*
 * Makes OnboardingViewModel resolvable through Hilt's view-model map. BindsModule maps the
 * class-name key to the injected OnboardingViewModel as a ViewModel, and KeyModule contributes
 * that same key to the key set.
 */
package com.torvolia.ai.children.bed.stories.android.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OnboardingViewModel_HiltModules {
  private OnboardingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torvolia.ai.children.bed.stories.android.onboarding.OnboardingViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(OnboardingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // If this string drifts from the @StringKey on binds above, the key set and the map entry
      // fall out of step.
      return "com.torvolia.ai.children.bed.stories.android.onboarding.OnboardingViewModel";
    }
  }
}
