/* Stand-in for the host game SDK's share API: the kind of content shared. */
package com.bytedance.ttgame.tob.optional.share.api;

public enum TTShareContentType {
    VIDEO
}
