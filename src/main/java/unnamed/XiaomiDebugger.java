/*
 * Process-wide singleton that, once registered, listens on its stored context for four broadcast
 * actions and turns the debug on and off actions into a boolean stored outside this class.
 * getInstance must be called first to create the instance; register then adds the receiver, and
 * repeated calls do nothing while mRegistered stays true.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 提供支持调试的功能
 * 提供监听相关模式开启关闭的广播接收器
 *
 */
public final class XiaomiDebugger {
    private static final String TAG = "Debugger";
    private static final String ACTION_DEBUG_ON = "com.xiaomi.analytics.intent.DEBUG_ON";
    private static final String ACTION_DEBUG_OFF = "com.xiaomi.analytics.intent.DEBUG_OFF";
    private static final String ACTION_STAGING_ON = "com.xiaomi.analytics.intent.STAGING_ON";
    private static final String ACTION_STAGING_OFF = "com.xiaomi.analytics.intent.STAGING_OFF";
    public static boolean debugEnabled = false;

    private Context mContext;
    /**
     * Marks whether the receiver is currently registered; register sets it and unregister clears
     * it.
     */
    private volatile boolean mRegistered = false;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The tracking helper is told of every broadcast, including null intents, before any
            // filtering.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            Log.d(com.xiaomi.analytics.a.a.u14dc.ᓜ(TAG), "action = " + action);
            boolean set;
            // Debug on gives true and debug off gives false; any other action, including both
            // staging actions, returns without changing the stored value.
            if (ACTION_DEBUG_ON.equals(action)) {
                set = true;
            } else if (ACTION_DEBUG_OFF.equals(action)) {
                set = false;
            } else {
                // staging actions are received but not handled
                if (!ACTION_STAGING_ON.equals(action)) {
                    ACTION_STAGING_OFF.equals(action);
                }
                return;
            }
            com.xiaomi.analytics.a.a.u14dc.ᓜ = set;
        }
    };

    private static volatile XiaomiDebugger sInstance;

    private XiaomiDebugger(Context context) {
        mContext = AppContextUtils.getApplicationContext(context);
    }

    /**
     * Synchronized, so concurrent first calls create one instance; the context passed on later
     * calls is ignored.
     */
    public static synchronized XiaomiDebugger getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new XiaomiDebugger(context);
        }
        return sInstance;
    }

    private void unregister() {
        mContext.unregisterReceiver(mReceiver);
        mRegistered = false;
    }

    public final void register() {
        if (mRegistered) return;

        // The flag is set before the receiver is registered, so a second call returns early.
        mRegistered = true;
        // debug information broadcast
        IntentFilter debugFilter = new IntentFilter();
        debugFilter.addAction(ACTION_DEBUG_ON);
        debugFilter.addAction(ACTION_DEBUG_OFF);
        debugFilter.addAction(ACTION_STAGING_ON);
        debugFilter.addAction(ACTION_STAGING_OFF);
        mContext.registerReceiver(mReceiver, debugFilter);
    }

}
