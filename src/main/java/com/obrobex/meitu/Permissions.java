package com.obrobex.meitu;

public final class Permissions {
  /**
   * Permission name built from the application id and scoped to this package.
   */
  public static final class JPushPermission {
    public static final String JPUSH_MESSAGE = "com.obrobex.meitu.permission.JPUSH_MESSAGE";
  }
}
