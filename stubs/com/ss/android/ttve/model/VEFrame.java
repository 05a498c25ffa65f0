/* Stand-in for the video engine's frame record: size, pixel format and, for a byte-buffer frame, its buffer (nothing here reads an image's planes). */
package com.ss.android.ttve.model;

import java.nio.ByteBuffer;

import jaldalix.optional.videoeditor.ImagePlanes;

public class VEFrame {
    private final Frame frame;
    private final int width;
    private final int height;
    private final ab format;

    /** Pixel formats. */
    public enum ab {
        TEPixFmt_ARGB8,
        TEPixFmt_YUV420P,
        TEPixFmt_NV12
    }

    /** Image operations. */
    public enum ac {
        OP_CONVERT,
        OP_SCALE,
        OP_ROTATION
    }

    public static class Frame {
    }

    public static class ByteBufferFrame extends Frame {
        private final ByteBuffer byteBuffer;

        ByteBufferFrame(ByteBuffer byteBuffer) {
            this.byteBuffer = byteBuffer;
        }

        public ByteBuffer getByteBuffer() {
            return byteBuffer;
        }
    }

    /**
     * The rotation and timestamp are accepted but dropped in this stub, so no frame made here
     * keeps them.
     */
    private VEFrame(Frame frame, int width, int height, int rotation, long timestamp, ab format) {
        this.frame = frame;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public static VEFrame createByteBufferFrame(ByteBuffer buffer, int width, int height, int rotation, long timestamp, ab format) {
        return new VEFrame(new ByteBufferFrame(buffer), width, height, rotation, timestamp, format);
    }

    public static VEFrame createYUVPlanFrame(ImagePlanes planes, int width, int height, int rotation, long timestamp, ab format) {
        return new VEFrame(new Frame(), width, height, rotation, timestamp, format);
    }

    public Frame getFrame() {
        return frame;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ab getFormat() {
        return format;
    }
}
