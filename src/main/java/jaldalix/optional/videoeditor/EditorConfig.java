/*
 * Holds default encoder and preview settings as public mutable ints, which
 * JsonParamsHandler.applyParams can overwrite.
 */
package jaldalix.optional.videoeditor;

public class EditorConfig {
    public int encodeMode = 1;
    public int bitrateMode = 1;
    public int frameRate = 15;
    public int bitRate = 15000000;
    public int gopMode = 0;
    public int qualityMin = 35;
    public int frameRateMax = 15;
    public int profile = 1;
    /**
     * 4194304 equals 4 × 1024 × 1024; bufferLow and bufferAlt use the same value.
     */
    public int bufferSize = 4194304;
    public int deblockMode = 0;
    public int sceneMode = 0;
    public int colorMode = 0;
    /**
     * The Low group repeats the base defaults and adds its own 1024x576 frame size; the Alt group
     * also mirrors the base values.
     */
    public int heightLow = 576;
    public int widthLow = 1024;
    public int frameRateLow = 15;
    public int bitRateLow = 15000000;
    public int gopLow = 0;
    public int qualityLow = 35;
    public int frameRateFallback = 15;
    public int bufferFlag = 0;
    public int deblockLow = 0;
    public int bufferLow = 4194304;
    public int sceneLow = 0;
    public int colorLow = 0;
    public int heightFallback = 576;
    public int frameRateAlt = 15;
    public int bitRateAlt = 15000000;
    public int gopAlt = 0;
    public int qualityAlt = 35;
    public int frameRateBackup = 15;
    public int profileAlt = 1;
    public int deblockAlt = 0;
    public int bufferAlt = 4194304;
    public int sceneAlt = 0;
    public int colorAlt = 0;
    public int threadCount = 1;
    public int enableFlag = 1;
    /**
     * This 1280x720 preview size is 16:9, the same ratio as the 1024x576 low size.
     */
    public int previewHeight = 720;
    public int previewWidth = 1280;
}
