/*
 * Stand-in for the Huawei HMSAgent base of API agents (obfuscated u3f8): connecting hands the agent
 * the manager's client, with 0 when it is connected and -1 when not.
 */
package com.huawei.android.hms.agent.common;

import com.huawei.hms.api.HuaweiApiClient;

public abstract class u3f8 {

    /**
     * Connects and calls back.
     */
    public void ҿ() {
        HuaweiApiClient client = u4bf.ᓜ.getApiClient();
        ᓜ(u4bf.ᓜ.Ⱗ(client) ? 0 : -1, client);
    }

    public abstract void ᓜ(int result, HuaweiApiClient client);
}
