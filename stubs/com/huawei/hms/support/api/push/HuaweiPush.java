/*
 * Stand-in for the Huawei HMS push entry point. Its API plays HMS Core: it keeps whether notify
 * messages are received and counts the agreement queries, each for a connected client only.
 */
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;

public class HuaweiPush {

    private static boolean receiveNotifyMsg = true;
    private static int agreementQueries;

    public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi() {
        @Override
        public void enableReceiveNotifyMsg(HuaweiApiClient client, boolean enable) {
            synchronized (HuaweiPush.class) {
                if (client.isConnected()) {
                    receiveNotifyMsg = enable;
                }
            }
        }

        @Override
        public void queryAgreement(HuaweiApiClient client) {
            synchronized (HuaweiPush.class) {
                if (client.isConnected()) {
                    agreementQueries++;
                }
            }
        }
    };

    public static synchronized boolean receivesNotifyMsg() {
        return receiveNotifyMsg;
    }

    public static synchronized int agreementQueries() {
        return agreementQueries;
    }
}
