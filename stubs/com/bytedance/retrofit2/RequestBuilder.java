/* Stand-in for the network library's request builder, handed to ExpandCallback before the request; a type only. */
package com.bytedance.retrofit2;

public class RequestBuilder {
}
