/*
 * prepare does nothing, and indexOfKey ignores both arguments and returns -1 for any pair.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;

// No-op placeholder implementation.
public class VideoEditorStub {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void prepare(){

    }
    public int indexOfKey(String key, String key1){
        return -1;
    }
}
