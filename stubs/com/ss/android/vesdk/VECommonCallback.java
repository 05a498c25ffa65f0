/* Stand-in for the video engine's info callback; it has the shape of the plug-in's EngineCallback. */
package com.ss.android.vesdk;

import jaldalix.optional.videoeditor.EngineCallback;

public interface VECommonCallback extends EngineCallback {
}
