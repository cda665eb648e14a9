package com.dallatix.vdtbase;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dallatix.museodelcalcio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "calcio";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.0";
  public static final String apiBaseUrl = "https://cms.example/ncore/api/published/";
}
