/*
 * Holds fixed build identifiers and two feature flags as compile-time constants. Nothing is
 * computed or changed at run time, so readers see only these literal values.
 */
package jaldalix.optional.videoeditor;

public final class FfmpegBuildConfig {
  /**
   * This holds the same text as LIBRARY_PACKAGE_NAME, which callers can read instead.
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.ss.ttffmpeg";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final boolean legacyCodecFallback = false;

  public static final String FLAVOR = "";

  public static final boolean nativeLoadEnabled = true;

  public static final String LIBRARY_PACKAGE_NAME = "com.ss.ttffmpeg";

  public static final String moduleName = "ttffmpeg";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.1.27.10-boringssl";
}
