/*
 * Compile-time constants describing the router module's release build: application id, build type,
 * and version code and name.
 */
package com.obraren.tool.router;

public final class RouterBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obraren.tool.router";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 305;
  public static final String VERSION_NAME = "3.0.5";
}
