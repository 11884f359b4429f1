/*
 * Starts a push agreement query: queryPushAgreement calls the inherited ҿ(), and the overridden ᓜ
 * callback then runs the query on a new thread.
 */
package unnamed;

import com.huawei.android.hms.agent.common.u189e;
import com.huawei.android.hms.agent.common.u3f8;
import com.huawei.android.hms.agent.common.u4bf;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

public class PushAgreementService extends u3f8 {
    public void queryPushAgreement() {
        ҿ();
    }

    @Override
    public void ᓜ(int rst, final HuaweiApiClient client) {
        new Thread() {
            @Override
            public void run() {
                // Queries only with a non-null client for which u4bf.ᓜ.Ⱗ returns true; otherwise a
                // message goes to u189e.ϸ.
                if ((null != client) && u4bf.ᓜ.Ⱗ(client)) {
                    HuaweiPush.HuaweiPushApi.queryAgreement(client);
                } else {
                    u189e.ϸ("client not connted");
                }
            }
        }.start();
    }
}
