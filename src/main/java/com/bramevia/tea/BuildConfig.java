package com.bramevia.tea;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.bramevia.baby";
  public static final String buildType = "release";
  public static final String flavor = "parent";
  public static final int versionCode = 252;
  public static final String versionName = "2.5.2";

    public static final boolean isTestMode = false;
}
