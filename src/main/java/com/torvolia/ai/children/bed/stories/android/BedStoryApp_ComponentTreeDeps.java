/*
 * Empty final class with no fields or methods.
 */
package com.torvolia.ai.children.bed.stories.android;

public final class BedStoryApp_ComponentTreeDeps {
}
