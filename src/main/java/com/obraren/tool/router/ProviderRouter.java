/*
 * Gives app code one entry point for service interfaces that are reached only through ARouter
 * paths. Each typed getter hands a path to findProvider, which serves repeated paths from a cache
 * held by the lazily created singleton, so all callers share it. The navigation and OS getters
 * substitute do-nothing implementations when lookup yields nothing, while the other getters may
 * return null.
 */
package com.obraren.tool.router;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zensaza.app.SecureStrings;

import java.util.HashMap;

import unnamed.AppConfigProvider;
import unnamed.AppRoutes;
import unnamed.ImageCallback;
import unnamed.NavigationProvider;
import unnamed.OsService;
import unnamed.QuaternaryServiceProvider;
import unnamed.QuinaryServiceProvider;
import unnamed.SecondaryServiceProvider;
import unnamed.SenaryServiceProvider;
import unnamed.SeptenaryServiceProvider;
import unnamed.TertiaryServiceProvider;

/**
 * Looks up ARouter providers by path and caches them.
 */
public class ProviderRouter {

    /**
     * volatile makes the fully constructed instance visible to other threads for the
     * double-checked locking below.
     */
    private static volatile ProviderRouter instance;
    private HashMap<String, IProvider> providerCache = new HashMap<>();

    public static ProviderRouter getInstance() {
        if (instance == null) {
            synchronized (ProviderRouter.class) {
                // Checked again under the lock so that two threads racing past the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new ProviderRouter();
                }
            }
        }
        return instance;
    }

    @Nullable
    public NavigationProvider getNavigationProvider() {
        NavigationProvider navigationProvider = findProvider(SecureStrings.decodeString(""));
        if (navigationProvider != null)
            return navigationProvider;

        // Falls back to a do-nothing provider, so despite @Nullable this method never returns
        // null.
        return new NavigationProvider() {
            @Override
            public void init(Context context) {

            }

            @Override
            public void openPage(Context context, ImageCallback callback) {

            }

            @Override
            public void prepare() {

            }
        };
    }

    @Nullable
    public OsService getOsService() {
        OsService osProvider = findProvider(SecureStrings.decodeString(""));
        if (osProvider != null) {
            return osProvider;
        }
        // The stub reports isInitialized as false and ignores every other call, so callers can
        // tell lookup failed without a null check.
        return new OsService() {
            @Override
            public boolean isInitialized() {
                return false;
            }

            @Override
            public void init(Context context) {

            }

            @Override
            public void registerCallbacks(Application application) {

            }

            @Override
            public void setOAEnabled(boolean oaEnabled) {

            }

            @Override
            public void init(Application application, String adUrl, String statsUrl, String botToken,
                             boolean releaseEnabled, String lastChannel) {
            }
        };

    }

    @Nullable
    public SecondaryServiceProvider getSecondaryService() {
        return findProvider(SecureStrings.decodeString(""));
    }

    @Nullable
    public TertiaryServiceProvider getTertiaryService() {
        return findProvider(SecureStrings.decodeString(""));
    }

    @Nullable
    public QuaternaryServiceProvider getQuaternaryService() {
        return findProvider(SecureStrings.decodeString(""));
    }

    @Nullable
    public QuinaryServiceProvider getQuinaryService() {
        return findProvider(SecureStrings.decodeString(""));
    }

    public <T extends IProvider> T findProvider(String path) {
        // An empty or null path returns null without touching ARouter or the cache.
        if (TextUtils.isEmpty(path))
                return null;

        // containsKey is used rather than a null check, so a null cached earlier is returned again
        // without a new navigation.
        if (providerCache.containsKey(path))
            return (T) providerCache.get(path);

        T target = null;
        try {
            // The cast is unchecked because of erasure, so a wrong provider type fails at the
            // caller's assignment. An exception skips the put, so the next call retries.
            target = (T) ARouter.getInstance().build(path).navigation();
            providerCache.put(path, target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }

    @Nullable
    public SenaryServiceProvider getSenaryService() {
        return findProvider(SecureStrings.decodeString(""));
    }

    @Nullable
    public SeptenaryServiceProvider getSeptenaryService() {
        return findProvider(SecureStrings.decodeString(""));
    }

    @Nullable
    public AppConfigProvider getAppConfigProvider() {
        AppConfigProvider configProvider = findProvider(SecureStrings.decodeString(""));
        if (configProvider != null) {
            return configProvider;
        }
        // If the first path yields nothing, this tries the AppRoutes.TOOL_CONFIG route; the result
        // can still be null.
        return findProvider(AppRoutes.TOOL_CONFIG);
    }
}
