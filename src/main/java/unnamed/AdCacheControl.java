package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * The prefixed pool of loaded ads, kept apart from the plain pool under a prefix of the position.
 */
public interface AdCacheControl {

    void addPrefixedLoader(String baseKey, AdLoader loader);

    AdLoader fetchPrefixedLoader(String posId);

    AdLoader takePrefixedLoader(String posId);

    void removePrefixedLoader(String posId, AdLoader cachedLoader);

    boolean hasPrefixedCache(String baseKey);

    void clearPrefixedCache(String baseKey);
}
