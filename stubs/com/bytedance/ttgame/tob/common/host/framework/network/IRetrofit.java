/* Stand-in for the host game SDK's network client: an implementation of an annotated HTTP interface. */
package com.bytedance.ttgame.tob.common.host.framework.network;

public interface IRetrofit {
    <T> T create(Class<T> service);
}
