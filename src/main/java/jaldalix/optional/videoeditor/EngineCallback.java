/*
 * Listener that receives an event id, error code, progress and message.
 */
package jaldalix.optional.videoeditor;

public interface EngineCallback {
    void onCallback(int eventId, int errorCode, float progress, String message);
}
