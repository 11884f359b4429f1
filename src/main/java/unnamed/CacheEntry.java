package unnamed;

import android.os.SystemClock;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * A loader in the loader cache. Entries are ordered by the loader's eCPM when it was cached, highest
 * first; two entries of the same loader compare equal, so that the cache's remove finds the loader. An
 * entry expires 30 minutes after it was made.
 */
final class CacheEntry implements Comparable<CacheEntry> {

    static final long EXPIRE_MS = 30 * 60 * 1000L;

    final AdLoader loader;
    private final double ecpm;
    private final long createdAt;

    private CacheEntry(AdLoader loader) {
        this.loader = loader;
        this.ecpm = loader.getEcpm();
        this.createdAt = SystemClock.elapsedRealtime();
    }

    static CacheEntry create(AdLoader loader) {
        return new CacheEntry(loader);
    }

    boolean isExpired() {
        return SystemClock.elapsedRealtime() - createdAt >= EXPIRE_MS;
    }

    @Override
    public int compareTo(CacheEntry other) {
        if (loader == other.loader) {
            return 0;
        }
        int byEcpm = Double.compare(other.ecpm, ecpm);
        if (byEcpm != 0) {
            return byEcpm;
        }
        return Integer.compare(System.identityHashCode(loader), System.identityHashCode(other.loader));
    }

    @Override
    public String toString() {
        return loader.getPositionId() + "@" + ecpm;
    }
}
