/*
 * Supplies the AndroidStoriesViewModel key string to the injection graph through one shared,
 * stateless factory instance.
 */
package com.torvolia.ai.children.bed.stories.android.stories.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidStoriesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AndroidStoriesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, so the key set never receives a null entry.
    return Preconditions.checkNotNullFromProvides(AndroidStoriesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized on the first create call, and the JVM does this only once, so all callers share
   * one instance.
   */
  private static final class InstanceHolder {
    private static final AndroidStoriesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AndroidStoriesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
