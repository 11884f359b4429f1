package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.xmpush.thrift.d;

public class RunningAppsCollector extends BaseInfoCollector {
    public RunningAppsCollector(Context context, int period) {
        super(context, period);
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public d getEventType() {
        return d.AppActiveList;
    }

    @Override
    public String getTopActivities() {
        StringBuilder sb = new StringBuilder();
        try {
            for (ActivityManager.RunningTaskInfo runningTaskInfo : ((ActivityManager) this.mContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(10)) {
                if (!(runningTaskInfo == null || runningTaskInfo.topActivity == null)) {
                    if (sb.length() > 0) {
                        sb.append(";");
                    }
                    sb.append(runningTaskInfo.topActivity.getPackageName());
                }
            }
        } catch (Throwable unused) {
        }
        if (TextUtils.isEmpty(sb)) {
            return null;
        }
        return sb.toString();
    }
}
