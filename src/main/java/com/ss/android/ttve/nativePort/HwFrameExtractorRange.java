/*
 * Decodes a time range of a video file on the hardware decoder and hands each decoded frame to a
 * VEFrameAvailableListener as an ARGB8 buffer of the requested size. start wires a MediaExtractor
 * into a MediaCodec whose callbacks run on one HandlerThread. The codec renders each frame into an
 * ImageReader surface, and the reader's callback runs on a second HandlerThread. The two callbacks
 * take turns on this instance's monitor, so one frame at a time passes from codec to reader. End
 * of stream, any failure, or a listener that returns false ends in processFrameLast (a call with a
 * null buffer) and stopInternal, which the isStop flag makes run once. stopSync runs that stop on
 * the codec thread and waits for it.
 */
package com.ss.android.ttve.nativePort;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ttve.common.TEImageUtils;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.vesdk.VEFrameAvailableListener;
import com.ss.android.vesdk.VELogUtil;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.optional.videoeditor.DeviceInfoUtils;
import jaldalix.optional.videoeditor.ImagePlanes;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class HwFrameExtractorRange {


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor appends the file index and the creating thread's id, so fileIndex 3 on
     * thread 42 logs as "HwFrameExtractorRange_3_42".
     */
    private String TAG = "HwFrameExtractorRange_";
    MediaCodec mMediaCodec = null;
    HandlerThread mCodecHandlerThread = null;
    HandlerThread mReaderHandlerThread = null;

    String strMediaFile;
    int m_startTime;
    int m_endTime;
    int width;
    int height;
    boolean isRough;
    long time;
    int hasProcessCount;
    /**
     * Set by the first stopInternal. After that, processFrame and processFrameLast stop calling
     * the listener and stopInternal returns early.
     */
    boolean isStop;
    VEFrameAvailableListener frameAvailable;

    private long threadId;

    /**
     * startTime is in microseconds, matching the extractor's sample times. The output size fixes
     * every buffer size, so the RGBA frame exists before start is called.
     */
    public HwFrameExtractorRange(String mediaFile, int startTime,
                                 int endTime, int outputWidth,
                                 int outputHeight, boolean isRough, int fileIndex,
                                 VEFrameAvailableListener frameAvailableListener) {

        frameAvailable = (VEFrameAvailableListener) ZeusTransformUtils.wrapperContextForParams(frameAvailableListener,
                VEFrameAvailableListener.class, "jaldalix.plugin.videoeditor");

        threadId = Thread.currentThread().getId();
        this.TAG += fileIndex + "_" + threadId;
        this.strMediaFile = mediaFile;
        // A negative start is clamped to 0, so seeking and the start filter in the output callback
        // begin at the file's start.
        this.m_startTime = Math.max(startTime, 0);
        this.m_endTime = endTime;
        this.width = outputWidth;
        this.height = outputHeight;
        this.isRough = isRough;
        // An OutOfMemoryError gets one retry after a gc. If that retry throws an Exception, the
        // listener gets the end call. A second OutOfMemoryError is an Error, not an Exception, so
        // it leaves the constructor.
        try {
            this.allocARGB8();
        } catch (OutOfMemoryError e) {
            VELogUtil.w(TAG, "init alloc oom");
            Runtime.getRuntime().gc();
            try {
                this.allocARGB8();
            } catch (Exception ex) {
                this.processFrameLast();
            }
        }
    }

    VEFrame mRGBAFrame;
    /**
     * Holds 4 bytes per pixel, so a 320x240 output takes 307,200 bytes. The reader callback
     * converts every frame into this one frame and hands it to the listener.
     */
    private void allocARGB8() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ea10ee3cc88ab60e58cba5564497714b") != null) {
            return;
        }
        ByteBuffer rgbaBuffer = ByteBuffer.allocateDirect(this.width * this.height * 4);
        rgbaBuffer.clear();
        mRGBAFrame = VEFrame.createByteBufferFrame(rgbaBuffer, this.width, this.height, 0, 0, VEFrame.ab.TEPixFmt_ARGB8);
    }

    ImageReader mImageReader;
    MediaExtractor mExtractor;
    // Set on the codec thread once the end-of-stream flag is queued; later input buffers stay unused
    boolean mInputEnded;
    int mRotation;
    VEFrame mRotatedFrame;
    VEFrame mScaleFrame;
    VEFrame mConvertFrame;
    /**
     * Setup runs in order: extractor and track, scale buffers, decoder with its callbacks, reader
     * with its callback, then configure and start. Configure comes last because it needs both the
     * track format and the reader's surface.
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "50d381ab2d1a5c3fba2783b668930c85") != null) {
            return;
        }
        try {
            VELogUtil.i(TAG, "method start begin");
            tryGetPlatformAndVersion();
            time = System.currentTimeMillis();

            MediaExtractor extractor = mExtractor = new MediaExtractor();
            extractor.setDataSource(strMediaFile);
            int targetWidth = this.width;
            int targetHeight = this.height;
            MediaFormat format = null;
            // When several tracks are video, each is selected and the size, rotation and format of
            // the last one remain. If none is video, format stays null and a later call throws,
            // which the catch below turns into the end call and stopInternal.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mimeType = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mimeType.startsWith("video")) {
                    mSrcWidth = trackFormat.getInteger(MediaFormat.KEY_WIDTH);
                    mSrcHeight = trackFormat.getInteger(MediaFormat.KEY_HEIGHT);
                    mRotation = trackFormat.containsKey(MediaFormat.KEY_ROTATION) ? trackFormat.getInteger(MediaFormat.KEY_ROTATION) : 0;
                    if (mRotation != 0) {
                        // A YUV420P frame needs 3/2 bytes per pixel, so 320x240 takes 115,200
                        // bytes.
                        ByteBuffer rotateBuffer = ByteBuffer.allocateDirect(this.width * this.height * 3 / 2);
                        rotateBuffer.clear();
                        mRotatedFrame = VEFrame.createByteBufferFrame(rotateBuffer, this.width, this.height, 0, 0, VEFrame.ab.TEPixFmt_YUV420P);
                        // For quarter turns the scaled frame swaps width and height. A 320x240
                        // output is then scaled to 240x320 and rotated back into the 320x240
                        // mRotatedFrame.
                        if (mRotation == 90 || mRotation == 270) {
                            targetWidth = this.height;
                            targetHeight = this.width;
                        }
                    }
                    extractor.selectTrack(i);
                    format = trackFormat;
                }
            }
            if (mScaleFrame == null) {
                ByteBuffer scaleBuffer = ByteBuffer.allocateDirect(targetWidth * targetHeight * 3 / 2);
                scaleBuffer.clear();
                mScaleFrame = VEFrame.createByteBufferFrame(scaleBuffer, targetWidth, targetHeight, this.mRotation, 0, VEFrame.ab.TEPixFmt_YUV420P);
            }

            mMediaCodec = MediaCodec.createDecoderByType("video/avc");
            // Seeks to the sync sample at or before the start, since decoding has to begin on a
            // key frame. Frames before the start are then dropped in onOutputBufferAvailable.
            extractor.seekTo(m_startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

            // The codec callbacks and the Runnable posted by stopSync all use this thread's
            // looper, so they run one at a time.
            mCodecHandlerThread = new HandlerThread("MediaCodec Callback");
            VELogUtil.i(TAG, "getVideoFramesHW: mCodecHandlerThread = " + mCodecHandlerThread.getThreadId() + ", curr-threadId = " + threadId);
            mCodecHandlerThread.start();

            Handler codecHandler = new Handler(mCodecHandlerThread.getLooper());
            mMediaCodec.setCallback(new MediaCodec.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onInputBufferAvailable(MediaCodec codec, int index) {
                    if (PatchProxy.proxy(new Object[]{codec, new Integer(index)}, this, changeQuickRedirect, false, "f7dc70fedc2e282440db2859e21cec6c") != null) {
                        return;
                    }
                    if (mInputEnded) {
                        return;
                    }
                    try {
                        ByteBuffer inputBuffer = mMediaCodec.getInputBuffer(index);
                        int sampSize = extractor.readSampleData(inputBuffer, 0);
                        long pts = extractor.getSampleTime();
                        // readSampleData returns a negative size once no sample is left. That
                        // branch ends the run directly, without queuing an end-of-stream buffer.
                        if (sampSize > 0 && pts >= 0) {
                            // Sample times and m_endTime are in microseconds. An end time of zero
                            // or less means decoding runs to the end of the file. The last sample
                            // carries the end-of-stream flag, as its buffer is the codec's now.
                            boolean last = !extractor.advance() || (m_endTime > 0 && pts >= m_endTime);
                            mMediaCodec.queueInputBuffer(index, 0, sampSize, pts, last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                            if (last) {
                                mInputEnded = true;
                                VELogUtil.i(TAG, "onInputBufferAvailable end");
                            }
                        } else {
                            VELogUtil.i(TAG, "onInputBufferAvailable sampSize<0 or time<0 sampSize" + sampSize + " time: " + pts);
                            processFrameLast();
                            stopInternal();
                        }
                    } catch (Exception e) {
                        VELogUtil.i(TAG, "onInputBufferAvailable crash");
                        Log.e(TAG, Log.getStackTraceString(e));
                        processFrameLast();
                        stopInternal();
                    }
                }

                @Override
                public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                    if (PatchProxy.proxy(new Object[]{codec, new Integer(index), info}, this, changeQuickRedirect, false, "3757b933185f6d5ca9ac42f6efef5312") != null) {
                        return;
                    }
                    Log.i(TAG, "onOutputBufferAvailable hw all time output: " + info.presentationTimeUs);
                    try {
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            Log.i(TAG, "HwFrameExtractorRange end");
                            codec.releaseOutputBuffer(index, false);
                            processFrameLast();
                            stopInternal();
                        } else {
                            // Frames decoded from the earlier key frame are released without
                            // rendering. For a start of 3,000,000 µs and a key frame at 2,000,000
                            // µs, the frames from 2.0 s up to 3.0 s are never drawn.
                            if (info.presentationTimeUs >= m_startTime) {

                                // The buffer is released to the surface while the monitor is held.
                                // The reader callback needs the same monitor, so its notify can
                                // only come after wait has released it here, and no wakeup is
                                // lost.
                                synchronized (HwFrameExtractorRange.this) {
                                    Log.i(TAG, "genVideoFrames hw out time: " +
                                            info.presentationTimeUs);
                                    // On API 23 and up, rendering with true gives the image the
                                    // buffer's presentation time. Below that, the time is passed
                                    // explicitly in nanoseconds. Either way the reader callback
                                    // can turn it back into milliseconds.
                                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                                        codec.releaseOutputBuffer(index, true);
                                    } else {
                                        codec.releaseOutputBuffer(index, info.presentationTimeUs * 1000);
                                    }
                                    // Block until the image reader has handled the rendered frame
                                    {
                                        Log.i(TAG, "out waiting before time: " + info.presentationTimeUs);
                                        HwFrameExtractorRange.this.wait(0);
                                        Log.i(TAG, "out waiting after time: "
                                                + info.presentationTimeUs);
                                    }
                                }
                            } else {
                                codec.releaseOutputBuffer(index, false);
                            }
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "onOutputBufferAvailable crash");
                        Log.e(TAG, Log.getStackTraceString(e));
                        processFrameLast();
                        stopInternal();
                    }
                }

                @Override
                public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                    // Codec errors take the same end path as the other failures.
                    Log.e(TAG, Log.getStackTraceString(e));
                    processFrameLast();
                    stopInternal();
                }

                @Override
                public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                }

            }, codecHandler);
            mReaderHandlerThread = new HandlerThread("ImageReader Callback");
            VELogUtil.i(TAG, "getVideoFramesHW: mReaderHandlerThread = " + mReaderHandlerThread.getThreadId() + ", curr-threadId = " + threadId);
            mReaderHandlerThread.start();
            Handler readerHandler = new Handler(mReaderHandlerThread.getLooper());
            // The reader takes the source size, not the output size, and holds at most 2 images.
            // Scaling to the output size happens in its callback.
            mImageReader = ImageReader.newInstance(mSrcWidth, mSrcHeight, ImageFormat.YUV_420_888, 2);
            mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                int imageIndex = 0;
                List<Long> imageTs = new ArrayList<>();

                @Override
                public void onImageAvailable(ImageReader reader) {
                    if (PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, "e9d03e0feff0cad106459d531a8a9636") != null) {
                        return;
                    }
                    try {
                        // Holding the monitor makes this callback and the output callback take
                        // turns. The notify at the end wakes the codec thread waiting there.
                        synchronized (HwFrameExtractorRange.this) {
                            final Image image = reader.acquireNextImage();
                            if (frameAvailable != null) {
                                if (image.getFormat() == ImageFormat.YUV_420_888) {
                                    VEFrame originYUVFrame;
                                    // A chroma pixel stride above 1 means interleaved U/V, so the
                                    // image is wrapped as NV12. It is then passed with
                                    // mConvertFrame and OP_CONVERT to TEImageUtils.a, and
                                    // mConvertFrame becomes the source. A stride of 1 is wrapped
                                    // directly as YUV420P.
                                    if (image.getPlanes() != null &&
                                            image.getPlanes()[1].getPixelStride() > 1) {
                                        originYUVFrame = VEFrame.createYUVPlanFrame(new ImagePlanes(image.getPlanes()),
                                                mSrcWidth, mSrcHeight, mRotation, 0, VEFrame.ab.TEPixFmt_NV12);
                                        if (mConvertFrame == null) {
                                            // Allocated once, on the first interleaved frame, at
                                            // source size: 1920x1080 takes 3,110,400 bytes.
                                            ByteBuffer convertBuffer = ByteBuffer.allocateDirect(mSrcWidth * mSrcHeight * 3 / 2);
                                            convertBuffer.clear();
                                            mConvertFrame = VEFrame.createByteBufferFrame(convertBuffer, mSrcWidth, mSrcHeight, mRotation, 0, VEFrame.ab.TEPixFmt_YUV420P);
                                        }
                                        TEImageUtils.a(originYUVFrame, mConvertFrame, VEFrame.ac.OP_CONVERT);
                                        originYUVFrame = mConvertFrame;
                                    } else {
                                        originYUVFrame = VEFrame.createYUVPlanFrame(new ImagePlanes(image.getPlanes()),
                                                mSrcWidth, mSrcHeight, mRotation, 0, VEFrame.ab.TEPixFmt_YUV420P);
                                    }
                                    if (mScaleFrame != null) {
                                        TEImageUtils.a(originYUVFrame, mScaleFrame, VEFrame.ac.OP_SCALE);
                                    }
                                    VEFrame dstYUVFrame;
                                    // With rotation, the scaled frame at swapped size is passed on
                                    // through OP_ROTATION into mRotatedFrame at output size.
                                    // Otherwise the scaled frame goes straight to the RGBA step.
                                    if (mRotation != 0) {
                                        dstYUVFrame = mRotatedFrame;
                                        TEImageUtils.a(mScaleFrame, dstYUVFrame,
                                                VEFrame.ac.OP_ROTATION);
                                    } else {
                                        dstYUVFrame = mScaleFrame;
                                    }
                                    TEImageUtils.a(dstYUVFrame, mRGBAFrame,
                                            VEFrame.ac.OP_CONVERT);
                                    ByteBuffer rgbaBuffer = ((VEFrame.ByteBufferFrame) ZeusTransformUtils.preCheckCast(mRGBAFrame.getFrame(),
                                            VEFrame.ByteBufferFrame.class, "jaldalix.plugin.videoeditor")).getByteBuffer();
                                    // clear resets position to 0 and limit to capacity before the
                                    // buffer goes to the listener.
                                    rgbaBuffer.clear();
                                }
                                // The image timestamp is in nanoseconds, so dividing by 1E06 gives
                                // milliseconds: 2,500,000,000 ns becomes 2500.
                                processFrame(((VEFrame.ByteBufferFrame) ZeusTransformUtils.preCheckCast(mRGBAFrame.getFrame(),
                                                VEFrame.ByteBufferFrame.class, "jaldalix.plugin.videoeditor")).getByteBuffer(),
                                        mRGBAFrame.getWidth(), mRGBAFrame.getHeight(), (int) (image.getTimestamp() / 1E06));
                            }
                            // Wakes the codec thread so it can take the next output buffer.
                            // Closing the image then frees its slot among the reader's 2.
                            HwFrameExtractorRange.this.notify();
                            image.close();
                        }
                    } catch (OutOfMemoryError oom) {
                        // Each failure path notifies under the monitor before stopping, so the
                        // codec thread is not left in its wait(0).
                        Runtime.getRuntime().gc();
                        Log.e(TAG, Log.getStackTraceString(oom));
                        processFrameLast();
                        synchronized (HwFrameExtractorRange.this) {
                            HwFrameExtractorRange.this.notify();
                        }
                        stopInternal();
                    } catch (Exception e) {
                        Log.e(TAG, Log.getStackTraceString(e));
                        processFrameLast();
                        synchronized (HwFrameExtractorRange.this) {
                            HwFrameExtractorRange.this.notify();
                        }
                        stopInternal();
                    }
                }

            }, readerHandler);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);

            // This is integer math scaled by pixel count against 1920x1080, evaluated left to
            // right. If getDecodeRate1080p(mVersion) gives 60 for a 1280x720 source, 2073600*60/1280/720 =
            // 135. Only a positive result is set.
            int operatingRate = 1080 * 1920 * DeviceInfoUtils.getDecodeRate1080p(mVersion) / mSrcWidth / mSrcHeight;
            if (operatingRate > 0) {
                format.setInteger("operating-rate", operatingRate);
            }
            mMediaCodec.configure(format, mImageReader.getSurface(), null, 0);

            mMediaCodec.start();
            Log.i(TAG, "mMediaCodec start");

        } catch (OutOfMemoryError oom) {
            VELogUtil.i(TAG, "start crash oom");
            Log.e(TAG, Log.getStackTraceString(oom));
            Runtime.getRuntime().gc();
            processFrameLast();
            stopInternal();
        } catch (Exception e) {
            VELogUtil.i(TAG, "start crash");
            Log.e(TAG, Log.getStackTraceString(e));
            processFrameLast();
            stopInternal();
        }

    }

    /**
     * Runs once, guarded by isStop. The codec is reset and released before the extractor is
     * released, because the input callback reads from the extractor. The codec thread is not quit
     * here; stopSync quits it.
     */
    private void stopInternal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5f61f510ac7f952b4784740149db506f") != null) {
            return;
        }
        try {
            VELogUtil.i(TAG, "stop begin");
            if (isStop) {
                return;
            }
            isStop = true;

            if (mMediaCodec != null) {
                mMediaCodec.reset();
                mMediaCodec.release();
            }

            if (mExtractor != null) {
                mExtractor.release();
            }

            if (mImageReader != null) {
                mImageReader.close();
            }

            if (mReaderHandlerThread != null) {
                mReaderHandlerThread.quitSafely();
            }

            VELogUtil.i(TAG, "stop end");

        } catch (Exception e) {
            VELogUtil.i(TAG, "stop crash");
            Log.e(TAG, Log.getStackTraceString(e));
            processFrameLast();
        }
    }

    /**
     * Blocks the caller until stopInternal has run on the codec thread, then quits that thread.
     */
    public void stopSync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "90e036b629d2417d4024d5e52d7f903a") != null) {
            return;
        }
        if (mCodecHandlerThread != null) {
            try {
                new Handler(mCodecHandlerThread.getLooper()).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2cf04b9bbca315a210d2e88f10bcb32b") != null) {
                            return;
                        }
                        // Setting isStop and notifying under mSyncObject pairs with the check
                        // below. If the Runnable runs first, the caller sees isStop and skips the
                        // wait; otherwise its wait releases the lock and this notify wakes it.
                        synchronized (mSyncObject) {
                            stopInternal();
                            mSyncObject.notify();
                        }
                    }
                });

                synchronized (mSyncObject) {
                    if (!isStop) {
                        mSyncObject.wait();
                    }
                }

                mCodecHandlerThread.quitSafely();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private static String mPlatform, mVersion;
    private int mSrcWidth;
    private int mSrcHeight;
    private final Object mSyncObject = new Object();

    private void tryGetPlatformAndVersion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aed7c4afb1dea8e914164285c04c3e90") != null) {
            return;
        }
        // These values are cached in static fields shared by all instances. Both are set only when
        // the lowercased hardware name contains "qualcomm"; otherwise they stay null and
        // the lookup repeats on the next start. A chip that is not listed gets an empty version.
        if (mPlatform == null || mVersion == null) {
            String manufacturer = DeviceInfoUtils.getHardwareName();
            manufacturer = manufacturer == null ? "" : manufacturer.toLowerCase();
            if (manufacturer.contains("qualcomm")) {
                mPlatform = "qualcomm";
                if (manufacturer.contains("sdm660")) {
                    mVersion = "sdm660";
                } else if (manufacturer.contains("msm8994")) {
                    mVersion = "msm8994";
                } else if (manufacturer.contains("sdm845")) {
                    mVersion = "sdm845";
                } else if (manufacturer.contains("sm8150")) {
                    mVersion = "sm8150";
                } else {
                    mVersion = "";
                }
            }
        }
    }

    /**
     * The listener returning false stops the run. Since isStop is then set, processFrameLast
     * returns at once, and a listener that asked to stop gets no end call. The count increases
     * even on that last frame and is used only in logs.
     */
    private void processFrame(ByteBuffer data, int widthIn, int heightIn, int pts) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(widthIn), new Integer(heightIn), new Integer(pts)}, this, changeQuickRedirect, false, "47fadab12d3067011e2df52870158460") != null) {
            return;
        }
        VELogUtil.i(TAG, "processFrame right begin hasProcxessCount:" + hasProcessCount);
        if (!isStop){
            VELogUtil.i(TAG, "processFrame right process hasProcxessCount:" + hasProcessCount + " width " + widthIn + " height " + heightIn + "ptsMs:" + pts);
            if (!frameAvailable.processFrame(data,widthIn,heightIn,pts)) {
                VELogUtil.i(TAG, "processFrame right stop hasProcxessCount:" + hasProcessCount);
                stopInternal();
            }
            hasProcessCount++;
        }
    }

    /**
     * The end signal is a null buffer with the output size and time 0. It is skipped once stopped,
     * and its return value is only logged.
     */
    private void processFrameLast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d0d06ce9277edb70d862dd0556d3c0d1") != null) {
            return;
        }
        if (isStop){
            return;
        }
        VELogUtil.i(TAG, "processFrameLast begin hasProcessCount:" + hasProcessCount);
        if (!frameAvailable.processFrame(null,width,height,0)) {
            VELogUtil.i(TAG, "processFrameLast stop hasProcxessCount:" + hasProcessCount);
        }
    }

}
