/*
 * Wraps KeyModule.provide as a Factory<String>: get() and the static provide both return the
 * non-null class-name key, and create returns one shared instance.
 */
package com.torvolia.ai.children.bed.stories.android.purchase.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QonversionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static QonversionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(QonversionViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating INSTANCE until create() first touches it; JVM class
   * initialisation makes that creation happen once.
   */
  private static final class InstanceHolder {
    private static final QonversionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QonversionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
