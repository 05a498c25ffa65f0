/*
 * Turns a native probe result into a VECompileProbeCallback call without changing any probed
 * value. The constructor stores the wrapped callback, the encoder type and the encode settings.
 * onCompileProbeResult logs the result and forwards it, adding the encoder type and the software
 * crf, gop and QP offset read from the settings at call time.
 */
package com.ss.android.vesdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ttve.nativePort.TEVideoUtils;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public final class CompileProbeAdapter implements TEVideoUtils.CompileProbeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VEListener.VECompileProbeCallback callback;
    final int encoder_type;
    final VEVideoEncodeSettings settings;

    /**
     * The callback is wrapped through ZeusTransformUtils for the plugin package; settings must be
     * non-null whenever callback is non-null.
     */
    CompileProbeAdapter(VEListener.VECompileProbeCallback callback, int encoder_type, VEVideoEncodeSettings settings) {
        this.callback = ((VEListener.VECompileProbeCallback) ZeusTransformUtils.wrapperContextForParams(callback, VEListener.VECompileProbeCallback.class, "jaldalix.plugin.videoeditor"));
        this.encoder_type = encoder_type;
        this.settings = settings;
    }

    public void onCompileProbeResult(int result, int opt_crf, float bitrateRatio, int preset, int max_bitrate, int encode_width, int encode_height, float score) {
        // A non-null PatchProxy result means the call was handled by a redirect, so this body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(result), new Integer(opt_crf), new Float(bitrateRatio), new Integer(preset), new Integer(max_bitrate), new Integer(encode_width), new Integer(encode_height), new Float(score)}, this, changeQuickRedirect, false, "872d5565a0f0d1296edc3fd19d37521b") != null) {
            return;
        }
        // A null callback drops the result silently, without logging.
        if (this.callback != null) {
            VELogUtil.i("VEEditor", "callback opt_crf=" + opt_crf + " bitrateRatio=" + bitrateRatio + " encoder_type " + this.encoder_type + " preset=" + preset + " max_bitrate=" + max_bitrate + " encode_width=" + encode_width + " encoder_height=" + encode_height + " psnr= " + score + " pre_crf= " + this.settings.getVideoCompileEncodeSetting().mSWEncodeSetting.mCrf + " pre_gop= " + this.settings.getVideoCompileEncodeSetting().mSWEncodeSetting.mGop + " pre_qpoffset= " + this.settings.getVideoCompileEncodeSetting().mSWEncodeSetting.mQPOffset);
            // bitrateRatio passes through unchanged here, unlike CompileProbe2Adapter, which
            // clamps and divides its bitrate before forwarding.
            this.callback.onCompileProbe(result, opt_crf, bitrateRatio, this.encoder_type, preset, max_bitrate, encode_width, encode_height, score, this.settings.getVideoCompileEncodeSetting().mSWEncodeSetting.mCrf, this.settings.getVideoCompileEncodeSetting().mSWEncodeSetting.mGop, this.settings.getVideoCompileEncodeSetting().mSWEncodeSetting.mQPOffset);
        }
    }
}
