/*
 * Callback that receives a player state as a bare int code.
 */
package jaldalix.optional.videoeditor;

public interface PlayerStateListener {
    void onStateChanged(int state);
}
