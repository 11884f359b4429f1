/*
 * Resolves an eCPM value for each ad load and turns the day's running total into a price reported
 * through PriceCallback. queryPrice leads to getEcpm. getEcpm uses the loader's own eCPM when it
 * is nonzero. Otherwise it looks in two maps filled from a remote config, fetching the config
 * first if needed. recordEcpm then adds the value to the day's show count and total, derives a
 * rounded price, and saves a snapshot to MMKV. The private constructor reads that snapshot back,
 * so the counters survive restarts. One instance is shared through getInstance.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.controller.AdConfigController;
import com.obraren.sceneadsdk.adcore.ad.data.EcpmConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BidCallback;
import com.obraren.sceneadsdk.base.utils.DateTimeUtils;
import com.obraren.sceneadsdk.base.utils.MmkvUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Created once, when getInstance first loads InstanceHolder. All the state below is shared by
 * every caller.
 */
public class EcpmCacheManager implements AdPriceListener {
    private static final String logTag = SecureStrings.decodeString("");
    private static final String ecpmKey = SecureStrings.decodeString("");
    private static final String dayKey = SecureStrings.decodeString("");
    private static final String snapshotKey = SecureStrings.decodeString("");
    private static final String arpuKey = SecureStrings.decodeString("");

    /**
     * Source type mapped to a map of position id to eCPM string; the first lookup tier in
     * getCachedEcpm.
     */
    private final Map<String, Map<String, String>> sourceEcpmMap = new HashMap<>();
    /**
     * Position type mapped to eCPM string; the fallback when no source and position id entry
     * exists.
     */
    private final Map<Integer, String> positionEcpmMap = new HashMap<>();
    /**
     * Only recordEcpm takes this lock, so updates to the daily counters and the snapshot write
     * happen one at a time.
     */
    private final ReadWriteLock dataLock = new ReentrantReadWriteLock();

    /**
     * -1 means no successful fetch yet. 0 means the last success came before 12:12. Otherwise it
     * holds the success time in milliseconds.
     */
    private long lastSyncTime = -1;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat(SecureStrings.decodeString(""),
            Locale.getDefault());
    private final MMKV store = MmkvUtils.getMmkv(SecureStrings.decodeString(""));

    /**
     * These four are the day's counters, restored from the snapshot in the constructor and reset
     * by recordEcpm when lastDay is not today.
     */
    private int showCount = 0;
    private BigDecimal totalEcpm;
    private BigDecimal lastArpu;
    private String lastDay;

    /**
     * Asks AdConfigController for the eCPM config. On success the maps are filled and callback
     * gets onSuccess(200). On failure the last stored config JSON is used instead. If there is
     * none, callback gets onFail. The callback may be null, as from refreshEcpm.
     */
    private void fetchEcpmConfig(BidCallback<Integer> callback) {
        AdConfigController.getInstance(SceneAdSdk.getApplication())
                .requestEcpmConfig(new BidCallback<EcpmConfig>() {
                    // A null config means neither the network nor the store gave a usable config,
                    // so the caller is told of failure and the maps stay as they were.
                    private void applyResult(EcpmConfig config) {
                        if (config == null) {
                            if (callback != null)
                                callback.onFail(SecureStrings.decodeString(""));
                            return;
                        }
                        if (config.sourceEcpmList != null) {
                            // ConcurrentSkipListSet has no comparator here, so the items must be
                            // Comparable. Items that compare equal collapse into one, and the loop
                            // runs in sorted order.
                            ConcurrentSkipListSet<EcpmConfig.SourceEcpm>
                                    sourceList = new ConcurrentSkipListSet<>(config.sourceEcpmList);
                            for (EcpmConfig.SourceEcpm item : sourceList) {
                                if (item == null || item.sourceType == null)
                                    continue;
                                Map<String, String> ecpmMap;
                                if (sourceEcpmMap.containsKey(item.sourceType)) {
                                    ecpmMap = sourceEcpmMap.get(item.sourceType);
                                    if (ecpmMap == null) {
                                        ecpmMap = new HashMap<>();
                                        sourceEcpmMap.put(item.sourceType, ecpmMap);
                                    }
                                    // Together with the put at the end of the loop, each entry
                                    // ends up stored under its source type and position id. A
                                    // later item in sorted order, or a later fetch, replaces an
                                    // earlier value.
                                    if (!ecpmMap.containsKey(item.positionId))
                                        ecpmMap.put(item.positionId, item.ecpm);
                                } else {
                                    ecpmMap = new HashMap<>();
                                    sourceEcpmMap.put(item.sourceType, ecpmMap);
                                }
                                ecpmMap.put(item.positionId, item.ecpm);
                            }
                        }
                        if (config.positionEcpmList != null) {
                            // The position list follows a different rule: a type already present
                            // is never overwritten. The first value in sorted order from the first
                            // fetch that had that type is kept.
                            ConcurrentSkipListSet<EcpmConfig.PositionEcpm>
                                    positionList = new ConcurrentSkipListSet<>(config.positionEcpmList);
                            for (EcpmConfig.PositionEcpm item : positionList) {
                                if (!positionEcpmMap.containsKey(item.positionType))
                                    positionEcpmMap.put(item.positionType, item.ecpm);
                            }
                        }
                        if (callback != null)
                            callback.onSuccess(200);
                    }

                    // Falls back to the config saved by the last successful fetch, so lookups
                    // still work offline.
                    @Override
                    public void onFail(String message) {
                        String cachedJson = store.getString(SecureStrings.decodeString(""), null);
                        if (!TextUtils.isEmpty(cachedJson)) {
                            EcpmConfig cached = JSON.parseObject(cachedJson, EcpmConfig.class);
                            if (cached != null) {
                                applyResult(cached);
                                return;
                            }
                        }
                        applyResult(null);
                    }

                    @Override
                    public void onSuccess(EcpmConfig data) {
                        applyResult(data);
                        store.putString(SecureStrings.decodeString(""), JSON.toJSONString(data));
                        // lastSyncTime records when the fetch happened relative to 12:12. For
                        // example, a success at 09:30 (570 minutes) is below 732, so lastSyncTime
                        // stays 0. A success at 13:00 (780 minutes) stores the current time.
                        lastSyncTime = 0L;
                        // The sync time is only remembered when the sync happened after 12:12
                        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 +
                                Calendar.getInstance().get(Calendar.MINUTE) >= 12 * 60 + 12) {
                            lastSyncTime = System.currentTimeMillis();
                        }
                    }
                });
    }

    /**
     * The value passed in is always non-null when it comes from getEcpm, which falls back to zero.
     */
    private void recordEcpm(String positionId, PriceCallback callback, BigDecimal ecpm) {
        dataLock.writeLock().lock();
        try {
            LogUtils.logd(logTag, SecureStrings.decodeString("") + positionId);
            LogUtils.logd(logTag, SecureStrings.decodeString("") + ecpm);

            // This is also true on first use, when lastDay is null. The counters then restart from
            // zero.
            if (!isSameDay(lastDay)) {
                showCount = 0;
                totalEcpm = new BigDecimal(0);
                lastArpu = new BigDecimal(0);
            }

            LogUtils.logd(logTag, SecureStrings.decodeString("") + showCount);
            LogUtils.logd(logTag, SecureStrings.decodeString("") + totalEcpm.toString());
            LogUtils.logd(logTag, SecureStrings.decodeString("") + lastArpu.toString());

            showCount++;
            totalEcpm = totalEcpm.add(ecpm);

            LogUtils.logd(logTag, SecureStrings.decodeString("") + showCount);
            LogUtils.logd(logTag, SecureStrings.decodeString("") + totalEcpm.toString());

            // The total times 100, divided by 1000, rounded up to 3 decimals. For example, totals
            // of 12.5 and 30 give 42.5. That becomes 4250 divided by 1000, which is 4.250.
            BigDecimal arpu = totalEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

            LogUtils.logd(logTag, SecureStrings.decodeString("") + arpu.toString());

            // isFirstShowToday returns true only on the day its key was first written. On any
            // later day this branch is skipped, so onPrice is not called.
            if (isFirstShowToday()) {
                LogUtils.logd(logTag, SecureStrings.decodeString(""));
                // An unchanged price is not reported again.
                if (arpu.compareTo(lastArpu) != 0) {
                    LogUtils.logd(logTag, SecureStrings.decodeString(""));
                    if (callback != null)
                        callback.onPrice(arpu.toString());
                }
            } else {
                LogUtils.logd(logTag, SecureStrings.decodeString(""));
            }

            LogUtils.logd(logTag, SecureStrings.decodeString(""));
            // lastArpu and lastDay are updated whether or not the callback ran, so the next call
            // compares against this value.
            lastArpu = arpu;
            lastDay = dayFormat.format(System.currentTimeMillis());

            String snapshot = CacheSnapshot.toJsonString(showCount, totalEcpm.toString(),
                    lastArpu.toString(), lastDay);
            // The snapshot field names come from CacheSnapshot's JSONField names, which the
            // constructor reads back.
            store.putString(snapshotKey, snapshot);
        } finally {
            dataLock.writeLock().unlock();
        }
    }

    /**
     * Links the two stages: getEcpm resolves the value, which may happen after a fetch, and
     * recordEcpm then accumulates it.
     */
    private void requestEcpm(int positionType, String sourceType, String positionId, double ecpm,
                             final PriceCallback callback) {
        getEcpm(positionType, sourceType, positionId, ecpm, new EcpmResultCallback() {
            public void onResult(BigDecimal value) {
                recordEcpm(positionId, callback, value);
            }
        });
    }

    /**
     * False for null or empty. Otherwise the stored day string is compared with today's date in
     * dayFormat.
     */
    private boolean isSameDay(String day) {
        if (TextUtils.isEmpty(day))
            return false;
        return day.equals(dayFormat.format(System.currentTimeMillis()));
    }

    public static EcpmCacheManager getInstance() {
        return InstanceHolder.instance;
    }

    // True when the first recorded day is today; records today if no day is stored yet
    private boolean isFirstShowToday() {
        String day = store.getString(dayKey, null);
        if (TextUtils.isEmpty(day)) {
            store.putString(dayKey, dayFormat.format(System.currentTimeMillis()));
            return true;
        }
        return day.equals(dayFormat.format(System.currentTimeMillis()));
    }

    /**
     * Returns null when neither map holds a value. The caller decides what to do then.
     */
    private BigDecimal getCachedEcpm(int positionType, String sourceType, String positionId,
                                     boolean isPeek) {
        // In peek mode with no config loaded at all, a fetch is started and the call returns at
        // once without waiting for it.
        if (isPeek && sourceEcpmMap.isEmpty() && positionEcpmMap.isEmpty()) {
            refreshEcpm();
            return null;
        }
        // Sync again once a later day has passed 12:12
        if (lastSyncTime != -1 &&
                !DateTimeUtils.isSameDay(lastSyncTime, System.currentTimeMillis()) &&
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 +
                Calendar.getInstance().get(Calendar.MINUTE) >= 12 * 60 + 12) {
            // The fetch runs asynchronously, so this lookup still reads the current maps. With
            // lastSyncTime at 0, DateTimeUtils.isSameDay compares against the epoch and fails, so
            // any call after 12:12 starts a refresh.
            refreshEcpm();
        }
        // A source type and position id match takes priority over the position type match below.
        if (!sourceEcpmMap.isEmpty() && sourceEcpmMap.containsKey(sourceType)) {
            Map<String, String> ecpmMap = sourceEcpmMap.get(sourceType);
            if (ecpmMap != null) {
                String ecpmStr = ecpmMap.get(positionId);
                // new BigDecimal throws NumberFormatException if the stored string is not a valid
                // number.
                if (ecpmStr != null)
                    return new BigDecimal(ecpmStr);
            }
        }
        if (!positionEcpmMap.isEmpty() && positionEcpmMap.containsKey(positionType)) {
            String ecpmStr = positionEcpmMap.get(positionType);
            if (ecpmStr != null)
                return new BigDecimal(ecpmStr);
        }
        return null;
    }

    /**
     * A null loader returns without calling callback.
     */
    @Override
    public void queryPrice(AdLoader loader, PriceCallback callback) {
        if (loader == null)
            return;
        requestEcpm(loader.getPositionType(), loader.getSource().getSourceType(),
                loader.getPositionId(), loader.getEcpm(), callback);
    }

    @Override
    public void requestPrice(PriceCallback callback) {
    }

    @Override
    public int getCode() {
        return 10;
    }

    /**
     * callback is called without a null check, so it must not be null.
     */
    public void getEcpm(final int positionType, final String sourceType, final String positionId,
                        double ecpm, final EcpmResultCallback callback) {
        // Exactly 0.0 means the loader has no price of its own, so a configured value is looked
        // up.
        if (ecpm == 0.0D) {
            BigDecimal cached = getCachedEcpm(positionType, sourceType, positionId, false);
            if (cached != null) {
                callback.onResult(cached);
                return;
            }
            // The cache missed, so the config is fetched and the lookup retried once. If that
            // still misses, or the fetch fails, the result is zero.
            fetchEcpmConfig(new BidCallback<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    BigDecimal fetched = getCachedEcpm(positionType, sourceType, positionId, false);
                    if (fetched != null) {
                        callback.onResult(fetched);
                        return;
                    }
                    callback.onResult(BigDecimal.valueOf(0L));
                }

                @Override
                public void onFail(String message) {
                    callback.onResult(BigDecimal.valueOf(0L));
                }
            });
        } else {
            // For example, 12.5 becomes a BigDecimal of 12.5.
            callback.onResult(BigDecimal.valueOf(ecpm));
        }
    }

    /**
     * Returns null and starts a fetch when no config has been loaded yet, without waiting for it.
     */
    public BigDecimal peekCachedEcpm(int positionType, String sourceType, String positionId) {
        return getCachedEcpm(positionType, sourceType, positionId, true);
    }

    public BigDecimal getLastArpu() {
        return lastArpu;
    }

    public void refreshEcpm() {
        fetchEcpmConfig(null);
    }

    /**
     * Restores the counters from the saved snapshot. Fields left missing keep their defaults.
     */
    private EcpmCacheManager() {
        String cachedJson = store.getString(SecureStrings.decodeString(""), null);
        if (!TextUtils.isEmpty(cachedJson)) {
            CacheSnapshot snapshot = JSON.parseObject(cachedJson, CacheSnapshot.class);
            if (snapshot != null) {
                showCount = snapshot.showCount;
                totalEcpm = new BigDecimal(snapshot.accumulativeEcpm);
                lastArpu = new BigDecimal(snapshot.accumulativeArpu);
                lastDay = snapshot.cacheDayArpu;
            }
        }
        // Zero defaults keep getLastArpu and the sums in recordEcpm from meeting null before the
        // first record.
        if (totalEcpm == null)
            totalEcpm = new BigDecimal(0);
        if (lastArpu == null)
            lastArpu = new BigDecimal(0);
    }

    /**
     * The JSONField names are the stored format, so renaming them stops existing snapshots from
     * being read.
     */
    private static class CacheSnapshot {
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        public static String toJsonString(int showCount, String accumulativeEcpm,
                                          String accumulativeArpu, String lastDay) {
            CacheSnapshot snapshot = new CacheSnapshot();
            snapshot.showCount = showCount;
            snapshot.accumulativeEcpm = accumulativeEcpm;
            snapshot.accumulativeArpu = accumulativeArpu;
            snapshot.cacheDayArpu = lastDay;
            return JSON.toJSONString(snapshot);
        }
    }

    public interface EcpmResultCallback {
        void onResult(BigDecimal result);
    }

    private static class InstanceHolder {
        private static final EcpmCacheManager instance = new EcpmCacheManager();
    }
}
