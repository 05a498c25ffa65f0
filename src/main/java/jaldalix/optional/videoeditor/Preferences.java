/*
 * Wraps one SharedPreferences file, named after the application package and opened in private
 * mode, behind a process-wide singleton that stores and reads typed values by key. getInstance
 * returns the single object built by the InstanceHolder enum, and init must run before the other
 * calls because only it opens the file. Writes go through one editor that ensureEditor creates
 * lazily and that put, remove and clear then reuse. Each method of Preferences first hands its
 * arguments to PatchProxy with changeQuickRedirect; when the proxy yields a result, that result is
 * returned or the method ends without running its body.
 */
package jaldalix.optional.videoeditor;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.Map;

public class Preferences{
    /**
     * Handed to each PatchProxy.proxy call in this class, together with the method's arguments and
     * a per-method identifier string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String deviceIdKey = "KEY_DEVICEID";   //local file key
    public final static String modelsDirKey = "vesdk_models_dir_sp_key";

    //media codec结果存储
    public final static String sysBestCodecKey = "sys_best_codec";
    public final static String sensorReportedKey = "sensor_reported";
    /**
     * Read and set only inside init's synchronized block, so only the first init opens the file;
     * later calls keep the file opened through that first context.
     */
    private boolean mInited = false;
    private SharedPreferences preferences;
    /**
     * Created on the first write and then kept, so edits from put, remove and clear all collect in
     * this one editor until its next commit or apply.
     */
    private SharedPreferences.Editor editor;

    private Preferences() {
    }

    public static Preferences getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "c843b9d666606f53b3316c5e3b36cf87");
        if (result != null) {
            return (Preferences) result.result;
        }
        return InstanceHolder.INSTANCE.getInstance();
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "7eb0b66f71cd1e90a738f2fdc8fddfdc") != null) {
            return;
        }
        // The context is passed through ZeusTransformUtils with this plugin's name before use, and
        // the wrapped context is the one that opens the file.
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");
        synchronized (this) {
            if (!mInited) {
                // The file name is the package name of the wrapped context, and MODE_PRIVATE
                // limits it to the calling application.
                preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                mInited = true;
            }
        }
    }


    /**
     * 存储
     *
     * @param key
     * @param value
     */
    public void put(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false,
                "e14b5e54fc7b26270859f7d974f0d381") != null) {
            return;
        }
        // put always writes synchronously; callers that do not need to wait use putValue with
        // async set to true.
        putValue(key, value, false);
    }

    /**
     * 存储
     *
     * @param key
     * @param value
     */
    public void putValue(String key, Object value, boolean async) {
        if (PatchProxy.proxy(new Object[]{key, value, new Byte(async ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "d20d3ac65c7b4cc8435eaa69fa3ef928") != null) {
            return;
        }
        // ensureEditor calls edit on the preferences opened by init, so a write before init throws
        // NullPointerException there.
        ensureEditor();
        // The value's runtime type picks the typed setter: put("k", 3) stores an int and put("k",
        // true) a boolean, and a later get must pass a default of the same type to read it back.
        if (ZeusTransformUtils.instanceOf(value, String.class)) {
            editor.putString(key, (String) ZeusTransformUtils.preCheckCast(value, String.class, "jaldalix.plugin.videoeditor"));
        } else if (ZeusTransformUtils.instanceOf(value, Integer.class)) {
            editor.putInt(key, (Integer) ZeusTransformUtils.preCheckCast(value, Integer.class, "jaldalix.plugin.videoeditor"));
        } else if (ZeusTransformUtils.instanceOf(value, Boolean.class)) {
            editor.putBoolean(key, (Boolean) ZeusTransformUtils.preCheckCast(value, Boolean.class, "jaldalix.plugin.videoeditor"));
        } else if (ZeusTransformUtils.instanceOf(value, Float.class)) {
            editor.putFloat(key, (Float) ZeusTransformUtils.preCheckCast(value, Float.class, "jaldalix.plugin.videoeditor"));
        } else if (ZeusTransformUtils.instanceOf(value, Long.class)) {
            editor.putLong(key, (Long) ZeusTransformUtils.preCheckCast(value, Long.class, "jaldalix.plugin.videoeditor"));
        } else {
            // Any other type is stored as its toString text: put("ratio", 1.5) stores the string
            // "1.5", and a later get("ratio", 0f) calls getFloat on a string entry, which
            // SharedPreferences rejects with ClassCastException.
            editor.putString(key, value.toString());
        }
        // apply schedules the disk write and returns at once, while commit writes before
        // returning; its boolean result is not checked here.
        if (async) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * 获取
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultObject}, this, changeQuickRedirect, false,
                "6e55f6dfe08ae5e8718de16f5d48672f");
        if (result != null) {
            return (T) result.result;
        }
        // The default's runtime type chooses the getter, so it both supplies the fallback and
        // decides how the entry is read: get("k", 0) reads an int and get("k", 0L) a long.
        if (ZeusTransformUtils.instanceOf(defaultObject, String.class)) {
            return (T) preferences.getString(key, (String) ZeusTransformUtils.preCheckCast(defaultObject, String.class, "jaldalix.plugin.videoeditor"));
        } else if (ZeusTransformUtils.instanceOf(defaultObject, Integer.class)) {
            return (T) Integer.valueOf(preferences.getInt(key, (Integer) ZeusTransformUtils.preCheckCast(defaultObject, Integer.class, "jaldalix.plugin.videoeditor")));
        } else if (ZeusTransformUtils.instanceOf(defaultObject, Boolean.class)) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, (Boolean) ZeusTransformUtils.preCheckCast(defaultObject, Boolean.class, "jaldalix.plugin.videoeditor")));
        } else if (ZeusTransformUtils.instanceOf(defaultObject, Float.class)) {
            return (T) Float.valueOf(preferences.getFloat(key, (Float) ZeusTransformUtils.preCheckCast(defaultObject, Float.class, "jaldalix.plugin.videoeditor")));
        } else if (ZeusTransformUtils.instanceOf(defaultObject, Long.class)) {
            return (T) Long.valueOf(preferences.getLong(key, (Long) ZeusTransformUtils.preCheckCast(defaultObject, Long.class, "jaldalix.plugin.videoeditor")));
        } else {
            // For any other default type the default is not used: the stored string or null comes
            // back, cast unchecked to T, so a stored string read into another type fails with
            // ClassCastException at the caller's assignment.
            return (T) preferences.getString(key, null);
        }
    }

    /**
     * 移除
     */
    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false,
                "6c46a038793e4ef257e7ef23ec97763c") != null) {
            return;
        }
        ensureEditor();
        editor.remove(key);
        // Because the editor is shared, this commit also writes any edits still pending in it from
        // earlier apply calls.
        editor.commit();
    }

    /**
     * 清除
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "7dcc960a1f664d01d9c9a2be1f68a51a") != null) {
            return;
        }
        ensureEditor();
        editor.clear();
        // Editor.clear removes every key in this file, including those named by the key constants
        // above.
        editor.commit();
    }

    /**
     * 是否包含
     */
    public boolean contains(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false,
                "19149a49b83af84685fee14593ff2356");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Reads straight from the preferences without the editor, so it needs init first and does
        // not see edits still waiting in the editor.
        return preferences.contains(key);
    }

    /**
     * 获取所有数据
     */
    @SuppressWarnings("unchecked")
    public Map<String, ?> getAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "87c4dca643f3eb5ac1f31da5b8f79adf");
        if (result != null) {
            return (Map<String, ?>) result.result;
        }
        return preferences.getAll();
    }

    // Lazily creates the shared editor.
    private synchronized void ensureEditor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "4b06035d4519f1843d5c56f5220c4fff") != null) {
            return;
        }
        // ensureEditor is synchronized on this instance, the same monitor as init's block, so two
        // first writers cannot each create an editor.
        if (editor == null) {
            editor = preferences.edit();
        }
    }

    /**
     * The JVM builds INSTANCE once, while initializing InstanceHolder on first use, so the private
     * constructor runs exactly once even when getInstance is first called from several threads.
     */
    public enum InstanceHolder {
        INSTANCE;

        public static ChangeQuickRedirect changeQuickRedirect;
        private Preferences instance;

        InstanceHolder() {
            instance = new Preferences();
        }

        public Preferences getInstance() {
            return instance;
        }
    }


}
