package com.fenbetor.palmhospital;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenbetor.palmhospital.fzlyxyy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ant_360MobileOpenPlatform_fzlyxyy";
  public static final int VERSION_CODE = 359;
  public static final String VERSION_NAME = "3.5.2";
}
