/*
 * Stand-in for the GDT ad SDK (com.qq.e): it loads a plain video ad for a position id that is not empty,
 * and fires the SDK's own callbacks when the ad is shown.
 */
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
