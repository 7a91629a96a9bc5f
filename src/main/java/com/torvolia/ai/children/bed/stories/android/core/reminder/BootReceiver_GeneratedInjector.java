/*
 * Declares the hook that fills a given BootReceiver's injected members.
 */
package com.torvolia.ai.children.bed.stories.android.core.reminder;

public interface BootReceiver_GeneratedInjector {
  void injectBootReceiver(BootReceiver bootReceiver);
}
