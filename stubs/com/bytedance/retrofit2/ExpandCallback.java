/* Stand-in for the network library's callback with the worker-thread steps before and after the request. */
package com.bytedance.retrofit2;

public interface ExpandCallback<T> extends Callback<T> {
    void onAsyncPreRequest(RequestBuilder request);

    void onAsyncResponse(Call<T> call, SsResponse<T> response);
}
