/*
 * Records one module's build settings as constants that code reads directly: identifiers, build
 * type, versions and seventy-one numbered true or false switches. With no methods and only
 * literal-initialized static final fields, nothing here runs at load time beyond setting these
 * values. Since javac copies constant variables into each class that reads them, a changed value
 * shows up in callers only after they are compiled again.
 */
package jaldalix.optional.videoeditor;

/**
 * Build configuration constants of the venative module.
 */
public final class VeNativeBuildConfig {
  /**
   * This identifier ends in the module's own name and is the one field that differs from its
   * namesakes in VeBaseBuildConfig and VeEditorBuildConfig. All other fields match across the
   * three classes, so an edit meant for every module must be made three times.
   */
  public static final String APPLICATION_ID = "com.ss.android.vesdk.venative";
  public static final String BUILD_TYPE = "release";
  /**
   * Being a false compile-time constant, it lets javac omit any if (DEBUG) body from the reading
   * class. Enabling it therefore means rebuilding those classes; it has no effect at run time on
   * its own.
   */
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String PRODUCT = "common";
  public static final String REGION = "domestic";
  public static final int VERSION_CODE = 1;
  /**
   * SDK_VERSION and DISPLAY_VERSION repeat this text as separate literals with no link between
   * them, so all three need the same edit whenever the version changes.
   */
  public static final String VERSION_NAME = "9.9.0.85";

  public static final String SDK_NAME = "vesdk";
  public static final String SDK_VERSION = "9.9.0.85";

  /**
   * The flags are only numbered, so their meaning lies in the code that reads them. Of the
   * seventy-one values, thirty-seven are true and thirty-four are false.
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
   * This literal starts with 9.9.0 like VERSION_NAME yet is kept apart from it, so it drifts out
   * of step unless it is changed along with the version fields.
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
   * Flag numbers run from 01 to 71 without gaps; the blank-line grouping above affects only the
   * layout of the source.
   */
  public static final boolean FEATURE_FLAG_71 = false;
}
