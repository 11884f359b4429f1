/*
 * Release build constants for the com.obraren.tool.base module: id, version code 304, version name
 * 3.0.4, debug off.
 */
package com.obraren.tool.base;

public final class BaseConfig {
  public static final String APPLICATION_ID = "com.obraren.tool.base";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 304;
  public static final String VERSION_NAME = "3.0.4";
  public static final boolean DEBUG = false;
}
