/* Stand-in for the host game SDK's share API: the channel shared to. */
package com.bytedance.ttgame.tob.optional.share.api;

import java.util.Locale;

public enum TTShareItemType {
    DY;

    public static String getChannel(TTShareItemType type) {
        return type.name().toLowerCase(Locale.ROOT);
    }
}
