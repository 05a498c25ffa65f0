/* Stand-in for the host game SDK's share API: the result of a share. */
package com.bytedance.ttgame.tob.optional.share.api.callback;

import com.bytedance.ttgame.tob.optional.share.api.TTShareResult;

public interface TTShareEventCallback {
    void onShareResultEvent(TTShareResult result);
}
