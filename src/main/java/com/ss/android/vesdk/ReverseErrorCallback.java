/*
 * Handles a failed reverse job. Whatever the engine sends, a new thread destroys the editor and
 * then reports -1 to the listener. The constructor stores the editor as given and the listener
 * after ZeusTransformUtils wrapping. Neither field changes later, so every callback acts on the
 * same editor and the same listener.
 */
package com.ss.android.vesdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public final class ReverseErrorCallback implements VECommonCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VEEditor videoCompiler;
    final VEListener.VEEditorGenReverseListener listener;

    ReverseErrorCallback(VEEditor videoCompiler, VEListener.VEEditorGenReverseListener listener) {
        // The listener is kept in the form ZeusTransformUtils.wrapperContextForParams returns for
        // the named plugin. The thread later calls this stored value, not the raw argument.
        this.listener = ((VEListener.VEEditorGenReverseListener) ZeusTransformUtils.wrapperContextForParams(listener, VEListener.VEEditorGenReverseListener.class, "jaldalix.plugin.videoeditor"));
        this.videoCompiler = videoCompiler;
    }

    /**
     * Every message counts as failure, whatever its code, and the arguments are ignored. Each call
     * starts its own thread.
     */
    public void onCallback(int what, int arg1, float arg2, String obj) {
        // A non-null result from PatchProxy.proxy means the call was taken over, so no thread is
        // started.
        if (PatchProxy.proxy(new Object[]{new Integer(what), new Integer(arg1), new Float(arg2), obj}, this, changeQuickRedirect, false, "ce3517dee258d09ab9d905a688986d94") != null) {
            return;
        }
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1a4743a9f57c15bf842c997774f3ae45") != null) {
                    return;
                }
                // The editor is destroyed before -1 is reported. A null listener only skips the
                // report.
                ReverseErrorCallback.this.videoCompiler.destroy();
                if (ReverseErrorCallback.this.listener != null) {
                    ReverseErrorCallback.this.listener.onReverseDone(-1);
                }
            }
        }).start();
    }
}
