package unnamed;

/**
 * js对app请求的部分参数
 */
public interface JsActionNames {
    /**
     * 获取用户个人信息
     */
    String getAppMyInfo = "getAppMyInfo";

    /**
     * 增加掉落次数
     */
    String addDropCount = "addDropCount";

    /**
     * 显示新用户视频奖励弹窗
     */
    String showNewUserVideoRewardDialog = "showNewUserVideoRewardDialog";

    /**
     * 跳转填写信息页
     */
    String jumpWriteInfo = "jumpWriteInfo";

    /**
     * 请求微信信息
     */
    String requestWechatInfo = "requestWechatInfo";

    /**
     * 显示护眼
     */
    String showEyeProtect = "showEyeProtect";

    /**
     * 显示动态壁纸设置页
     */
    String showDynWallpaperSetting = "showDynWallpaperSetting";

    /**
     * 开启摇一摇监听
     */
    String enableShakeListener = "enableShakeListener";

    /**
     * 修改摇一摇灵敏度
     */
    String modifyShakeSensitivity = "modifyShakeSensitivity";

    /**
     * 按url准备音频
     */
    String prepareAudioWithUrl = "prepareAudioWithUrl";

    /**
     * 按url播放音频
     */
    String playAudioWithUrl = "playAudioWithUrl";

    /**
     * 唤醒场景
     */
    String launchXiaomanScene = "launchXiaomanScene";

    /**
     * LuckySdk是否已登录
     */
    String isLuckySdkLogin = "isLuckySdkLogin";

    /**
     * 增加计步标题星数
     */
    String addPocketStepTitleStar = "addPocketStepTitleStar";

    /**
     * 查询计步标题星数
     */
    String queryPocketStepTitleStar = "queryPocketStepTitleStar";

    /**
     * 记录场景事件
     */
    String trackXiaomanSceneEvent = "trackXiaomanSceneEvent";

    /**
     * 登录后延迟关闭
     */
    String loginAndDelayClose = "loginAndDelayClose";

    /**
     * 显示黄历网页
     */
    String showAlmanacWebPage = "showAlmanacWebPage";
}
