/*
 * Finishes one reverse job from engine callbacks. Code 4103 runs the reverse on the calling
 * thread. A new thread then destroys the editor, records the result paths in the shared
 * EditorResManager and tells the listener. Code 4105 forwards halved progress to the
 * TEReverseCallback. All job data comes in through the constructor and never changes, so each
 * instance serves exactly one job. Code that reads resManager learns of success through
 * mReverseDone, which is set after the path arrays are filled in.
 */
package com.ss.android.vesdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ttve.nativePort.TEReverseCallback;
import com.ss.android.ttve.nativePort.TEVideoUtils;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.optional.videoeditor.EditorResManager;

/**
 * Native callback for one reverse job. Only codes 4103 and 4105 are handled; every other code is
 * ignored.
 */
public final class ReverseVideoCallback implements VECommonCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VEEditor videoCompiler;
    /**
     * Decides which TEVideoUtils reverse call runs and whether mSeparateAudioPaths is written on
     * success.
     */
    final boolean needSeparateAudioPath;
    final String allIVideoPath;
    final String reverseVideoPath;
    /**
     * The same object is handed to the engine's reverse call and also receives the halved 4105
     * progress.
     */
    final TEReverseCallback teReverseCallback;
    final String separateAudioPath;
    /**
     * Shared with other code; only the success path of 4103 writes to it.
     */
    final EditorResManager resManager;
    final VEListener.VEEditorGenReverseListener listener;

    ReverseVideoCallback(VEEditor videoCompiler, boolean needSeparateAudioPath, String allIVideoPath, String reverseVideoPath, TEReverseCallback teReverseCallback, String separateAudioPath, EditorResManager resManager, VEListener.VEEditorGenReverseListener listener) {
        // Stored in the form ZeusTransformUtils.wrapperContextForParams returns for the named
        // plugin; the worker thread calls this stored value.
        this.listener = ((VEListener.VEEditorGenReverseListener) ZeusTransformUtils.wrapperContextForParams(listener, VEListener.VEEditorGenReverseListener.class, "jaldalix.plugin.videoeditor"));
        this.videoCompiler = videoCompiler;
        this.needSeparateAudioPath = needSeparateAudioPath;
        this.allIVideoPath = allIVideoPath;
        this.reverseVideoPath = reverseVideoPath;
        this.teReverseCallback = teReverseCallback;
        this.separateAudioPath = separateAudioPath;
        this.resManager = resManager;
    }

    public void onCallback(int what, int arg1, float arg2, String obj) {
        // A non-null result from PatchProxy means the call was taken over, so the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(what), new Integer(arg1), new Float(arg2), obj}, this, changeQuickRedirect, false, "f8161c3b8e8c47be232f5b88de80d2f8") != null) {
            return;
        }
        switch (what) {
            case 4103:
                // If the editor is no longer valid, 4103 does nothing at all and the listener is
                // never notified.
                if (this.videoCompiler.isValid()) {
                    // Declared final so the anonymous Runnable can capture it. 0 means success;
                    // any other value is passed to the listener unchanged.
                    final int result;
                    // Both calls write to reverseVideoPath and report through teReverseCallback;
                    // only one of them takes separateAudioPath.
                    if (this.needSeparateAudioPath) {
                        result = TEVideoUtils.reverseAllIVideo(this.allIVideoPath, this.reverseVideoPath, this.teReverseCallback);
                    } else {
                        result = TEVideoUtils.reverseAllIVideoAndMuxAudio(this.allIVideoPath, this.separateAudioPath, this.reverseVideoPath, this.teReverseCallback);
                    }
                    // Teardown and notification run on a new thread, started only after the
                    // reverse call above has returned.
                    new Thread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0f8507ff1b4f7637af503c50be05cb03") != null) {
                                return;
                            }
                            // The editor is destroyed before the paths are recorded and before the
                            // listener hears of it.
                            ReverseVideoCallback.this.videoCompiler.destroy();
                            // A failed reverse records nothing and reports its error code.
                            if (result != 0) {
                                if (ReverseVideoCallback.this.listener != null) {
                                    ReverseVideoCallback.this.listener.onReverseDone(result);
                                }
                                return;
                            }
                            // Each field gets a fresh one-element array, so earlier paths are
                            // replaced rather than appended to.
                            ReverseVideoCallback.this.resManager.mAllIVideoPaths = new String[]{ReverseVideoCallback.this.allIVideoPath};
                            if (ReverseVideoCallback.this.needSeparateAudioPath) {
                                // mSeparateAudioPaths is set only in this branch; otherwise it
                                // keeps whatever it held before.
                                ReverseVideoCallback.this.resManager.mSeparateAudioPaths = new String[]{ReverseVideoCallback.this.separateAudioPath};
                            }
                            ReverseVideoCallback.this.resManager.mReverseVideoPaths = new String[]{ReverseVideoCallback.this.reverseVideoPath};
                            // mReverseDone is raised only after mAllIVideoPaths,
                            // mReverseVideoPaths and, when set, mSeparateAudioPaths have been
                            // filled in.
                            ReverseVideoCallback.this.resManager.mReverseDone = true;
                            VELogUtil.i("VEEditor", "reverse compileDone: needSeparateAudioPath = " + ReverseVideoCallback.this.needSeparateAudioPath);
                            VELogUtil.i("VEEditor", "reverse compileDone: mOriginalSoundTrackType = " + ReverseVideoCallback.this.resManager.mOriginalSoundTrackType);
                            // A null listener is allowed; the success code 0 is then simply not
                            // reported.
                            if (ReverseVideoCallback.this.listener != null) {
                                ReverseVideoCallback.this.listener.onReverseDone(0);
                            }
                        }
                    }).start();
                    // Both 4103 branches return, so 4103 never falls through into 4105.
                    return;
                }
                return;
            case 4105:
                // Progress is halved before it is passed on, so 1.0 arrives as 0.5 and 0.4 as 0.2.
                this.teReverseCallback.onProgressChanged(arg2 * 0.5);
                return;
            default:
                return;
        }
    }
}
