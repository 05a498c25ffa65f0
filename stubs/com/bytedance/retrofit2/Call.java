/* Stand-in for the network library's call: a request sent now (execute) or on a worker with the callback on the main looper (enqueue). */
package com.bytedance.retrofit2;

public interface Call<T> {
    SsResponse<T> execute() throws Exception;

    void enqueue(Callback<T> callback);
}
