package com.normedex.encrypt2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.normedex.encrypt2";
  public static final String BUILD_TYPE = "debug";
  // Fields from default config.
  public static final String VERSION_NAME = "";
  public static final int VERSION_CODE = -1;
}
