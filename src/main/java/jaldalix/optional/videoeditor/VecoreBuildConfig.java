/*
 * Build-time constants for the core SDK module: the same kinds of name, version, build-type and
 * region strings as VecommonBuildConfig, plus EFFECT_SDK_DEPENDENCY and 71 boolean switches
 * VECORE_FLAG_1 to VECORE_FLAG_71. As static final fields with literal values, they are folded
 * into the reading classes at compile time, so an edit here reaches callers only when those
 * classes are recompiled.
 */
package jaldalix.optional.videoeditor;

public final class VecoreBuildConfig {
    /**
     * Name and version strings match VecommonBuildConfig one for one.
     */
    public static final String SDK_NAME = "vesdk";
    public static final String SDK_VERSION = "9.9.0.85";
    public static final String SDK_BUILD_VERSION = "9.9.0.85";
    /**
     * A String "on" rather than a boolean, as in the common config.
     */
    public static final String TOGGLE_STATE = "on";
    /**
     * DEBUG false agrees with BUILD_TYPE "release", but nothing here checks that they stay in
     * step.
     */
    public static final boolean DEBUG = false;
    /**
     * "recedit" here versus an empty FLAVOR in VecommonBuildConfig; FLAVOR, APPLICATION_ID and
     * EFFECT_SDK_DEPENDENCY are the fields where the two classes differ.
     */
    public static final String FLAVOR = "recedit";
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.ss.android.vesdk.vecore";

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "9.9.0.85";

    public static final String PRODUCT = "common";
    public static final String REGION = "domestic";
    public static final String EFFECT_SDK_VERSION = "9.9.0_rel_1_douyin_202108201406_6af18bb7ff3";
    /**
     * Repeats EFFECT_SDK_VERSION as its last colon-separated part, in the group:artifact:version
     * form of build dependency coordinates; the two are separate literals, so editing one does not
     * update the other.
     */
    public static final String EFFECT_SDK_DEPENDENCY = "com.bytedance:effectsdk:9.9.0_rel_1_douyin_202108201406_6af18bb7ff3";

    /**
     * Values match VECOMMON_FLAG_1 to VECOMMON_FLAG_71 one for one; of these 71 flags, 37 are true
     * and 34 are false.
     */
    public static final boolean VECORE_FLAG_1 = true;
    public static final boolean VECORE_FLAG_2 = true;
    public static final boolean VECORE_FLAG_3 = true;
    public static final boolean VECORE_FLAG_4 = false;

    public static final boolean VECORE_FLAG_5 = true;
    public static final boolean VECORE_FLAG_6 = false;
    public static final boolean VECORE_FLAG_7 = true;
    public static final boolean VECORE_FLAG_8 = true;
    public static final boolean VECORE_FLAG_9 = true;
    public static final boolean VECORE_FLAG_10 = true;
    public static final boolean VECORE_FLAG_11 = true;
    public static final boolean VECORE_FLAG_12 = true;
    public static final boolean VECORE_FLAG_13 = false;
    public static final boolean VECORE_FLAG_14 = true;
    public static final boolean VECORE_FLAG_15 = true;
    public static final boolean VECORE_FLAG_16 = true;
    public static final boolean VECORE_FLAG_17 = false;
    public static final boolean VECORE_FLAG_18 = false;
    public static final boolean VECORE_FLAG_19 = false;
    public static final boolean VECORE_FLAG_20 = false;
    public static final boolean VECORE_FLAG_21 = false;
    public static final boolean VECORE_FLAG_22 = true;
    public static final boolean VECORE_FLAG_23 = false;
    public static final boolean VECORE_FLAG_24 = false;
    public static final boolean VECORE_FLAG_25 = false;
    public static final boolean VECORE_FLAG_26 = false;
    public static final boolean VECORE_FLAG_27 = false;
    public static final boolean VECORE_FLAG_28 = true;
    /**
     * Unlike the common config, flags 29 and 30 sit together here, but the values are the same.
     */
    public static final boolean VECORE_FLAG_29 = false;
    public static final boolean VECORE_FLAG_30 = false;

    public static final boolean VECORE_FLAG_31 = false;
    public static final boolean VECORE_FLAG_32 = false;
    public static final boolean VECORE_FLAG_33 = true;
    public static final boolean VECORE_FLAG_34 = true;
    public static final boolean VECORE_FLAG_35 = false;
    public static final boolean VECORE_FLAG_36 = false;
    public static final boolean VECORE_FLAG_37 = false;
    public static final boolean VECORE_FLAG_38 = false;
    public static final boolean VECORE_FLAG_39 = true;
    public static final boolean VECORE_FLAG_40 = false;
    public static final boolean VECORE_FLAG_41 = true;
    public static final boolean VECORE_FLAG_42 = true;
    public static final boolean VECORE_FLAG_43 = true;
    public static final boolean VECORE_FLAG_44 = true;
    public static final boolean VECORE_FLAG_45 = true;
    public static final boolean VECORE_FLAG_46 = false;
    public static final boolean VECORE_FLAG_47 = true;
    public static final boolean VECORE_FLAG_48 = true;
    public static final boolean VECORE_FLAG_49 = true;
    public static final boolean VECORE_FLAG_50 = false;
    public static final boolean VECORE_FLAG_51 = false;
    public static final boolean VECORE_FLAG_52 = true;
    public static final boolean VECORE_FLAG_53 = false;
    public static final boolean VECORE_FLAG_54 = true;
    public static final boolean VECORE_FLAG_55 = false;
    public static final boolean VECORE_FLAG_56 = true;
    public static final boolean VECORE_FLAG_57 = true;
    public static final boolean VECORE_FLAG_58 = true;
    public static final boolean VECORE_FLAG_59 = false;
    public static final boolean VECORE_FLAG_60 = false;
    public static final boolean VECORE_FLAG_61 = true;
    public static final boolean VECORE_FLAG_62 = true;
    public static final boolean VECORE_FLAG_63 = true;
    public static final boolean VECORE_FLAG_64 = false;
    public static final boolean VECORE_FLAG_65 = true;
    public static final boolean VECORE_FLAG_66 = false;
    public static final boolean VECORE_FLAG_67 = true;
    public static final boolean VECORE_FLAG_68 = false;
    public static final boolean VECORE_FLAG_69 = true;
    public static final boolean VECORE_FLAG_70 = false;
    /**
     * The last flag; VecommonBuildConfig has one more, VECOMMON_FLAG_72, set to false.
     */
    public static final boolean VECORE_FLAG_71 = false;


}
