/* Stand-in for the video engine's clip source parameter. */
package com.ss.android.vesdk.clipparam;

public class VEClipSourceParam {
    public String clipFilePath;
}
