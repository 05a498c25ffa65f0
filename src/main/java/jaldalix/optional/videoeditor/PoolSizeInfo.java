/*
 * getSize reads no state; each call writes one log line and returns 0.
 */
package jaldalix.optional.videoeditor;

/**
 * The pool-size feature of the effect factory; like the other features here it only logs the call.
 */
public class PoolSizeInfo extends EditorFeature {

    /**
     * 仅记录 API 调用日志，始终返回 0
     */
    public int getSize() {
        VideoEditorLogger.i("API: HwPoolSizeInfo getSize");
        return 0;
    }
}
