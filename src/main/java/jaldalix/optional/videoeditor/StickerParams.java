/*
 * Carries a sticker's label, x/y offset and x/y scale as plain values with getters and setters.
 * The five-argument constructor delegates to the three-argument one for the label and offsets and
 * then sets both scales. The three-argument form leaves both scales at 0.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 贴纸参数
 */
public class StickerParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String label;

    private float offsetX;
    private float offsetY;

    private float scaleX;
    private float scaleY;

    public StickerParams() {
        // Sets an empty label and every number to 0, so the scales are 0 rather than 1 until they
        // are set.
        this("", 0, 0, 0, 0);
    }

    /**
     * scaleX and scaleY are not assigned here and keep their default 0.
     */
    public StickerParams(String label, float offsetX, float offsetY) {
        this.label = label;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public StickerParams(String label, float offsetX, float offsetY,
                         float scaleX, float scaleY) {
        this(label, offsetX, offsetY);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }
}
