/*
 * Build-time constants for the common SDK module: names, version strings, build type, region and
 * 72 boolean switches VECOMMON_FLAG_1 to VECOMMON_FLAG_72. Every field is a static final primitive
 * or String with a constant initialiser, so the compiler copies its value into each class that
 * reads it. Changing a value here therefore does not reach callers that are already compiled until
 * they are rebuilt. The class is final and has only static members, so it is read through the
 * class name.
 */
package jaldalix.optional.videoeditor;

public final class VecommonBuildConfig {

    /**
     * SDK_NAME "vesdk" matches the same field in VecoreBuildConfig.
     */
    public static final String SDK_NAME = "vesdk";
    public static final String SDK_VERSION = "9.9.0.85";
    public static final String SDK_BUILD_VERSION = "9.9.0.85";
    /**
     * A String "on" rather than a boolean, so callers must compare text.
     */
    public static final String TOGGLE_STATE = "on";
    /**
     * As a constant false, javac can leave out the body of any if (DEBUG) block in code that reads
     * it.
     */
    public static final boolean DEBUG = false;
    /**
     * Empty here, while VecoreBuildConfig sets FLAVOR to "recedit".
     */
    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
    /**
     * Differs from VecoreBuildConfig's APPLICATION_ID only in its last segment, vecommon versus
     * vecore.
     */
    public static final String APPLICATION_ID = "com.ss.android.vesdk.vecommon";
    /**
     * An int kept apart from the text VERSION_NAME; neither value is derived from the other.
     */
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "9.9.0.85";
    public static final String PRODUCT = "common";
    public static final String REGION = "domestic";
    /**
     * Unlike VecoreBuildConfig, this class has no EFFECT_SDK_DEPENDENCY field built from this
     * string.
     */
    public static final String EFFECT_SDK_VERSION = "9.9.0_rel_1_douyin_202108201406_6af18bb7ff3";

    /**
     * Flags 1 to 71 hold exactly the same values as VECORE_FLAG_1 to VECORE_FLAG_71, but nothing
     * in either class ties them together. Of the 72 flags here, 37 are true and 35 are false.
     */
    public static final boolean VECOMMON_FLAG_1 = true;
    public static final boolean VECOMMON_FLAG_2 = true;
    public static final boolean VECOMMON_FLAG_3 = true;
    public static final boolean VECOMMON_FLAG_4 = false;

    public static final boolean VECOMMON_FLAG_5 = true;
    public static final boolean VECOMMON_FLAG_6 = false;
    public static final boolean VECOMMON_FLAG_7 = true;
    public static final boolean VECOMMON_FLAG_8 = true;
    public static final boolean VECOMMON_FLAG_9 = true;
    public static final boolean VECOMMON_FLAG_10 = true;
    public static final boolean VECOMMON_FLAG_11 = true;
    public static final boolean VECOMMON_FLAG_12 = true;
    public static final boolean VECOMMON_FLAG_13 = false;
    public static final boolean VECOMMON_FLAG_14 = true;
    public static final boolean VECOMMON_FLAG_15 = true;
    public static final boolean VECOMMON_FLAG_16 = true;
    public static final boolean VECOMMON_FLAG_17 = false;
    public static final boolean VECOMMON_FLAG_18 = false;
    public static final boolean VECOMMON_FLAG_19 = false;
    public static final boolean VECOMMON_FLAG_20 = false;
    public static final boolean VECOMMON_FLAG_21 = false;
    public static final boolean VECOMMON_FLAG_22 = true;
    public static final boolean VECOMMON_FLAG_23 = false;
    public static final boolean VECOMMON_FLAG_24 = false;
    public static final boolean VECOMMON_FLAG_25 = false;
    public static final boolean VECOMMON_FLAG_26 = false;
    public static final boolean VECOMMON_FLAG_27 = false;
    public static final boolean VECOMMON_FLAG_28 = true;

    public static final boolean VECOMMON_FLAG_29 = false;

    public static final boolean VECOMMON_FLAG_30 = false;

    public static final boolean VECOMMON_FLAG_31 = false;
    public static final boolean VECOMMON_FLAG_32 = false;
    public static final boolean VECOMMON_FLAG_33 = true;
    public static final boolean VECOMMON_FLAG_34 = true;
    public static final boolean VECOMMON_FLAG_35 = false;

    public static final boolean VECOMMON_FLAG_36 = false;
    public static final boolean VECOMMON_FLAG_37 = false;
    public static final boolean VECOMMON_FLAG_38 = false;
    public static final boolean VECOMMON_FLAG_39 = true;
    public static final boolean VECOMMON_FLAG_40 = false;
    public static final boolean VECOMMON_FLAG_41 = true;
    public static final boolean VECOMMON_FLAG_42 = true;

    public static final boolean VECOMMON_FLAG_43 = true;
    public static final boolean VECOMMON_FLAG_44 = true;
    public static final boolean VECOMMON_FLAG_45 = true;

    public static final boolean VECOMMON_FLAG_46 = false;
    public static final boolean VECOMMON_FLAG_47 = true;
    public static final boolean VECOMMON_FLAG_48 = true;
    public static final boolean VECOMMON_FLAG_49 = true;
    public static final boolean VECOMMON_FLAG_50 = false;
    public static final boolean VECOMMON_FLAG_51 = false;
    public static final boolean VECOMMON_FLAG_52 = true;
    public static final boolean VECOMMON_FLAG_53 = false;
    public static final boolean VECOMMON_FLAG_54 = true;
    public static final boolean VECOMMON_FLAG_55 = false;
    public static final boolean VECOMMON_FLAG_56 = true;
    public static final boolean VECOMMON_FLAG_57 = true;
    public static final boolean VECOMMON_FLAG_58 = true;
    public static final boolean VECOMMON_FLAG_59 = false;
    public static final boolean VECOMMON_FLAG_60 = false;
    public static final boolean VECOMMON_FLAG_61 = true;
    public static final boolean VECOMMON_FLAG_62 = true;
    public static final boolean VECOMMON_FLAG_63 = true;
    public static final boolean VECOMMON_FLAG_64 = false;
    public static final boolean VECOMMON_FLAG_65 = true;
    public static final boolean VECOMMON_FLAG_66 = false;
    public static final boolean VECOMMON_FLAG_67 = true;
    public static final boolean VECOMMON_FLAG_68 = false;
    public static final boolean VECOMMON_FLAG_69 = true;
    public static final boolean VECOMMON_FLAG_70 = false;
    public static final boolean VECOMMON_FLAG_71 = false;
    /**
     * The last flag, and the only one with no VECORE counterpart.
     */
    public static final boolean VECOMMON_FLAG_72 = false;


}
