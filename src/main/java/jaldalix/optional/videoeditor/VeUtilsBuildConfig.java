/*
 * Gathers the video-editing module's build identity and a long list of on/off feature switches
 * into compile-time constants, with no methods or mutable state. Every field is a static final
 * literal, so javac copies the values into any class that reads them. A change here only reaches
 * those callers after they are recompiled. Each flag stands on its own, and nothing in this class
 * checks that related switches agree.
 */
package jaldalix.optional.videoeditor;

public final class VeUtilsBuildConfig {
    public static final String APPLICATION_ID = "com.ss.android.vesdk.veutils";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    /**
     * The same text also sits in versionString and sdkVersion. The three are separate literals, so
     * editing one leaves the others unchanged.
     */
    public static final String VERSION_NAME = "9.9.0.85";

    /**
     * Identifies the module by a short name, distinct from the package-style APPLICATION_ID above.
     */
    public static final String moduleName = "vesdk";
    /**
     * Hardware encode and decode are both on, while softwareFallbackEnabled further down is false.
     * Each flag is read on its own, so turning one off does not change the others.
     */
    public static final boolean hwEncodeEnabled = true;
    public static final boolean hwDecodeEnabled = true;
    public static final boolean gpuFilterEnabled = false;
    public static final boolean asyncUploadEnabled = false;
    public static final boolean slowMotionEnabled = false;
    public static final boolean reverseEnabled = false;
    public static final boolean stabilizerEnabled = false;
    public static final boolean audioMixEnabled = true;
    public static final boolean beautyEnabled = false;
    public static final boolean watermarkEnabled = false;
    public static final boolean subtitleEnabled = false;
    public static final boolean transitionEnabled = false;
    public static final boolean chromaKeyEnabled = false;
    public static final boolean multiTrackEnabled = true;
    public static final boolean exportHdrEnabled = false;
    public static final boolean proxyEditEnabled = false;
    public static final boolean cacheFramesEnabled = false;
    /**
     * Verbose logging, strict mode and the debug overlay are all off, matching DEBUG being false,
     * but no code here ties them to DEBUG.
     */
    public static final boolean logVerboseEnabled = false;
    public static final boolean threadPoolEnabled = true;
    public static final boolean ndkPathEnabled = true;
    public static final boolean crashReportEnabled = false;
    public static final boolean previewLoopEnabled = false;
    public static final boolean keyframeEnabled = false;
    public static final boolean speedRampEnabled = false;
    public static final boolean frameDropEnabled = true;
    public static final boolean debugOverlayEnabled = false;
    public static final boolean textStickerEnabled = true;
    public static final boolean filterStackEnabled = true;
    public static final boolean colorGradeEnabled = true;
    public static final boolean voiceFxEnabled = false;
    public static final boolean motionTrackEnabled = true;
    public static final boolean greenScreenEnabled = false;
    public static final boolean exposureLockEnabled = true;
    public static final boolean zoomEnabled = true;
    public static final boolean rotateEnabled = true;
    public static final boolean cropEnabled = true;
    public static final boolean mirrorEnabled = true;
    public static final boolean gifExportEnabled = true;
    public static final boolean lutEnabled = false;
    public static final boolean blurEnabled = true;
    /**
     * PRODUCT, REGION and buildTag are plain strings. Nothing in this class validates or parses
     * them, so any value compiles.
     */
    public static final String PRODUCT = "common";
    public static final String buildTag = "9.9.0_rel_1_douyin_202108201406_6af18bb7ff3";
    public static final boolean tempFileCleanupEnabled = true;
    public static final boolean strictModeEnabled = false;
    public static final String REGION = "domestic";
    public static final boolean mediaCodecEnabled = true;
    public static final boolean softwareFallbackEnabled = false;
    public static final boolean proxyServerEnabled = false;
    /**
     * This switch is a string rather than a boolean, so readers must compare its text instead of
     * testing it directly.
     */
    public static final String featureSwitch = "on";
    public static final String versionString = "9.9.0.85";
    public static final boolean sharpenEnabled = true;
    public static final boolean denoiseEnabled = true;
    public static final boolean vignetteEnabled = true;
    public static final boolean glitchEnabled = true;
    public static final boolean pipEnabled = true;
    public static final boolean sceneDetectEnabled = false;
    public static final boolean captionEnabled = true;
    public static final boolean musicBeatEnabled = true;
    public static final boolean transitionPreviewEnabled = true;
    public static final boolean hdrToneEnabled = false;
    public static final boolean faceTrackEnabled = false;
    public static final boolean audioDuckEnabled = true;
    public static final boolean reverbEnabled = false;
    public static final boolean equalizerEnabled = true;
    public static final boolean pitchShiftEnabled = false;
    public static final boolean fadeEnabled = true;
    public static final boolean speedTestEnabled = true;
    public static final boolean telemetryEnabled = true;
    public static final boolean experimentalEnabled = false;
    public static final boolean betaEnabled = false;
    public static final boolean offlineEnabled = true;
    public static final boolean autoSaveEnabled = true;
    /**
     * Undo is on while redo is off. They are separate constants, with no rule here that one
     * implies the other.
     */
    public static final boolean undoEnabled = true;
    public static final boolean redoEnabled = false;
    public static final String sdkVersion = "9.9.0.85";
    /**
     * Export formats are chosen one flag each: with these values MP4 export is on and WebM export
     * is off.
     */
    public static final boolean exportMp4Enabled = true;
    public static final boolean exportWebmEnabled = false;
}
