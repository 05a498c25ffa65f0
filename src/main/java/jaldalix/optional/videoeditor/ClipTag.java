/*
 * Stores a text label for a clip, together with a reversed flag and an index. The constructors
 * chain to the two-argument form, so a tag starts with reversed false unless it is given, and with
 * index 0 until setIndex is called.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 视频片段标签
 */
public class ClipTag {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 显示文本
     */
    private String label;

    private boolean active;
    /**
     * 是否反向
     */
    private boolean reversed;

    /**
     * 索引序号
     */
    private int index;

    /**
     * 默认构造函数
     */
    public ClipTag() {
        // Delegates with an empty label, which in turn leaves reversed false.
        this("");
    }

    /**
     * 构造函数
     *
     * @param label 文本
     */
    public ClipTag(String label) {
        this(label, false);
    }

    /**
     * 构造函数
     *
     * @param label    文本
     * @param reversed 是否反向
     */
    public ClipTag(String label, boolean reversed) {
        this.label = label;
        this.reversed = reversed;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
