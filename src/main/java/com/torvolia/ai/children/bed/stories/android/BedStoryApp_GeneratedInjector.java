/*
 * Holds the single injection method that SingletonC implements for BedStoryApp.
 */
package com.torvolia.ai.children.bed.stories.android;

public interface BedStoryApp_GeneratedInjector {
  void injectBedStoryApp(BedStoryApp bedStoryApp);
}
