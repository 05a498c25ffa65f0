/*
 * A plain enum with no fields or methods, declared in the order DEFAULT, WIRED, BLUETOOTH.
 */
package jaldalix.optional.videoeditor;

/**
 * Where sound is played: the default output (the speaker), a wired headset or headphones, or a
 * Bluetooth device.
 */
public enum AudioOutputRoute {
    DEFAULT,
    WIRED,
    BLUETOOTH
}
