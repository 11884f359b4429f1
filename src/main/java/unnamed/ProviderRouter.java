/*
 * A process-wide singleton that resolves ARouter provider services by path and keeps each result
 * in a map, so repeated lookups skip navigation. Each typed getter passes a fixed route to
 * getProvider and casts the result to the expected interface, so a route bound to another type
 * throws ClassCastException at that cast.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import com.quavafen.stepaward.business.activity.ActivityProviderService;

import java.util.HashMap;

public class ProviderRouter {

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile ProviderRouter instance;
    private HashMap<String, IProvider> providerCache = new HashMap<>();


    public static ProviderRouter getInstance() {
        if (instance == null) {
            synchronized (ProviderRouter.class) {
                if (instance == null) {
                    instance = new ProviderRouter();
                }
            }
        }
        return instance;
    }



    /**
     * 获取服务
     */
    public ActivityProviderService getActivityProviderService() {


        return (ActivityProviderService) getProvider("/activity_manager/provider/mallProviderService");
    }


    public ServiceProvider getMallProviderService() {

        return (ServiceProvider) getProvider("/fake_mall/provider/mallProviderService");
    }


    public PushProviderService getPushProviderService() {


        return (PushProviderService) getProvider("/bbz_push/provider/PushProviderService");
    }


    /**
     * 按路径获取服务并缓存，路径为空时返回 null
     */
    public <T extends IProvider> T getProvider(String path) {
        // An empty or null path returns null without touching the cache.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        T t = null;
        // A path already in the map returns its stored value, even null, because a null navigation
        // result is stored too and is never retried.
        if (providerCache.containsKey(path)) {
            return (T) providerCache.get(path);
        } else {
            try {
                t = (T) ARouter.getInstance().build(path).navigation();
                providerCache.put(path, t);
            } catch (Exception e) {
                // When navigation throws, nothing is stored, so the next call with that path tries
                // again; this call returns null.
                e.printStackTrace();
            }
        }
        return t;
    }


    /**
     * 跨模块service
     */
    @NonNull
    public AppModuleService getAppModuleService() {
        return (AppModuleService) getProvider("/app/IModuleAppService");
    }



    @Nullable
    public MainModuleService getMainModuleService() {
        return (MainModuleService) getProvider("/main/IModuleMainService");
    }
}
