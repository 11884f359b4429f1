/*
 * Buffers stats events in the shared EventLog and packs them into size-limited thrift packets for
 * upload. init must run first, because it builds the PushServiceContext that createDot and
 * buildPendingPayload read. enableDot switches collection on for a capped period, and
 * hasPendingDots switches it off once that period has passed.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.u1329;
import com.xiaomi.push.thrift.a_2;
import com.xiaomi.push.thrift.b_2;
import com.xiaomi.push.thrift.c_2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.thrift.f;
import org.apache.thrift.protocol.e;
import org.apache.thrift.protocol.k;

/**
 * 事件信息首先缓存在这里，上传时打包成数据包
 */
public class StatsDotManager {

    private EventLog statsCache = EventLog.getInstance();

    private boolean enabled = false;
    private long dotStartTime;
    /**
     * Window length in milliseconds; the seven-day cap keeps it within int range.
     */
    private int dotDuration;


    private PushServiceContext pushHelper;
    private String topic;

    public static StatsDotManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Reads pushHelper under the instance lock, the same lock init holds while setting it.
     */
    public static PushServiceContext getPushHelper() {
        StatsDotManager instance = getInstance();
        synchronized(instance) {
            return instance.pushHelper;
        }
    }

    // 计算上传用的数据包
    private c_2 buildPayload(int maxLen) {
        List<b_2> realDots = new ArrayList<>();
        c_2 uploadDots = new c_2(this.topic, realDots);

        if (!NetworkUtils.isWifi(this.pushHelper.context)) {
            uploadDots.a(com.xiaomi.channel.commonutils.android.u4bf.ᡍ(this.pushHelper.context));
        }
        b_2 dot;
        // 先编码数据包头，再从最新的事件开始逐条编码，编码后的大小超过上限时停止添加。

        org.apache.thrift.transport.b_2 transport = new org.apache
            .thrift.transport.b_2(maxLen);

        // The header is encoded into the same size-limited transport first, so its bytes count
        // toward maxLen before any event is added.
        e protocol = new k.a_2().a(transport);
        try {
            uploadDots.b(protocol);
        } catch (f ignore) {
        }

        LinkedList<EventLog.LogEntry> pending = statsCache.drain();
        try {
            dot = null;
            // Events are taken newest first. When encoding one pushes the length past maxLen, the
            // loop stops and that event stays in pending. For example, with maxLen 375, if the
            // header and two events reach 360 and a third reaches 400, only two events are sent.
            while (pending.size() > 0) {
                dot = toThriftItem(pending.getLast());
                if (dot != null) {
                    dot.b(protocol);

                }

                if (transport.a_() > maxLen) {
                    break;
                }
                if (dot != null) {
                    realDots.add(dot);
                }
                pending.removeLast();
            }
        } catch (NoSuchElementException
            | f ignore) {
        }
        // Events that did not fit go back to the cache for the next packet; one that alone
        // overfills a packet never fits, and is dropped.
        if (realDots.isEmpty() && !pending.isEmpty()) {
            pending.removeLast();
        }
        for (EventLog.LogEntry left : pending) {
            statsCache.add(left.payload);
        }
        return uploadDots;
    }

    private b_2 toThriftItem(EventLog.LogEntry e) {
        b_2 dot;
        // Level 0 entries carry a ready-made b_2. Other levels become a counter dot. A level 0
        // payload that is not a b_2 gives null, and buildPayload then drops that entry.
        if (e.level == 0) {
            Object payload = e.payload;
            dot = payload instanceof b_2 ? (b_2) payload : null;
        } else {
            dot = createDot();
            dot.a(a_2.CHANNEL_STATS_COUNTER.a());
            dot.c(e.level);
            dot.c(e.tag);
        }
        return dot;
    }

    private void refreshState() {
        if (enabled) {
            long curr = System.currentTimeMillis();
            if (curr - dotStartTime > dotDuration) {
                enabled = false;
                dotStartTime = 0;
            }
        }
    }

    public void enableDot(int duration) {
        if (duration <= 0) {
            return;
        }

        // Seconds become milliseconds in long arithmetic and are capped at seven days, so 864000
        // seconds becomes 604800000.
        long inMilliseconds = duration * 1000L;
        if (inMilliseconds > 7 * 24 * 60 * 60 * 1000) {
            inMilliseconds = 7 * 24 * 60 * 60 * 1000;
        }

        // Repeating the same duration while enabled keeps the original start time instead of
        // restarting the window.
        if (dotDuration == inMilliseconds && enabled) {
            return;
        }
        enabled = true;
        dotStartTime = System.currentTimeMillis();
        dotDuration = (int) inMilliseconds;
        PushLog.info("enable dot duration = " + inMilliseconds + " start = " + dotStartTime);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 判断是否处于埋点开启状态，判断是否有缓存的埋点
     */
    boolean hasPendingDots() {
        refreshState();
        return enabled && statsCache.size() > 0;
    }

    /**
     * 创建基础的事件信息，用户信息
     */
    synchronized b_2 createDot() {
        b_2 dot = new b_2();
        dot.a(NetworkUtils.getNetworkType(pushHelper.context));
        dot.a = 0;
        dot.c = 1;
        dot.d((int) (System.currentTimeMillis() / 1000));

        com.xiaomi.smack.u14dc conn = pushHelper.connection;
        if (conn != null) {
            dot.e(conn.ᛙ());
        }
        // Do not set connection id, if connection is null.
        return dot;
    }

    /**
     * 启动之前首先进行参数的初始化
     */
    public synchronized void init(XMPushService xmService) {
        this.pushHelper = new PushServiceContext(xmService);
        topic = "";
        u1329.ϸ().ᰅ(new StatsUploadJob(this));
    }

    /**
     * 添加本地事件和事件计数信息，提供的接口
     */
    synchronized void addDot(b_2 dot) {
        statsCache.add(dot);
    }

    /**
     * 获取待上传的事件数据包
     */
    synchronized c_2 buildPendingPayload() {
        // Returns null when collection is off, has just expired, or the cache is empty.
        if (!hasPendingDots()) {
            return null;
        }
        // The limit is 375, doubled to 750 on Wi-Fi.
        int maxLen = 375;
            if (NetworkUtils.isWifi(pushHelper.context)) {
                maxLen = 750;
            }
        return buildPayload(maxLen);
    }

    static class InstanceHolder {
        static final StatsDotManager INSTANCE = new StatsDotManager();
    }

}
