/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad): it loads a plain interstitial for a placement id that
 * is not empty, and fires the SDK's own callbacks when it is shown.
 */
package com.sigmob.windad;

public class WindAdError {

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
