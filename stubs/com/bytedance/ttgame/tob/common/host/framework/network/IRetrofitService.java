/* Stand-in for the host game SDK's network service: a client for a base URL. */
package com.bytedance.ttgame.tob.common.host.framework.network;

public interface IRetrofitService {
    IRetrofit getRetrofit(String baseUrl);
}
