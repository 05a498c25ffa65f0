/*
 * Holds build metadata for one module as public static final constants: identifiers, the build
 * type, version strings and 71 numbered boolean flags. These are compile-time constants, so they
 * are copied into any class that reads them, and a changed value takes effect there only after
 * that class is recompiled.
 */
package jaldalix.optional.videoeditor;

public final class VesensBuildConfig {
    /**
     * The only value that differs from VepolicyBuildConfig; every other field holds the same value
     * in both classes.
     */
    public static final String APPLICATION_ID = "com.ss.android.vesdk.vesensservice";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    /**
     * VERSION_CODE is an int, while VERSION_NAME, sdkVersion and buildVersion repeat one version
     * string; each is a separate constant, so editing one leaves the others as they are.
     */
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "9.9.0.85";
    /**
     * A constant false, so the compiler may leave an if (DEBUG) block out of any class that tests
     * it.
     */
    public static final boolean DEBUG = false;
    /**
     * Kept as one opaque string; no code in this class splits it into parts.
     */
    public static final String buildTag = "9.9.0_rel_1_douyin_202108201406_6af18bb7ff3";
    public static final String REGION = "domestic";
    public static final String PRODUCT = "common";

    /**
     * moduleName and switchValue are plain strings, not an enum or a boolean, so any check on them
     * compares text.
     */
    public static final String moduleName = "vesdk";
    public static final String sdkVersion = "9.9.0.85";
    public static final String switchValue = "on";
    public static final String buildVersion = "9.9.0.85";
    /**
     * The flags are named only by number; each is a constant, so an if on one of them can drop its
     * dead branch at compile time, and their order here carries no meaning to the compiler.
     */
    public static final boolean featureFlag01 = true;
    public static final boolean featureFlag02 = true;
    public static final boolean featureFlag03 = false;
    public static final boolean featureFlag04 = false;
    public static final boolean featureFlag05 = false;
    public static final boolean featureFlag06 = false;
    public static final boolean featureFlag07 = false;
    public static final boolean featureFlag08 = true;
    public static final boolean featureFlag09 = false;
    public static final boolean featureFlag10 = false;
    public static final boolean featureFlag11 = false;
    public static final boolean featureFlag12 = false;
    public static final boolean featureFlag13 = false;
    public static final boolean featureFlag14 = true;
    public static final boolean featureFlag15 = false;
    public static final boolean featureFlag16 = false;
    public static final boolean featureFlag17 = false;
    public static final boolean featureFlag18 = false;
    public static final boolean featureFlag19 = true;
    public static final boolean featureFlag20 = true;
    public static final boolean featureFlag21 = false;
    public static final boolean featureFlag22 = false;
    public static final boolean featureFlag23 = false;
    public static final boolean featureFlag24 = false;
    public static final boolean featureFlag25 = true;
    public static final boolean featureFlag26 = false;
    public static final boolean featureFlag27 = true;
    public static final boolean featureFlag28 = true;
    public static final boolean featureFlag29 = true;
    public static final boolean featureFlag30 = false;
    public static final boolean featureFlag31 = true;
    public static final boolean featureFlag32 = false;
    public static final boolean featureFlag33 = true;
    public static final boolean featureFlag34 = true;
    public static final boolean featureFlag35 = true;
    public static final boolean featureFlag36 = true;
    public static final boolean featureFlag37 = true;
    public static final boolean featureFlag38 = true;
    public static final boolean featureFlag39 = false;
    public static final boolean featureFlag40 = true;
    public static final boolean featureFlag41 = true;
    public static final boolean featureFlag42 = false;
    public static final boolean featureFlag43 = true;
    public static final boolean featureFlag44 = false;
    public static final boolean featureFlag45 = false;
    public static final boolean featureFlag46 = true;
    public static final boolean featureFlag47 = true;
    public static final boolean featureFlag48 = true;
    public static final boolean featureFlag49 = true;
    public static final boolean featureFlag50 = true;
    public static final boolean featureFlag51 = false;
    public static final boolean featureFlag52 = true;
    public static final boolean featureFlag53 = true;
    public static final boolean featureFlag54 = true;
    public static final boolean featureFlag55 = false;
    public static final boolean featureFlag56 = false;
    public static final boolean featureFlag57 = true;
    public static final boolean featureFlag58 = false;
    public static final boolean featureFlag59 = true;
    public static final boolean featureFlag60 = false;
    public static final boolean featureFlag61 = true;
    public static final boolean featureFlag62 = true;
    public static final boolean featureFlag63 = true;
    public static final boolean featureFlag64 = false;
    public static final boolean featureFlag65 = false;
    public static final boolean featureFlag66 = true;
    public static final boolean featureFlag67 = true;
    public static final boolean featureFlag68 = true;
    public static final boolean featureFlag69 = false;
    public static final boolean featureFlag70 = true;
    public static final boolean featureFlag71 = false;
}
