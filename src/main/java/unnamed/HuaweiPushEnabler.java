package unnamed;

import com.huawei.android.hms.agent.common.u189e;
import com.huawei.android.hms.agent.common.u3f8;
import com.huawei.android.hms.agent.common.u4bf;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

public class HuaweiPushEnabler extends u3f8 {
    boolean enabled = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        ҿ();
    }

    @Override
    public void ᓜ(final int result, final HuaweiApiClient client) {
        new Thread() {
            @Override
            public void run() {
                if (client != null && u4bf.ᓜ.Ⱗ(client)) {
                    HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(client, HuaweiPushEnabler.this.enabled);
                } else {
                    u189e.ϸ("client not connted");
                }
            }
        }.start();
    }
}
