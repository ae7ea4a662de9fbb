package com.eltalin.baidushenghuo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltalin.kujiang";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kujiang";
  public static final int VERSION_CODE = 5470;
  public static final String VERSION_NAME = "5.4.70";
}
