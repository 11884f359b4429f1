package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * The prefixed pool of loaded ads, kept apart from the plain pool under a prefix of the position.
 */
public interface AdCacheControl {

    void addPrefixedLoader(String baseKey, AdLoader loader);

    AdLoader getCachedLoader(String posId);

    AdLoader takePrefixedLoader(String posId);

    void unshiftLoader(String posId, AdLoader cachedLoader);

    boolean hasPrefixedCache(String baseKey);

    void clearPrefixedCache(String baseKey);
}
