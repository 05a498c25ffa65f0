/*
 * Carries a mode flag that starts at MODE_NONE, plus getters that return fixed zero defaults.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;

public class EditorOptions {
    public static final int MODE_NONE = 0;
    public static final int MODE_ENABLED = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int mode = MODE_NONE;

    public int getDefaultFlag() {
        return 0;
    }

    public int getDefaultLevel() {
        return 0;
    }

    /**
     * Allocates a new one-element array on each call.
     */
    public int[] getDefaultValues() {
        return new int[]{0};
    }
}
