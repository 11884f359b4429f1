package com.obraren.stepaward.business;

/**
 * App的一些配置信息
 */
public final class AppConfig {
    /**
     * 打包类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * App包名
     */
    public static final String PACKAGE_NAME = "com.obraren.stepaward.business";

    /**
     * App的版本信息
     */
    public static final Integer VERSION_CODE = 1;

    /**
     * App的渠道
     */
    public static final String CHANNEL = "appchannel";

    /**
     * app是否处于debug模式
     */
    public static final boolean DEBUG = false;

    /**
     * 测试用的接口域名
     */
    public static final String TEST_HOST = "http://test.api-one.example/";

    /**
     * 测试用的接口域名
     */
    public static final String TEST_TOOL_HOST = "https://test.api-two.example/";

    /**
     * 正式用的接口域名
     */
    public static final String TOOL_HOST = "https://api-one.example/";

    /**
     * 正式用的接口域名
     */
    public static final String RELEASE_TOOL_HOST = "https://api-two.example/";
}
