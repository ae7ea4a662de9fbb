package com.eltalin.baidushenghuo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Both names start with the application id com.eltalin.kujiang, not with this package name.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.eltalin.kujiang.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.eltalin.kujiang.permission.JPUSH_MESSAGE";
  }
}
