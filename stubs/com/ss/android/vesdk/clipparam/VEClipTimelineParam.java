/* Stand-in for the video engine's clip timeline parameter: trim points in ms, -1 trim-out = to the end. */
package com.ss.android.vesdk.clipparam;

public class VEClipTimelineParam {
    public int trimIn = 0;
    public int trimOut = -1;
}
