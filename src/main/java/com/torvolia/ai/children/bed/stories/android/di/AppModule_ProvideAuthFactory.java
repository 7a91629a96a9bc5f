/*
 * Dagger factory for the FirebaseAuth binding; get and the static provideAuth both go through
 * AppModule.provideAuth.
 */
package com.torvolia.ai.children.bed.stories.android.di;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes no inputs, so the single shared instance from InstanceHolder serves all callers.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AppModule_ProvideAuthFactory implements Factory<FirebaseAuth> {
  @Override
  public FirebaseAuth get() {
    return provideAuth();
  }

  public static AppModule_ProvideAuthFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseAuth provideAuth() {
    // checkNotNullFromProvides throws NullPointerException if the provider returns null, so a null
    // never reaches consumers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAuth());
  }

  private static final class InstanceHolder {
    /**
     * Held in a nested class, so the instance is built when create is first called.
     */
    private static final AppModule_ProvideAuthFactory INSTANCE = new AppModule_ProvideAuthFactory();
  }
}
