package com.obraren.sceneadsdk.base.services;

/**
 * The ad SDK's config that the server sends: the user's city.
 */
public interface ISdkConfigService {

    String getCity();
}
