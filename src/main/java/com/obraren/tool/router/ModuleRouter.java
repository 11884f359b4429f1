package com.obraren.tool.router;

import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.network.ApiUrls;

/**
 * The configuration that the tool SDK's modules share: where statistics go, and which product this is.
 */
public class ModuleRouter {

    private static final ModuleRouter instance = new ModuleRouter();

    public static ModuleRouter getInstance() {
        return instance;
    }

    public StatisticsConfig getStatisticsConfig() {
        return new StatisticsConfig();
    }

    public ProductInfo getProductInfo() {
        return new ProductInfo();
    }

    public static class StatisticsConfig {

        /** The analytics data endpoint of the app's server. */
        public String getServerUrl() {
            return ApiUrls.url("sa");
        }

        /** The analytics data endpoint of the test host. */
        public String getTestServerUrl() {
            return BucketManager.getSettings().getTestHost() + "sa";
        }

        public String getAppIdentifier() {
            return BucketManager.getApplication().getPackageName();
        }
    }

    public static class ProductInfo {

        public String getPrdId() {
            return BucketManager.getSettings().getPrdId();
        }
    }
}
