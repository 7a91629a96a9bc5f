/*
 * Fills BootReceiver's reminderManager field after the receiver already exists. injectMembers
 * resolves the provider and hands the value to the static injectReminderManager.
 */
package com.torvolia.ai.children.bed.stories.android.core.reminder;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private final Provider<ReminderManager> reminderManagerProvider;

  public BootReceiver_MembersInjector(Provider<ReminderManager> reminderManagerProvider) {
    this.reminderManagerProvider = reminderManagerProvider;
  }

  public static MembersInjector<BootReceiver> create(
      Provider<ReminderManager> reminderManagerProvider) {
    return new BootReceiver_MembersInjector(reminderManagerProvider);
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    // The provider is queried on each call; whether the same ReminderManager comes back depends on
    // its binding.
    injectReminderManager(instance, reminderManagerProvider.get());
  }

  public static void injectReminderManager(BootReceiver instance, ReminderManager reminderManager) {
    // This is a direct field assignment, so reminderManager must not be private in BootReceiver.
    instance.reminderManager = reminderManager;
  }
}
