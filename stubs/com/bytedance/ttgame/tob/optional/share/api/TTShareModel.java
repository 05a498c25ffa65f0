/* Stand-in for the host game SDK's share API: what to share, where, and whom to tell the result. */
package com.bytedance.ttgame.tob.optional.share.api;

import com.bytedance.ttgame.tob.optional.share.api.callback.TTShareEventCallback;
import java.util.ArrayList;

public class TTShareModel {
    private ArrayList<String> videoList;
    private TTShareEventCallback eventCallBack;

    public ArrayList<String> getVideoList() {
        return videoList;
    }

    public TTShareEventCallback getEventCallBack() {
        return eventCallBack;
    }

    public static class Builder {
        private final TTShareModel model = new TTShareModel();

        public Builder setVideoList(ArrayList<String> videoList) {
            model.videoList = videoList;
            return this;
        }

        /** The host's share service stand-in shares to no channel, so the channel and the kind are not kept. */
        public Builder setShareType(TTShareItemType shareType) {
            return this;
        }

        public Builder setShareContentType(TTShareContentType shareContentType) {
            return this;
        }

        public Builder setEventCallBack(TTShareEventCallback eventCallBack) {
            model.eventCallBack = eventCallBack;
            return this;
        }

        public TTShareModel build() {
            return model;
        }
    }
}
