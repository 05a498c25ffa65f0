/*
 * Keeps the build settings of another module as compile-time constants: identifiers, build type,
 * version strings and seventy-one numbered boolean switches. Nothing is computed and nothing
 * changes at run time, because the class has only literal-initialized static final fields. javac
 * inlines such constants into the classes that use them, so an edit here takes effect in a reader
 * only once that reader is rebuilt.
 */
package jaldalix.optional.videoeditor;

/**
 * Build configuration constants of the veeditor module.
 */
public final class VeEditorBuildConfig {
  /**
   * Apart from this identifier, whose last segment names the module, each field has the same value
   * as in VeBaseBuildConfig and VeNativeBuildConfig. An edit meant for every module has to be
   * repeated in each of the three classes.
   */
  public static final String APPLICATION_ID = "com.ss.android.vesdk.veeditor";
  public static final String BUILD_TYPE = "release";
  /**
   * Because this is a false constant, javac drops code guarded by if (DEBUG) from the compiled
   * reader, so turning it on needs a rebuild of those readers and cannot be done while running.
   */
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String PRODUCT = "common";
  public static final String REGION = "domestic";
  public static final int VERSION_CODE = 1;
  /**
   * The same version text appears again in SDK_VERSION and DISPLAY_VERSION as independent
   * literals, so a new version must be written into all three fields to keep them equal.
   */
  public static final String VERSION_NAME = "9.9.0.85";

  public static final String SDK_NAME = "vesdk";
  public static final String SDK_VERSION = "9.9.0.85";

  /**
   * No flag is described in this class, so read the code that consumes a flag before flipping it.
   * Counting all seventy-one gives thirty-seven true and thirty-four false.
   */
  public static final boolean FEATURE_FLAG_01 = true;

  public static final boolean FEATURE_FLAG_02 = true;

  public static final boolean FEATURE_FLAG_03 = false;

  public static final boolean FEATURE_FLAG_04 = false;

  public static final boolean FEATURE_FLAG_05 = false;

  public static final boolean FEATURE_FLAG_06 = false;

  public static final boolean FEATURE_FLAG_07 = false;

  public static final boolean FEATURE_FLAG_08 = true;

  public static final boolean FEATURE_FLAG_09 = false;

  public static final boolean FEATURE_FLAG_10 = false;

  public static final boolean FEATURE_FLAG_11 = false;

  public static final boolean FEATURE_FLAG_12 = false;

  public static final boolean FEATURE_FLAG_13 = false;

  public static final boolean FEATURE_FLAG_14 = true;

  public static final boolean FEATURE_FLAG_15 = false;

  public static final boolean FEATURE_FLAG_16 = false;

  public static final boolean FEATURE_FLAG_17 = false;

  public static final boolean FEATURE_FLAG_18 = false;

  public static final boolean FEATURE_FLAG_19 = true;

  public static final boolean FEATURE_FLAG_20 = true;

  public static final boolean FEATURE_FLAG_21 = false;

  public static final boolean FEATURE_FLAG_22 = false;

  public static final boolean FEATURE_FLAG_23 = false;

  public static final boolean FEATURE_FLAG_24 = false;

  public static final boolean FEATURE_FLAG_25 = true;

  public static final boolean FEATURE_FLAG_26 = false;

  public static final boolean FEATURE_FLAG_27 = true;

  public static final boolean FEATURE_FLAG_28 = true;

  public static final boolean FEATURE_FLAG_29 = true;

  public static final boolean FEATURE_FLAG_30 = false;

  public static final boolean FEATURE_FLAG_31 = true;

  public static final boolean FEATURE_FLAG_32 = false;

  public static final boolean FEATURE_FLAG_33 = true;

  public static final boolean FEATURE_FLAG_34 = true;

  public static final boolean FEATURE_FLAG_35 = true;

  public static final boolean FEATURE_FLAG_36 = true;

  public static final boolean FEATURE_FLAG_37 = true;

  public static final boolean FEATURE_FLAG_38 = true;

  public static final boolean FEATURE_FLAG_39 = false;

  public static final boolean FEATURE_FLAG_40 = true;

  /**
   * Its text opens with 9.9.0, matching the start of VERSION_NAME, but it is its own literal and
   * must be updated by hand alongside the version fields.
   */
  public static final String BUILD_VERSION_TAG = "9.9.0_rel_1_hostapp_202108201406_6af18bb7ff3";
  public static final boolean FEATURE_FLAG_41 = true;
  public static final boolean FEATURE_FLAG_42 = false;
  public static final boolean FEATURE_FLAG_43 = true;

  public static final boolean FEATURE_FLAG_44 = false;

  public static final boolean FEATURE_FLAG_45 = false;

  public static final String SWITCH_MODE = "on";
  public static final String DISPLAY_VERSION = "9.9.0.85";

  public static final boolean FEATURE_FLAG_46 = true;
  public static final boolean FEATURE_FLAG_47 = true;
  public static final boolean FEATURE_FLAG_48 = true;
  public static final boolean FEATURE_FLAG_49 = true;
  public static final boolean FEATURE_FLAG_50 = true;
  public static final boolean FEATURE_FLAG_51 = false;
  public static final boolean FEATURE_FLAG_52 = true;
  public static final boolean FEATURE_FLAG_53 = true;
  public static final boolean FEATURE_FLAG_54 = true;
  public static final boolean FEATURE_FLAG_55 = false;
  public static final boolean FEATURE_FLAG_56 = false;
  public static final boolean FEATURE_FLAG_57 = true;
  public static final boolean FEATURE_FLAG_58 = false;
  public static final boolean FEATURE_FLAG_59 = true;
  public static final boolean FEATURE_FLAG_60 = false;
  public static final boolean FEATURE_FLAG_61 = true;
  public static final boolean FEATURE_FLAG_62 = true;
  public static final boolean FEATURE_FLAG_63 = true;
  public static final boolean FEATURE_FLAG_64 = false;
  public static final boolean FEATURE_FLAG_65 = false;
  public static final boolean FEATURE_FLAG_66 = true;
  public static final boolean FEATURE_FLAG_67 = true;
  public static final boolean FEATURE_FLAG_68 = true;
  public static final boolean FEATURE_FLAG_69 = false;
  public static final boolean FEATURE_FLAG_70 = true;
  /**
   * The flag numbers run from 01 to 71 without gaps; blank lines between fields only group the
   * source and mean nothing to the values.
   */
  public static final boolean FEATURE_FLAG_71 = false;
}
