/*
 * Collects name/value pairs twice over: each put stores the value as a string in a HashMap and
 * also appends a quoted "name":"value" entry to a text buffer. toJsonObject rebuilds a JSONObject
 * from the map, while toJsonString wraps the buffer in braces, so the two outputs can differ in
 * order and in how repeated names are kept. Every method first calls PatchProxy.proxy, and a
 * non-null result replaces the method's own work. Numbers are turned into text before storage, so
 * both outputs carry them as JSON strings, not numbers.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonParamsBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by name; a repeated name overwrites the earlier value, so only the last one reaches
     * toJsonObject.
     */
    private Map<String, String> params;

    /**
     * Holds the entries without the outer braces, in call order, with repeated names kept.
     */
    private StringBuilder buffer;

    /**
     * True until the first entry is appended; it decides whether a comma goes before the next
     * entry.
     */
    private boolean first;

    public JsonParamsBuilder() {
        params = new HashMap<>();
        buffer = new StringBuilder();
        first = true;
    }

    public JsonParamsBuilder putInt(String name, int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(value)}, this, changeQuickRedirect, false,
                "71f80f2d1b2ab4b7b10906d15821ad00");
        if (result != null) {
            return (JsonParamsBuilder) result.result;
        }
        // "" + value gives the decimal text, e.g. putInt("w", 720) stores "720" and appends
        // "w":"720", a quoted string.
        params.put(name, "" + value);
        appendEntry(name, "" + value);
        return this;
    }

    public JsonParamsBuilder putFloat(String name, float value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Float(value)}, this, changeQuickRedirect, false,
                "02b654410bbc225775d94b25035ebcc2");
        if (result != null) {
            return (JsonParamsBuilder) result.result;
        }
        // The text follows Float.toString, e.g. 1.5f gives "1.5" and 1e10f gives "1.0E10".
        params.put(name, "" + value);
        appendEntry(name, "" + value);
        return this;
    }

    public JsonParamsBuilder putString(String name, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false,
                "812d7346f119a73e39e8b5851a8fe4e4");
        if (result != null) {
            return (JsonParamsBuilder) result.result;
        }
        // A null value is stored as null in the map but is appended to the buffer as the text null
        // inside quotes.
        params.put(name, value);
        appendEntry(name, value);
        return this;
    }

    private void appendEntry(String name, String value) {
        // If this proxy call intercepts, the caller has already updated the map but the buffer is
        // left unchanged, so the two outputs drift apart.
        if (PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false,
                "583e782a3cc68e3185f612c9b609219f") != null) {
            return;
        }
        // Example: after putInt("a", 1) and then putString("b", "x"), the buffer is
        // "a":"1","b":"x".
        if (!first) {
            buffer.append(",");
        }
        buffer.append("\""); buffer.append(name); buffer.append("\"");
        buffer.append(":");
        buffer.append("\""); buffer.append(value); buffer.append("\"");
        if (first) {
            first = false;
        }
    }

    public JSONObject toJsonObject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "1f687a8e348908878a8832d6872b0aaf");
        if (result != null) {
            return (JSONObject) result.result;
        }
        try {
            JSONObject object = new JSONObject();
            // HashMap iteration order is not insertion order, so keys may come out in a different
            // order from toJsonString.
            for (Object key : params.keySet()) {
                String name = (String) ZeusTransformUtils.preCheckCast(key, String.class, "jaldalix.plugin.videoeditor");
                object.put(name, (String) ZeusTransformUtils.preCheckCast(params.get(name), String.class, "jaldalix.plugin.videoeditor"));
            }
            return object;
        } catch (Exception e) {
            return null;
        }
    }

    public String toJsonString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "0f23a2c0ae90f5dedc470ec28e90e8a2");
        if (result != null) {
            return (String) result.result;
        }
        // With no entries this returns "{}".
        return "{" + buffer + "}";
    }
}
