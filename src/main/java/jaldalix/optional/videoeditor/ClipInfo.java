/*
 * Holds the editable state of one video clip: its path, a source identifier, a position, an
 * original and a current speed, and flip and selection flags. The constructors chain down to the
 * four-argument one, so every instance starts with currentSpeed equal to speed and selected false.
 * After that, each field changes only through its own setter, with no checks and no links between
 * fields.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 视频片段
 */
public class ClipInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 视频片段路径
     */
    private String path;
    /**
     * 片段标记
     */
    private String sourceId;
    /**
     * 片段位置
     */
    private float mPosition;
    /**
     * 速度
     */
    private float speed;
    /**
     * 当前速度
     */
    private float currentSpeed;
    /**
     * 是否翻转
     */
    private boolean flipped;
    /**
     * 是否被选中
     */
    private boolean selected;

    /**
     * 默认构造函数
     */
    public ClipInfo() {
        // Passes an empty path and speed 0, which the next constructor turns into sourceId "" and
        // position 0.
        this("", 0);
    }

    /**
     * 构造函数
     *
     * @param path  视频片段路径
     * @param speed 视频速度
     */
    public ClipInfo(String path, float speed) {
        // Reuses the path as the sourceId and places the clip at position 0; for example ("a.mp4",
        // 2f) yields sourceId "a.mp4", speed 2 and currentSpeed 2.
        this(path, path, 0, speed);
    }

    /**
     * 构造函数
     *
     * @param path      视频片段路径
     * @param sourceId  片段标记
     * @param mPosition 片段位置
     * @param speed     视频速度
     */
    public ClipInfo(String path, String sourceId, float mPosition, float speed) {
        this.speed = speed;
        // The current speed starts equal to the given speed, and the two only diverge after
        // setSpeed or setCurrentSpeed is called.
        this.currentSpeed = speed;
        this.path = path;
        this.sourceId = sourceId;
        this.mPosition = mPosition;
        // flipped is not assigned here and keeps the default false.
        this.selected = false;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public float getPosition() {
        return mPosition;
    }

    public void setPosition(float mPosition) {
        this.mPosition = mPosition;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(float currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
