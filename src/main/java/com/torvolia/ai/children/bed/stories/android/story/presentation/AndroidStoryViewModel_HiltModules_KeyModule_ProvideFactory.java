/*
 * Exposes the AndroidStoryViewModel key through a shared, stateless factory whose get and static
 * provide both return the same string.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidStoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AndroidStoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, keeping nulls out of the key set.
    return Preconditions.checkNotNullFromProvides(AndroidStoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created lazily the first time create touches the holder.
     */
    private static final AndroidStoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AndroidStoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
