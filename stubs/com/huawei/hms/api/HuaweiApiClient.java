/*
 * Stand-in for the Huawei HMS client, which connects to HMS Core on the device. Here connecting always
 * succeeds.
 */
package com.huawei.hms.api;

public class HuaweiApiClient {

    private boolean connected;

    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }
}
