/*
 * Holds per-service settings: enable and auto-restart flags that default to true, a key string,
 * and the Service class.
 */
package unnamed;

import android.app.Service;

/**
 * 服务配置类
 */
public class ServiceConfig {
    /**
     * 是否启用服务
     */
    public boolean enabled = true;

    /**
     * 是否自动重启
     */
    public boolean autoRestart = true;

    public String key = "aabbcc";

    /**
     * 服务的Class
     */
    public Class<? extends Service> serviceClass;
}
