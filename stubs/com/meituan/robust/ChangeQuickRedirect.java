/* Stand-in for the hot-patch library (com.meituan.robust): no patch is ever loaded here. */
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
