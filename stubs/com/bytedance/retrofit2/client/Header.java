/* Stand-in for the network library's request header (a type only: no caller sends one). */
package com.bytedance.retrofit2.client;

public class Header {
}
