/* Stand-in for the network library's raw response body of a @Streaming call. */
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    InputStream in() throws IOException;

    long length();
}
