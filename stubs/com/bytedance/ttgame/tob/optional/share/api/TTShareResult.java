/* Stand-in for the host game SDK's share API: a result code (0 success) and its message. */
package com.bytedance.ttgame.tob.optional.share.api;

public class TTShareResult {
    private final int errorCode;
    private String errorMsg;

    public TTShareResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "TTShareResult{errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
