package com.torvolia.ai.children.bed.stories.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.torvolia.ai.children.bed.stories.android";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 28;

  public static final String VERSION_NAME = "2.11";
}
