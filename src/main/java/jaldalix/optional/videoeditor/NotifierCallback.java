/*
 * Declares a callback that receives one notification as a JSON string.
 */
package jaldalix.optional.videoeditor;

public interface NotifierCallback {

    void notify(String json);
}
