/* Stand-in for the video engine's image converter: nothing is rendered, a byte-buffer target is filled with one plain grey. */
package com.ss.android.ttve.common;

import com.ss.android.ttve.model.VEFrame;

import java.nio.ByteBuffer;

public final class TEImageUtils {
    private TEImageUtils() {
    }

    /** Converts, scales or rotates src into dst; returns 0, or -1 when dst is not a byte buffer. */
    public static int a(VEFrame src, VEFrame dst, VEFrame.ac op) {
        if (dst == null || !(dst.getFrame() instanceof VEFrame.ByteBufferFrame)) {
            return -1;
        }
        ByteBuffer out = ((VEFrame.ByteBufferFrame) dst.getFrame()).getByteBuffer();
        boolean argb = dst.getFormat() == VEFrame.ab.TEPixFmt_ARGB8;
        for (int i = 0; i < out.capacity(); i++) {
            out.put(i, argb && i % 4 == 3 ? (byte) 0xFF : (byte) 0x80);
        }
        return 0;
    }
}
