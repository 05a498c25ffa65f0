/*
 * Parses a JSON object into string key-value pairs and applies those pairs to an EditorConfig.
 */
package jaldalix.optional.videoeditor;

import java.util.Map;

import org.json.JSONObject;

public interface JsonParamsHandler {
    Map<String, String> parseParams(JSONObject jsonObject);
    void applyParams(Map<String, String> paramsMap, EditorConfig editorConfig);
}
