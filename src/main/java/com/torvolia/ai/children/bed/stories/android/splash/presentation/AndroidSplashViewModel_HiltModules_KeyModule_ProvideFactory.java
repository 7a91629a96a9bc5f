/*
 * Wraps KeyModule.provide as a Factory<String>, with a single shared instance held in a lazily
 * loaded holder class.
 */
package com.torvolia.ai.children.bed.stories.android.splash.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidSplashViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AndroidSplashViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() yields null; with the constant string it
    // returns the key unchanged.
    return Preconditions.checkNotNullFromProvides(AndroidSplashViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AndroidSplashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AndroidSplashViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
