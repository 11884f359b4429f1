package unnamed;

import android.content.Context;

import com.xiaomi.xmpush.thrift.d;

/**
 * A collector of one kind of device info, run every period of its own.
 */
public abstract class BaseInfoCollector {

    protected final Context mContext;
    protected final int mPeriod;

    public BaseInfoCollector(Context context, int period) {
        this.mContext = context;
        this.mPeriod = period;
    }

    public abstract int getType();

    public abstract d getEventType();

    /**
     * The info collected now, or null when there is none.
     */
    public abstract String getTopActivities();
}
