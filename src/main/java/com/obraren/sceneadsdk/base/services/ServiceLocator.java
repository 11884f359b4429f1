package com.obraren.sceneadsdk.base.services;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the service that implements an interface of the ad SDK, or null where this app has none.
 */
public class ServiceLocator {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(ISdkConfigService.class, new SdkConfigService());
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) services.get(type);
    }

    /**
     * Hands the locator the app's service of an interface, which the app makes when the SDK starts.
     */
    public static <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }
}
