/*
 * Release build constants for the bucket module; BucketManager.getVersionCode returns the 328
 * here, while the version name reads 3.2.8.1.
 */
package com.obraren.tool.bucket;

public final class BucketConfig {
  public static final String APPLICATION_ID = "com.obraren.tool.bucket";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 328;
  public static final String VERSION_NAME = "3.2.8.1";
  public static final boolean DEBUG = false;
}
