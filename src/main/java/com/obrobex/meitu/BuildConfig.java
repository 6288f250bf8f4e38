package com.obrobex.meitu;

/**
 * Release build values with no flavor. DEBUG is always false here.
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.obrobex.meitu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
  public static final boolean DEBUG = false;
}
