/*
 * Dagger factory for the String from HomeViewModel_HiltModules.KeyModule.provide(). get() simply
 * calls the static provide(), and create() returns one shared stateless instance.
 */
package com.torvolia.ai.children.bed.stories.android.home.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HomeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM loads this holder only when create() first runs, so it builds INSTANCE lazily and
   * exactly once.
   */
  private static final class InstanceHolder {
    private static final HomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
