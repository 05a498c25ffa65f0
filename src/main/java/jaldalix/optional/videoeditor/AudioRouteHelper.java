/*
 * Reports which audio output route the editor should assume and finds the device's built-in
 * microphone, both by querying the Android AudioManager. Each method gets the AudioManager from
 * the editor runtime's context and scans the device list once. Before doing so, each method gives
 * a Robust patch the chance to supply the answer.
 */
package jaldalix.optional.videoeditor;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.vesdk.runtime.VERuntime;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class AudioRouteHelper {
    /**
     * Static hook passed to PatchProxy in both methods; whenever the proxy returns a non-null
     * result, that result replaces the method's own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public AudioOutputRoute getOutputRoute() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "303555c51f636e10ce68dc9656e2fc63");
        if (result != null) {
            return (AudioOutputRoute) result.result;
        }
        // One flag per enum constant, indexed by ordinal; only the BLUETOOTH and WIRED slots are
        // ever set, and both can be true, e.g. a headset plus an A2DP speaker.
        boolean[] deviceExists = new boolean[AudioOutputRoute.values().length];
        int bluetoothIndex = AudioOutputRoute.BLUETOOTH.ordinal();
        int wiredIndex = AudioOutputRoute.WIRED.ordinal();
        AudioManager audioManager = (AudioManager) ZeusTransformUtils.preCheckCast(((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(VERuntime.akH().getContext(), "jaldalix.plugin.videoeditor"), Context.class, "jaldalix.plugin.videoeditor")).getSystemService("audio"), AudioManager.class, "jaldalix.plugin.videoeditor");
        // Only output devices are listed, so types such as the built-in speaker match neither
        // branch and leave every flag false.
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo device : devices) {
            if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                deviceExists[bluetoothIndex] = true;
            } else if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                deviceExists[wiredIndex] = true;
            }
        }
        // A wired device takes priority over Bluetooth.
        if (deviceExists[wiredIndex]) {
            return AudioOutputRoute.WIRED;
        }
        if (deviceExists[bluetoothIndex]) {
            return AudioOutputRoute.BLUETOOTH;
        }
        // Reached when no Bluetooth or wired output was found, including when the device list is
        // empty.
        return AudioOutputRoute.DEFAULT;
    }

    /**
     * Returns the first built-in mic in the order getDevices reports inputs, or null if none is
     * listed.
     */
    public AudioDeviceInfo getBuiltInMicDevice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d16d41f20d9f47673040280e34257608");
        if (result != null) {
            return (AudioDeviceInfo) result.result;
        }
        AudioManager audioManager = (AudioManager) ZeusTransformUtils.preCheckCast(((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(VERuntime.akH().getContext(), "jaldalix.plugin.videoeditor"), Context.class, "jaldalix.plugin.videoeditor")).getSystemService("audio"), AudioManager.class, "jaldalix.plugin.videoeditor");
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
        for (AudioDeviceInfo device : devices) {
            if (device.getType() == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                return device;
            }
        }
        return null;
    }
}
