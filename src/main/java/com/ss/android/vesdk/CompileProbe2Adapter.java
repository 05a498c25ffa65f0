/*
 * Turns a native probe result into a VECompileProbeCallback2 call and adjusts the probed bitrate
 * along the way. The constructor stores the frame size, encode settings, bitrate strategy and
 * encoder type. onCompileProbeResult2 first clamps the probed bitrate against the hardware bitrate
 * setting according to the strategy. It then divides the bitrate by a full-HD ratio chosen from
 * the shorter frame side, and forwards it with the software crf, gop and QP offset from the same
 * settings.
 */
package com.ss.android.vesdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ttve.nativePort.TEVideoUtils;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public final class CompileProbe2Adapter implements TEVideoUtils.CompileProbeListener2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VEListener.VECompileProbeCallback2 callback2;
    final int width;
    final int height;
    final VEVideoEncodeSettings settings;
    /**
     * A value of 1 raises the probed bitrate to at least the configured hardware bitrate, and 2
     * caps it at that value; any other value leaves it as probed.
     */
    final int bitrateStrategy;
    final int encoder_type;

    /**
     * The callback is wrapped through ZeusTransformUtils for the plugin package before storage;
     * settings must be non-null whenever callback is non-null, since every result dereferences
     * them.
     */
    CompileProbe2Adapter(VEListener.VECompileProbeCallback2 callback2, int width, int height, VEVideoEncodeSettings settings, int bitrateStrategy, int encoder_type) {
        this.callback2 = ((VEListener.VECompileProbeCallback2) ZeusTransformUtils.wrapperContextForParams(callback2, VEListener.VECompileProbeCallback2.class, "jaldalix.plugin.videoeditor"));
        this.width = width;
        this.height = height;
        this.settings = settings;
        this.bitrateStrategy = bitrateStrategy;
        this.encoder_type = encoder_type;
    }

    public void onCompileProbeResult2(int result, int opt_crf, float scale, float bitRate, int preset, int max_bitrate, int encode_width, int encode_height, float score) {
        // A non-null PatchProxy result means the call was handled by a redirect, so this body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(result), new Integer(opt_crf), new Float(scale), new Float(bitRate), new Integer(preset), new Integer(max_bitrate), new Integer(encode_width), new Integer(encode_height), new Float(score)}, this, changeQuickRedirect, false, "ec9efb482c4b2b45e247dfcc77b0de3c") != null) {
            return;
        }
        // A null callback drops the result without any logging.
        if (this.callback2 != null) {
            float bitrateRatio;
            // The shorter side picks the ratio: 1080x1920 gives 1080, strictly between 1076 and
            // 1089, so the hardware full-HD ratio applies; 720x1280 gives 720 and a ratio of 1.0.
            int videoMinSize = Math.min(this.width, this.height);
            VELogUtil.i("VEEditor", "width= " + this.width + " height =" + this.height + " setting= " + this.settings);
            if (1076 >= videoMinSize || videoMinSize >= 1089) {
                bitrateRatio = 1.0f;
            } else {
                bitrateRatio = (float) this.settings.getVideoCompileEncodeSetting().mHWEncodeSetting.mFullHd_bitrate_ratio;
            }
            VELogUtil.i("VEEditor", "optBitrate= " + bitRate + " bitrateRatio" + bitrateRatio + "  " + this.bitrateStrategy + " setting_bitrate=" + this.settings.getVideoCompileEncodeSetting().mHWEncodeSetting.mBitrate);
            // Example: a probe of 4e6 with a setting of 6e6 becomes 6e6 under strategy 1 but stays
            // 4e6 under strategy 2.
            if (this.bitrateStrategy == 1) {
                if (((float) this.settings.getVideoCompileEncodeSetting().mHWEncodeSetting.mBitrate) > bitRate) {
                    bitRate = (float) this.settings.getVideoCompileEncodeSetting().mHWEncodeSetting.mBitrate;
                }
            } else if (this.bitrateStrategy == 2 && ((float) this.settings.getVideoCompileEncodeSetting().mHWEncodeSetting.mBitrate) < bitRate) {
                bitRate = (float) this.settings.getVideoCompileEncodeSetting().mHWEncodeSetting.mBitrate;
            }
            // Keeps the strategy-clamped value for logging before the division, so with a ratio of
            // 2.0 a clamped 6e6 is forwarded as 3e6.
            float bitrateFilterByStrategy = bitRate;
            bitRate /= bitrateRatio;
            VELogUtil.i("VEEditor", "callback opt_crf=" + opt_crf + " optBitrate= " + bitRate + " bitrateRatio=" + bitrateRatio + " bitrateFilterByStrategy " + bitrateFilterByStrategy + " encoder_type " + this.encoder_type + " preset=" + preset + " max_bitrate=" + max_bitrate + " encode_width=" + encode_width + " encoder_height=" + encode_height + " psnr= " + score + " pre_crf= " + this.settings.getVideoCompileEncodeSetting().mSWEncodeSetting.mCrf + " pre_gop= " + this.settings.getVideoCompileEncodeSetting().mSWEncodeSetting.mGop + " pre_qpoffset= " + this.settings.getVideoCompileEncodeSetting().mSWEncodeSetting.mQPOffset);
            // encoder_type comes from the constructor, not the probe, and the last three arguments
            // are the preconfigured software values rather than probed ones.
            this.callback2.onCompileProbe2(result, opt_crf, scale, bitRate, this.encoder_type, preset, max_bitrate, encode_width, encode_height, score, this.settings.getVideoCompileEncodeSetting().mSWEncodeSetting.mCrf, this.settings.getVideoCompileEncodeSetting().mSWEncodeSetting.mGop, this.settings.getVideoCompileEncodeSetting().mSWEncodeSetting.mQPOffset);
        }
    }
}
