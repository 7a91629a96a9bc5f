/*
 * Copies a FirebaseRemoteConfig into BedStoryApp's remoteConfig field: injectMembers takes one
 * value from the provider on each call and passes it to the static injectRemoteConfig.
 */
package com.torvolia.ai.children.bed.stories.android;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BedStoryApp_MembersInjector implements MembersInjector<BedStoryApp> {
  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public BedStoryApp_MembersInjector(Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<BedStoryApp> create(
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    return new BedStoryApp_MembersInjector(remoteConfigProvider);
  }

  @Override
  public void injectMembers(BedStoryApp instance) {
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  // Static so component code can set the field from a value it already holds; the direct write
  // requires a non-private field.
  public static void injectRemoteConfig(BedStoryApp instance,
      FirebaseRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
