/*
 * Supplies the view model's key string to Dagger through one shared factory whose get() forwards
 * to provide().
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AndroidChatGptViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AndroidChatGptViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide() ever returns null.
    return Preconditions.checkNotNullFromProvides(AndroidChatGptViewModel_HiltModules.KeyModule.provide());
  }

  // The JVM initializes this holder, and with it the single instance, on the first create() call.
  private static final class InstanceHolder {
    private static final AndroidChatGptViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AndroidChatGptViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
