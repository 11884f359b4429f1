/*
 * Keeps a process-wide cache of ad loaders, grouped by a string key into sorted sets of
 * CacheEntry, with two key spaces: plain keys and keys formed by putting a prefix from
 * SecureStrings.decode in front of the given key. Storing wraps the loader's cache form in an
 * entry and renumbers the impression order of the whole set. Reads first purge expired or
 * already-shown entries and then use the set's first entry. "Fetch" leaves that entry in place and
 * raises its quote count, while "take" removes it. The prefixed methods only build the longer key
 * and reuse the same private helpers.
 */
package unnamed;

import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The only instance comes from getInstance, because the constructor is private.
 */
public class AdLoaderCacheManager implements AdLoaderCache, AdCacheControl {

    private static final String TAG = SecureStrings.decode("");

    /**
     * addLoaderByMode and findLoaderBySession treat any mode other than MODE_PREFIXED as plain.
     */
    public static final int MODE_PLAIN = 0;
    public static final int MODE_PREFIXED = 1;
    
    /**
     * Each value is a skip-list set ordered by CacheEntry's own ordering, so first() is the entry
     * that fetch and take hand out; the sets are shared and changed in place by every method here.
     */
    private final Map<String, ConcurrentSkipListSet<CacheEntry>> loaderCache;

    /**
     * The JVM initializes the holder class only on first access, so the instance is created lazily
     * and exactly once without explicit locking.
     */
    private static class InstanceHolder {
        private static final AdLoaderCacheManager INSTANCE = new AdLoaderCacheManager();
    }

    public static AdLoaderCacheManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AdLoaderCacheManager() {
        loaderCache = new ConcurrentHashMap<>();
    }

    /**
     * A null loader or one that does not support caching is dropped, with only a debug log; a VAD
     * pos-id flag from the worker takes precedence over the high-eCPM pool flag.
     */
    private void storeLoader(String baseKey, AdLoader loader) {
        if (null == loader) {
            return;
        }
        if (!loader.isSupportCache()) {
            if (SceneAdSdk.isDebug()) {
                if (baseKey.startsWith(SecureStrings.decode(""))) {
                    LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + loader.getPositionId());
                }else {
                    LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + loader.getPositionId());
                }
            }
            return;
        }
        AdWorker adWorker = loader.getTargetWorker();
        if (adWorker != null) {
            if (adWorker.isFillVAdPosIdCacheMode() || adWorker.isLoadVAdPosIdHostRequest()) {
                loader.setVADPosIdRequest();
            }else if (adWorker.isFillHighEcpmPoolMode()){
                loader.setHighEcpmPoolCache();
            }
        }
        // The cache stores the loader returned by toCache(), not the loader that was passed in.
        AdLoader cacheLoader = loader.toCache();
        ConcurrentSkipListSet<CacheEntry> cacheSet;
        if (loaderCache.containsKey(baseKey)) {
            cacheSet = loaderCache.get(baseKey);
            if (cacheSet == null) {
                cacheSet = new ConcurrentSkipListSet<>();
            }
        }else {
            // computeIfAbsent creates and registers a set atomically when two threads add the
            // first loader for the same key at once.
            cacheSet = loaderCache.computeIfAbsent(baseKey, key -> new ConcurrentSkipListSet<>());
        }
        CacheEntry entry = CacheEntry.create(cacheLoader);
        cacheSet.add(entry);

        // Numbering starts at 1 only when the worker is in normal mode and the loader has a
        // succeeded loader; for example, three entries get orders 1, 2, 3 in that case and 0, 1, 2
        // otherwise.
        boolean isTimerMode = adWorker != null && adWorker.isNormalMode() && loader.getSucceedLoader() != null;
        postProcessElements(cacheSet, isTimerMode ? 1 : 0);
        if (SceneAdSdk.isDebug()) {
            if (baseKey.startsWith(SecureStrings.decode(""))) {
                LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheLoader.getPositionId());
            }else {
                LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheLoader.getPositionId());
            }
        }
        // For a set that is already in the map this puts back the same instance, so it changes
        // nothing; it matters only for a set created locally above.
        loaderCache.put(baseKey, cacheSet);
        if (SceneAdSdk.isDebug()) {
            if (baseKey.startsWith(SecureStrings.decode(""))) {
                LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheSet.toString());
            }else {
                LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheSet.toString());
            }
        }
    }

    /**
     * Walks the set in sorted order and gives the entries consecutive impression orders from
     * startPos, so every add renumbers all entries by their current position.
     */
    private void postProcessElements(ConcurrentSkipListSet<CacheEntry> list, int startPos) {
        if (list == null) {
            return;
        }
        for (CacheEntry cacheEntry : list) {
            AdLoader tempLoader = cacheEntry.loader;
            //更新展示位次
            tempLoader.setImpressionOrder(startPos);
            startPos++;
        }

    }

    /**
     * Lists only plain keys: keys that start with the prefix are skipped, and dumpPrefixedCache
     * covers them instead. Each key is followed by its set's text and a blank line.
     */
    public String dumpCache() {
        StringBuffer sb = new StringBuffer(SecureStrings.decode(""));
        Set<String> allKeys = loaderCache.keySet();
        for (String posId : allKeys) {
            if (posId.startsWith(SecureStrings.decode(""))) {
                continue;
            }
            ConcurrentSkipListSet<CacheEntry> cache = loaderCache.get(posId);
            if (null == cache) {
                continue;
            }
            sb.append(posId);
            sb.append(SecureStrings.decode(""));
            sb.append(cache.toString());
            sb.append("\n");
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Non-destructive read: the returned loader stays cached and only its quote count goes up.
     */
    private AdLoader fetchCachedLoader(String baseKey) {
        return takeCachedLoader(baseKey, false);
    }

    /**
     * 验证、移除无效的Loader
     */
    private void removeInvalidLoaders(ConcurrentSkipListSet<CacheEntry> entries) {

        if (entries == null) {
            return;
        }
        Iterator<CacheEntry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            CacheEntry entry = iterator.next();
            if (entry.isExpired()) {
                entries.remove(entry);
                continue;
            }
            AdLoader loader = entry.loader;
            if (loader.isHasTransferShow()) {
                entries.remove(entry);
            }
        }
    }

    /**
     * 取Loader核心方法
     */
    private AdLoader takeCachedLoader(String baseKey, boolean deleteWhenGet) {
        if (!loaderCache.containsKey(baseKey)) { // 不存在就返回null
            return null;
        }
        ConcurrentSkipListSet<CacheEntry> cacheTarget = loaderCache.get(baseKey);
        if (cacheTarget == null || cacheTarget.isEmpty()) {
            return null;
        } else {
            //验证过期时间
            removeInvalidLoaders(cacheTarget);
            if (cacheTarget.isEmpty()) {
                return null;
            }
            CacheEntry entryFirstElement = cacheTarget.first();
            AdLoader cacheLoaderFirstElement = entryFirstElement.loader;
            if (entryFirstElement.isExpired()) {//验证过期时间
                if (SceneAdSdk.isDebug()) {
                    if (baseKey.startsWith(SecureStrings.decode(""))) {
                        LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheLoaderFirstElement.getPositionId());
                    }else {
                        LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheLoaderFirstElement.getPositionId());
                    }
                }
                cacheTarget.remove(entryFirstElement);
                return takeCachedLoader(baseKey, deleteWhenGet);
            }

            if (cacheLoaderFirstElement.isHasTransferShow()) { // 已经被展示过了，直接移除，然后取下一个
                if (SceneAdSdk.isDebug()) {
                    if (baseKey.startsWith(SecureStrings.decode(""))) {
                        LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheLoaderFirstElement.getPositionId());
                    }else {
                        LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheLoaderFirstElement.getPositionId());
                    }
                }
                cacheTarget.remove(entryFirstElement);
                return takeCachedLoader(baseKey, deleteWhenGet);

            }

            if (SceneAdSdk.isDebug()) {
                if (baseKey.startsWith(SecureStrings.decode(""))) {
                    LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheLoaderFirstElement.getPositionId());
                }else {
                    LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheLoaderFirstElement.getPositionId());
                }
            }
            if (SceneAdSdk.isDebug()) {
                if (baseKey.startsWith(SecureStrings.decode(""))) {
                    LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheTarget.toString());
                }else {
                    LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheTarget.toString());
                }
            }
            // With deleteWhenGet false the entry stays for later readers and the quote count
            // records the reuse; with true the entry is removed.
            if (!deleteWhenGet) {
                cacheLoaderFirstElement.addCacheQuoteCount();
            } else {
                cacheTarget.remove(entryFirstElement);
            }
            // The placement eCPM is set to -1.0 on every loader handed out, whether it was fetched
            // or taken.
            cacheLoaderFirstElement.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);

            return cacheLoaderFirstElement;
        }
    }

    /**
     * 移除缓存（外部操作）
     */
    private void removeLoaderFromSet(String baseKey, AdLoader loader) {
        if (baseKey == null) {
            return;
        }
        if (loaderCache.containsKey(baseKey)) {
            ConcurrentSkipListSet<CacheEntry> cacheTarget = loaderCache.get(baseKey);
            if (cacheTarget.isEmpty()) {
                return;
            }
            boolean removeResult = cacheTarget.remove(CacheEntry.create(loader));
            if (removeResult) {
                if (baseKey.startsWith(SecureStrings.decode(""))) {
                    LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + loader.getPositionId());
                }else {
                    LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + loader.getPositionId());
                }
            }
            if (SceneAdSdk.isDebug()) {
                if (baseKey.startsWith(SecureStrings.decode(""))) {
                    LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheTarget.toString());
                } else {
                    LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheTarget.toString());
                }
            }
        }
    }

    /**
     * Checking has a side effect: expired and already-shown entries are purged before emptiness is
     * reported.
     */
    private boolean hasNonEmptyCache(String baseKey) {
        if (baseKey == null) {
            return false;
        }
        if (loaderCache.containsKey(baseKey)) {
            ConcurrentSkipListSet<CacheEntry> set = loaderCache.get(baseKey);
            removeInvalidLoaders(set);
            return set != null && !set.isEmpty();
        }
        return false;
    }

    /**
     * Empties the set but keeps the key in the map, so later adds reuse the same set instance.
     */
    private void clearCacheSet(String baseKey) {
        if (baseKey == null) {
            return;
        }
        if (baseKey.startsWith(SecureStrings.decode(""))) {
            LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode(""));
        }else {
            LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode(""));
        }
        if (loaderCache.containsKey(baseKey)) {
            ConcurrentSkipListSet<CacheEntry> cacheTarget = loaderCache.get(baseKey);
            if (cacheTarget != null) {
                cacheTarget.clear();
                if (SceneAdSdk.isDebug()) {
                    if (baseKey.startsWith(SecureStrings.decode(""))) {
                        LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheTarget.toString());
                    }else {
                        LogUtils.logi(TAG, SecureStrings.decode("") + baseKey + SecureStrings.decode("") + cacheTarget.toString());
                    }
                }
            }
        }
    }

    @Override
    public AdLoader fetchPrefixedLoader(String posId) {
        // Adds the prefix to posId, then does the same non-destructive fetch as fetchLoader.
        return fetchCachedLoader(SecureStrings.decode("") + posId);
    }

    @Override
    public void removePrefixedLoader(String posId, AdLoader cachedLoader) {
        removeLoaderFromSet(SecureStrings.decode("") + posId, cachedLoader);

    }

    @Override
    public void clearPrefixedCache(String baseKey) {
        clearCacheSet(SecureStrings.decode("") + baseKey);
    }

    public String dumpPrefixedCache() {
        StringBuffer sb = new StringBuffer(SecureStrings.decode(""));
        Set<String> allKeys = loaderCache.keySet();
        for (String posId : allKeys) {
            if (!posId.startsWith(SecureStrings.decode(""))) {
                continue;
            }
            ConcurrentSkipListSet<CacheEntry> cache = loaderCache.get(posId);
            if (null == cache) {
                continue;
            }
            sb.append(posId);
            sb.append(SecureStrings.decode(""));
            sb.append(cache.toString());
            sb.append("\n");
            sb.append("\n");
        }
        return sb.toString();
    }

    @Override
    public void clearCache(String baseKey) {
        clearCacheSet(baseKey);
    }

    @Override
    public boolean hasCache(String baseKey) {
        return hasNonEmptyCache(baseKey);
    }

    @Override
    public void addCachedLoader(String baseKey, AdLoader loader) {
        storeLoader(baseKey, loader);
    }

    @Override
    public void addPrefixedLoader(String baseKey, AdLoader loader) {
        // Same storing path as addCachedLoader; only the map key differs.
        storeLoader(SecureStrings.decode("") + baseKey, loader);
    }

    @Override
    public void removeCachedLoader(String baseKey, AdLoader loader) {
        removeLoaderFromSet(baseKey, loader);
    }

    @Override
    public boolean hasPrefixedCache(String baseKey) {
        return hasNonEmptyCache(SecureStrings.decode("") + baseKey);
    }

    @Override
    public AdLoader takeLoader(String posId) {
        // Destructive read: the returned loader is removed from the cache.
        return takeCachedLoader(posId, true);
    }
    
    /**
     * 根据广告缓存会话ID获取缓存中对应的AdLoader
     * 
     * @param baseKey 缓存基础键（原始广告位ID）
     * @param sessionId 要查找的缓存会话ID
     * @param mode 缓存模式（普通或前缀）
     * @return 返回匹配的AdLoader，如果未找到匹配会话ID的缓存则返回null
     */
    public AdLoader findLoaderBySession(String baseKey, String sessionId, int mode) {
        if (sessionId == null) {
            return null;
        }
        
        String fullKey = baseKey;
        if (mode == MODE_PREFIXED) {
            fullKey = SecureStrings.decode("") + baseKey;
        }
        
        if (!loaderCache.containsKey(fullKey)) {
            return null;
        }
        
        ConcurrentSkipListSet<CacheEntry> cacheSet = loaderCache.get(fullKey);
        if (cacheSet == null) {
            return null;
        }
        
        // Unlike takeCachedLoader, this scan removes nothing, does not change the quote count or
        // eCPM, and returns the first valid match in sorted order; a loader whose session id is
        // null never matches.
        for (CacheEntry entry : cacheSet) {
            if (!entry.isExpired()) {
                AdLoader loader = entry.loader;
                if (loader != null && !loader.isHasTransferShow()) {
                    // 检查ID是否匹配
                    String loaderSessionId = loader.getSessionId();
                    if (sessionId.equals(loaderSessionId)) {
                        return loader;
                    }
                }
            }
        }
        
        // 未找到匹配的会话ID
        return null;
    }

    @Override
    public AdLoader takePrefixedLoader(String posId) {
        // Prefixed counterpart of takeLoader; the entry is removed.
        return takeCachedLoader(SecureStrings.decode("") + posId, true);
    }

    @Override
    public AdLoader fetchLoader(String posId) {
        return fetchCachedLoader(posId);
    }
    
    /**
     * 根据给定的缓存模式向缓存中添加一个加载器
     * @param baseKey - 缓存基础键（原始广告位ID）
     * @param mode - 缓存模式（普通或前缀模式）
     * @param loader - 要缓存的AdLoader实例
     */
    public void addLoaderByMode(String baseKey, int mode, AdLoader loader) {
        if (mode == MODE_PREFIXED) {
            addPrefixedLoader(baseKey, loader);
        } else {
            addCachedLoader(baseKey, loader);
        }
    }

}
