/*
 * Keeps a running total of ad eCPM and a derived ARPU for users whose account is at most one day
 * old, and stores the totals in MMKV as JSON so they survive restarts. queryPrice reads the
 * position type, source, position id and fallback eCPM from the AdLoader and passes them to
 * accumulate. accumulate asks EcpmCacheManager for the eCPM through a callback. onEcpmReady then
 * updates the shared counters under a write lock, reports a changed ARPU to the PriceCallback and
 * saves the new state. The constructor restores the totals that onEcpmReady later adds to.
 * requestPrice does nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.MmkvUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmAccumulator implements AdPriceListener {

    /**
     * Holds the persisted state. The JSONField names fix the stored keys, so renaming a Java
     * field, for example accumulativeArpu, does not change which key is read back.
     */
    private static class AccumulatedData {
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        /**
         * Packs the three values into a throwaway instance only so that fastjson can serialize
         * them with the annotated key names.
         */
        public static String toJson(int showCount, String accumulativeEcpm, String accumulativeArpu) {
            AccumulatedData ad = new AccumulatedData();
            ad.currentAdShowCount = showCount;
            ad.accumulativeEcpm = accumulativeEcpm;
            ad.accumulativeArpu = accumulativeArpu;
            return JSON.toJSONString(ad);
        }
    }

    private static final String LOG_TAG = SecureStrings.decodeString("");
    private static final String storageKey = SecureStrings.decodeString("");

    /**
     * onEcpmReady takes the write lock, so eCPM results arriving at the same time increment,
     * recompute and save the totals one at a time.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV storage = MmkvUtils.getMmkv(SecureStrings.decodeString(""));
    private int showCount = 0; // 本地广告累计展示次数
    private BigDecimal accumulatedEcpm; // 本地广告累计eCPM
    private BigDecimal lastArpu; // 上次上报的arpu

    /**
     * Restores the saved totals. If the stored string is missing or empty, or parses to null, both
     * BigDecimal totals start at zero and showCount stays 0.
     */
    public EcpmAccumulator() {
        String data = storage.decodeString(SecureStrings.decodeString(""), null);
        if (!TextUtils.isEmpty(data)) {
            AccumulatedData ad = JSON.parseObject(data, AccumulatedData.class);
            if (ad != null) {
                showCount = ad.currentAdShowCount;
                accumulatedEcpm = new BigDecimal(ad.accumulativeEcpm);
                lastArpu = new BigDecimal(ad.accumulativeArpu);
            }
        }
        if (accumulatedEcpm == null) {
            accumulatedEcpm = new BigDecimal(0);
        }
        if (lastArpu == null) {
            lastArpu = new BigDecimal(0);
        }
    }

    /**
     * Returns without asking for an eCPM when the user was created more than DAY_IN_MILLIS
     * (86,400,000 ms) ago. If no IUserService is registered, the age check is skipped and
     * accumulation goes ahead.
     */
    private void accumulate(int displayType, String source, String positionId, double defaultEcpm, PriceCallback callback) {
        IUserService userService = ServiceLocator.get(IUserService.class);
        if (userService != null) {
            long cTime = userService.getUserInfoCTime();
            if (System.currentTimeMillis() - cTime > DateUtils.DAY_IN_MILLIS) { // 用户注册时间超过24小时，不再累计
                LogUtils.logd(LOG_TAG, SecureStrings.decodeString(""));
                return;
            }
        }

        // 获取当前广告eCPM
        EcpmCacheManager.getInstance().getEcpm(displayType, source, positionId, defaultEcpm, (ecpm) -> onEcpmReady(
                positionId,
                userService,
                callback,
                ecpm
        ));
    }

    /**
     * Runs when EcpmCacheManager delivers the eCPM, possibly well after accumulate returned.
     * Because of that delay, the user's age is checked again before the callback is made.
     */
    private void onEcpmReady(String positionId, IUserService userService, PriceCallback callback, BigDecimal ecpm) {
        lock.writeLock().lock();
        try {
            LogUtils.logd(LOG_TAG, SecureStrings.decodeString("") + positionId);
            LogUtils.logd(LOG_TAG, SecureStrings.decodeString("") + ecpm);
            LogUtils.logd(LOG_TAG, SecureStrings.decodeString("") + showCount);
            LogUtils.logd(LOG_TAG, SecureStrings.decodeString("") + accumulatedEcpm.toString());
            LogUtils.logd(LOG_TAG, SecureStrings.decodeString("") + lastArpu.toString());
            showCount++; // 展示次数+1
            accumulatedEcpm = accumulatedEcpm.add(ecpm);
            LogUtils.logd(LOG_TAG, SecureStrings.decodeString("") + showCount);
            LogUtils.logd(LOG_TAG, SecureStrings.decodeString("") + accumulatedEcpm.toString());
            // ARPU equals the total eCPM times 100 divided by 1000, kept to 3 decimals and rounded
            // away from zero. For example, a total of 12.345 gives 1234.5 / 1000 = 1.2345, which
            // becomes 1.235.
            BigDecimal arpu = accumulatedEcpm
                    .multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

            LogUtils.logd(LOG_TAG, SecureStrings.decodeString("") + arpu.toString());

            // The callback fires only when a user service exists, the user is still within one day
            // of creation, and the new ARPU differs from lastArpu by compareTo, so 0.50 and 0.500
            // count as equal. With no user service the totals still update, but no callback is
            // made.
            if (userService != null) {
                long cTime = userService.getUserInfoCTime();
                if (System.currentTimeMillis() - cTime > DateUtils.DAY_IN_MILLIS) { // 用户注册时间超过24小时，不回调
                    LogUtils.logd(LOG_TAG, SecureStrings.decodeString(""));
                } else {
                    if (arpu.compareTo(lastArpu) != 0) { // 如果累积ARPU有变化
                        LogUtils.logd(LOG_TAG, SecureStrings.decodeString(""));
                        if (callback != null) {
                            callback.onPrice(arpu.toString());
                        }
                    }
                }
            }

            LogUtils.logd(LOG_TAG, SecureStrings.decodeString(""));
            // lastArpu takes the new value whether or not the callback fired, so the next change
            // is measured against the latest computed ARPU.
            lastArpu = arpu;

            // 缓存数据
            String data = AccumulatedData.toJson(showCount, accumulatedEcpm.toString(), lastArpu.toString());
            // The state is saved while still holding the lock, so the stored snapshot always
            // matches the in-memory totals.
            storage.encode(storageKey, data);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void requestPrice(PriceCallback callback) {
        // ignore
    }

    @Override
    public void queryPrice(AdLoader loader, PriceCallback callback) {
        // Maps the loader's own data onto accumulate's arguments. The loader's eCPM serves as the
        // fallback value passed to EcpmCacheManager.
        accumulate(loader.getPositionType(),
                loader.getSource().getSourceType(),
                loader.getPositionId(), // adId
                loader.getEcpm(),
                callback);
    }

    @Override
    public int getCode() {
        return 10029;
    }
}
