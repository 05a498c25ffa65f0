/* Stand-in for the network library's response: the parsed body. */
package com.bytedance.retrofit2;

public class SsResponse<T> {
    private final T body;

    public SsResponse(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
