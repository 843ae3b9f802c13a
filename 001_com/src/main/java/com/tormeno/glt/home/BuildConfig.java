package com.tormeno.glt.home;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tormeno.glt.home";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL_TYPE = "3";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.48";
}
