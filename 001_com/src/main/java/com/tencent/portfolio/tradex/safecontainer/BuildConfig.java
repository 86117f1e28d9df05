package com.tencent.portfolio.tradex.safecontainer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.tencent.portfolio.tradex.safecontainer";
  public static final String LIBRARY_PACKAGE_NAME = "com.tencent.portfolio.tradex.safecontainer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1.0";
  public static final String BUILD_VERSION_NAME  = "1.1.0";
  public static final String BUILD_TIME  = "2026-04-02 10:18:44";
}
