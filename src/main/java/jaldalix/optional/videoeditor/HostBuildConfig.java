/*
 * Holds compile-time build constants for the video editor host: debug flag, application ID, build
 * type, flavor and version.
 */
package jaldalix.optional.videoeditor;

public final class HostBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.gamesdk.tob.zeus.videoeditor.host";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tob";
  public static final int VERSION_CODE = 21602;
  public static final String VERSION_NAME = "2.1.6.2";
}
