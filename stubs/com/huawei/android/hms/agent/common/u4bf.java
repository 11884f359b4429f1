/*
 * Stand-in for the Huawei HMSAgent client manager (obfuscated u4bf): it holds the one HMS client and
 * tells whether a client is connected.
 */
package com.huawei.android.hms.agent.common;

import com.huawei.hms.api.HuaweiApiClient;

public class u4bf {

    /** The manager. */
    public static final u4bf ᓜ = new u4bf();

    private HuaweiApiClient client;

    /**
     * The client, connected on first use.
     */
    public synchronized HuaweiApiClient getApiClient() {
        if (client == null) {
            client = new HuaweiApiClient();
            client.connect();
        }
        return client;
    }

    public boolean Ⱗ(HuaweiApiClient client) {
        return client.isConnected();
    }
}
