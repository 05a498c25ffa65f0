/*
 * Holds compile-time build constants for the video editor implementation library: debug flag,
 * package name, build type, flavor and version.
 */
package jaldalix.optional.videoeditor;

public final class VideoEditorImplBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.example.gamesdk.tob.optional.videoeditor_impl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tob";
  public static final int VERSION_CODE = 21602;
  public static final String VERSION_NAME = "2.1.6.2";
}
