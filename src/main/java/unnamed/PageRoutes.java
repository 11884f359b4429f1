package unnamed;

/**
 * 页面路由名称
 */
public interface PageRoutes {

    /**
     * 主页面
     */
    String mainPage = "MainPage";

    /**
     * 视频奖励弹窗
     */
    String videoRewardDialog = "VideoRewardDialog";

    /**
     * 带时间参数的神策打点
     */
    String sensorsAnalyticsWithTime = "SensorsAnalyticsWithTime";

    /**
     * 设置页面
     */
    String settingPage = "SettingPage";

    /**
     * 神策打点
     */
    String sensorsAnalytics = "SensorsAnalytics";

    /**
     * 请求自动权限
     */
    String requestAutoPermission = "requestAutoPermission";

    /**
     * 签到页
     */
    String signPage = "SignPage";

    /**
     * 城市红包
     */
    String cityRedBag = "CityRedBag";

    /**
     * 开屏页
     */
    String launchAdActivity = "LaunchAdActivity";

    /**
     * 水果游戏页面已加载
     */
    String fruitGameDidMount = "fruitGameDidMount";
    /**
     * 申请悬浮窗权限
     */
    String requestFloatWindowPermission = "requestFloatWindowPermission";
}
