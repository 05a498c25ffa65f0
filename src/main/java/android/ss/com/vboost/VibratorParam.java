/*
 * PlatformCapabilityProvider checks the three forms in a fixed order: a set jsonFilePath wins,
 * then a positive duration, and otherwise it plays a transient haptic.
 */
package android.ss.com.vboost;

/**
 * A vibration, read from a VIBRATE_ENHANCE request's bundle: a JSON pattern file, or an intensity and
 * sharpness (0 to 1) held for duration ms, or a short click when there is no duration.
 */
public class VibratorParam {
    public int scene_type;
    public float intensity;
    public float sharpness;
    public float duration;
    public String jsonFilePath;
}
