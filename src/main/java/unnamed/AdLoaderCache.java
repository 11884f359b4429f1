package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * The plain pool of loaded ads, by position: add, fetch (the loader stays), take (it leaves), remove.
 */
public interface AdLoaderCache {

    void addCachedLoader(String baseKey, AdLoader loader);

    AdLoader fetchLoader(String posId);

    AdLoader takeLoader(String posId);

    void removeCachedLoader(String baseKey, AdLoader loader);

    boolean hasCache(String baseKey);

    void clearCache(String baseKey);
}
