/*
 * Stand-in for the Huawei HMS push API.
 */
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;

public interface HuaweiPushApi {

    void enableReceiveNotifyMsg(HuaweiApiClient client, boolean enable);

    void queryAgreement(HuaweiApiClient client);
}
