/*
 * Builds analytics events for the ad-loading pipeline and stores them through AdEventStore. Each
 * public report method takes a StatisticsAdBean and copies the fields for one stage (strategy
 * request, load, cache fill, impression, click, reward, close) into a fresh JSONObject, often by
 * way of putAdPositionInfo and putCommonAdFields. It then hands that object to the singleton's
 * upload. Both upload and recordLocally pass through buildReportData, which adds the event's
 * properties to a device snapshot that collectDeviceInfo builds once, when the singleton is
 * created. upload also forwards two specific event names to ThirdPartyStatistics, while logEvent
 * takes the local-only path. reportAdRequestResult consults isFilteredError and codeToSourceMap to
 * keep some request results out of the store.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.controller.AdEventStore;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.AdEventBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.SdkInfoUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyStatistics;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has exactly one instance, created lazily by InstanceHolder; every static report method reaches
 * it through getInstance, so all events share the same baseParams snapshot.
 */
public class AdStatisticsReporter {

    /**
     * Log tag for the debug output in buildReportData and reportAdRequestResult; it is a public
     * non-final static, so any caller can reassign it.
     */
    public static String TAG = SecureStrings.decodeString("");

    // 需要统计的广告源返回码与返回信息的映射
    private static final Map<Integer, String> codeToSourceMap = new HashMap<>();

    static {
        // Keys are source status codes; isFilteredError looks a code up here and compares the
        // request's status message against the stored value, either as a whole or split into
        // pieces.
        codeToSourceMap.put(310001, SecureStrings.decodeString(""));
        codeToSourceMap.put(40021, SecureStrings.decodeString(""));
        codeToSourceMap.put(40006, SecureStrings.decodeString(""));
        codeToSourceMap.put(40004, SecureStrings.decodeString(""));
        codeToSourceMap.put(40003, SecureStrings.decodeString(""));
        codeToSourceMap.put(20001, SecureStrings.decodeString(""));
        codeToSourceMap.put(6000, SecureStrings.decodeString(""));
        codeToSourceMap.put(5004, SecureStrings.decodeString(""));
        codeToSourceMap.put(200, "");
    }

    /**
     * Filled once when the singleton is constructed, so later changes such as rotation or an app
     * update are not reflected for the life of the process; SceneAdSdk's application must already
     * be available at that moment.
     */
    private final Map<String, Object> baseParams = collectDeviceInfo();

    /**
     * Produces the payload saved for every event: device snapshot, then channel, city and a
     * timestamp, then whatever fillCommonParams contributes, then three trailing fields. Both
     * upload and recordLocally call it, and a JSONException here propagates to them, where the
     * event is dropped.
     */
    private JSONObject buildReportData(String event, JSONObject properties) throws JSONException {
        // Copies the unmodifiable base map into a new JSONObject, so each event gets its own
        // mutable object and baseParams stays shared and unchanged.
        JSONObject report = new JSONObject(baseParams);
        // The channel is looked up for each event rather than cached in baseParams, and it is
        // reused below for two keys and the equality flag.
        String channel = ChannelUtils.getChannelName(SceneAdSdk.getApplication());
        report.put(SecureStrings.decodeString(""), channel);
        report.put(SecureStrings.decodeString(""), ServiceLocator.get(ISdkConfigService.class).getCity());
        // Timestamp.toString gives local-time text in the form yyyy-mm-dd hh:mm:ss.fffffffff, not
        // epoch milliseconds.
        report.put(SecureStrings.decodeString(""), new Timestamp(System.currentTimeMillis()).toString());
        // The event properties are handed on only through this call; nothing else in this method
        // copies them into the report.
        StatisticsDataAUtils.fillCommonParams(properties, report);
        // These puts come after fillCommonParams, and JSONObject.put replaces an existing key, so
        // these values take precedence over anything that call wrote under the same names. The
        // flag is true only when the channel equals the decoded constant.
        report.put(SecureStrings.decodeString(""), channel.equals(SecureStrings.decodeString("")));
        report.put(SecureStrings.decodeString(""), channel);
        report.put(SecureStrings.decodeString(""), true);

        // Debug builds log the event: names that start with the decoded prefix log only the raw
        // properties, and all others log the complete report.
        if (SceneAdSdk.isDebug()) {
            JSONObject logJson = new JSONObject();
            if (event.startsWith(SecureStrings.decodeString(""))) {
                logJson.put(event, properties);
            } else {
                logJson.put(event, report);
            }
            LogUtils.logd(TAG, JsonUtils.formatJson(logJson.toString()));
        }
        return report;
    }
    /**
     * 广告策略请求出参上报
     */
    public static void reportAdConfigLoad(StatisticsAdBean adPos) {
        // Reports the strategy request's timing, result code and the two global switches. There is
        // no null check, so callers must pass a non-null adPos. The upload sits after the catch,
        // so if a put throws, the fields written so far are still sent.
        JSONObject reportData = new JSONObject();
        try {
            // 策略请求开始时间
            reportData.put(SecureStrings.decodeString(""), adPos.getStartRequestTime());
            // 策略请求完成时间
            reportData.put(SecureStrings.decodeString(""), adPos.getFinishRequestTime());
            // 策略请求耗时
            reportData.put(SecureStrings.decodeString(""), adPos.getAdRequestTake());
            // 策略请求接口状态码
            reportData.put(SecureStrings.decodeString(""), adPos.getConfigResultCode());
            // 总开关状态
            reportData.put(SecureStrings.decodeString(""), AdConfigManager.getInstance().getSwitchState());
            reportData.put(SecureStrings.decodeString(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().upload(SecureStrings.decodeString(""), reportData);
    }

    /**
     * 添加广告位信息
     */
    private static void putAdPositionInfo(StatisticsAdBean adPos, JSONObject reportData) {
        // Writes the position-level fields shared by the strategy, cache and common-field reports.
        // A JSONException stops the remaining puts but is swallowed here, so callers continue with
        // a partly filled object.
        try {
            // 位置ID
            reportData.put(SecureStrings.decodeString(""), adPos.getPositionId());
            // 广告位ID
            reportData.put(SecureStrings.decodeString(""), adPos.getAdPosId());
            // 广告位对应广告商广告位的数据库id
            reportData.put(SecureStrings.decodeString(""), adPos.getAdPosDbId());
            // When the bean has no v-prefixed position id (null or empty), the plain ad position
            // id and name are written into those two keys instead, so both keys are filled either
            // way; the following put then writes the plain name under its own key as well.
            String vAdPosId = adPos.getvAdPosId();
            if (TextUtils.isEmpty(vAdPosId)) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAdPosId());
                reportData.put(SecureStrings.decodeString(""), adPos.getAdPosName());
            } else {
                reportData.put(SecureStrings.decodeString(""), vAdPosId);
                reportData.put(SecureStrings.decodeString(""), adPos.getvAdPosName());
            }
            reportData.put(SecureStrings.decodeString(""), adPos.getAdPosName());
            // 广告位类型
            reportData.put(SecureStrings.decodeString(""), adPos.getAdPositionType());
            // 广告位类型名称
            reportData.put(SecureStrings.decodeString(""), adPos.getAdPositionTypeName());
            // 日展示上限
            reportData.put(SecureStrings.decodeString(""), adPos.getShowLimit());
            // ecpm阀值
            reportData.put(SecureStrings.decodeString(""), adPos.getEcpmLimit());
            // 总开关状态
            reportData.put(SecureStrings.decodeString(""), AdConfigManager.getInstance().getSwitchState());
            // 分层逐层加载开关
            reportData.put(SecureStrings.decodeString(""), SceneAdSdk.getParams().isSupportGroupPackages());
            // 加载方式
            reportData.put(SecureStrings.decodeString(""), adPos.getLoadMode());
            // IP and city come from the logged-in user info and are added only when both the user
            // service and its user info exist; otherwise those keys are absent from the event.
            IUserService userService = ServiceLocator.get(IUserService.class);
            if (userService != null) {
                WxUserLoginResult userInfo = userService.getWxUserInfo();
                if (userInfo != null) {
                    String channelIp = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    reportData.put(SecureStrings.decodeString(""), channelIp);
                    reportData.put(SecureStrings.decodeString(""), currentCity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计入口 - 不发送至第三方平台
     * @param event 事件名称
     * @param properties 事件属性数据
     */
    public static void logEvent(String event, JSONObject properties) {
        // Goes through recordLocally, so the event is stored but never forwarded to
        // ThirdPartyStatistics, even if its name is one that upload would forward.
        AdStatisticsReporter instance = AdStatisticsReporter.getInstance();
        instance.recordLocally(event, properties);
    }

    /**
     * 广告关闭情况上报
     */
    public static void reportAdClose(StatisticsAdBean adPos) {
        // A null bean is ignored silently; most bean-based report methods have this guard, but
        // reportAdConfigLoad, reportAdStrategy, reportAdPosition and reportAdCache do not.
        if (adPos == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            // putCommonAdFields catches its own JSONException, so a failure there does not skip
            // the close-specific fields below. A failure in this method's own puts does skip the
            // upload, because the upload sits inside the try.
            putCommonAdFields(adPos, reportData);

            // 请求次数
            reportData.put(SecureStrings.decodeString(""), adPos.getUnitRequestNum());
            // 请求类型
            reportData.put(SecureStrings.decodeString(""), adPos.getUnitRequestType());
            // 请求开始时间
            reportData.put(SecureStrings.decodeString(""), adPos.getStartRequestTime());
            // 请求完成时间
            reportData.put(SecureStrings.decodeString(""), adPos.getFinishRequestTime());
            // 从广告展示到广告关闭的时长，单位毫秒
            reportData.put(SecureStrings.decodeString(""), adPos.getAdCloseTake());
            getInstance().upload(SecureStrings.decodeString(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getStatisticsId() {
        // Delegates directly to SdkInfoUtils; no state of this class is involved.
        return SdkInfoUtils.getStatisticsId();
    }

    /**
     * 广告加载成功情况上报
     */
    public static void reportAdLoadSuccess(StatisticsAdBean adPos) {
        if (adPos == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        // Load success, interaction, action and detail all send only the common ad fields. No try
        // is needed here because putCommonAdFields handles JSONException itself.
        putCommonAdFields(adPos, reportData);
        getInstance().upload(SecureStrings.decodeString(""), reportData);
    }

    /**
     * 获取配置信息上报
     */
    public static void reportAdStrategy(StatisticsAdBean adPos) {
        // Builds the strategy-result event from the position info plus strategy, crowd, module and
        // request-timing fields. Like reportAdConfigLoad, it has no null guard and still uploads
        // after a JSON failure, because the upload follows the catch.
        JSONObject reportData = new JSONObject();
        try {
            // 添加广告位信息
            putAdPositionInfo(adPos, reportData);
            // 策略类型
            reportData.put(SecureStrings.decodeString(""), adPos.getStgType());
            // 策略组ID
            reportData.put(SecureStrings.decodeString(""), adPos.getStgId());
            // 策略组名称
            reportData.put(SecureStrings.decodeString(""), adPos.getStgName());
            // 人群ID
            reportData.put(SecureStrings.decodeString(""), adPos.getCrowdId());
            // 广告加载组件类型
            reportData.put(SecureStrings.decodeString(""), adPos.getAdModule());
            // 广告加载组件名称
            reportData.put(SecureStrings.decodeString(""), adPos.getAdModuleName());
            // 策略请求接口状态码
            reportData.put(SecureStrings.decodeString(""), adPos.getConfigResultCode());
            // 策略请求接口返回信息
            reportData.put(SecureStrings.decodeString(""), adPos.getConfigResultMessage());
            // 策略请求开始时间
            reportData.put(SecureStrings.decodeString(""), adPos.getStartRequestTime());
            // 策略请求完成时间
            reportData.put(SecureStrings.decodeString(""), adPos.getFinishRequestTime());
            // 策略请求耗时
            reportData.put(SecureStrings.decodeString(""), adPos.getAdRequestTake());
            // 本次加载广告的事件流
            reportData.put(SecureStrings.decodeString(""), adPos.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().upload(SecureStrings.decodeString(""), reportData);
    }

    /**
     * 广告策略请求入参上报
     */
    public static void reportAdPosition(StatisticsAdBean adPos) {
        // The strategy request input carries only the position id, session id and the two global
        // switches; it does not call putAdPositionInfo, so none of the position fields are
        // included.
        JSONObject reportData = new JSONObject();
        try {
            // 广告位ID
            reportData.put(SecureStrings.decodeString(""), adPos.getAdPosId());
            // 本次加载广告的事件流
            reportData.put(SecureStrings.decodeString(""), adPos.getSessionId());
            // 总开关状态
            reportData.put(SecureStrings.decodeString(""), AdConfigManager.getInstance().getSwitchState());
            // 分层逐层加载开关
            reportData.put(SecureStrings.decodeString(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().upload(SecureStrings.decodeString(""), reportData);
    }

    /**
     * 广告交互情况上报
     */
    public static void reportAdInteraction(StatisticsAdBean adPos) {
        if (adPos == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        putCommonAdFields(adPos, reportData);
        getInstance().upload(SecureStrings.decodeString(""), reportData);
    }

    /**
     * 广告行为上报
     */
    public static void reportAdAction(StatisticsAdBean adPos) {
        if (adPos == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        // Same shape as reportAdInteraction and reportAdLoadSuccess: common fields only, then
        // upload.
        putCommonAdFields(adPos, reportData);
        getInstance().upload(SecureStrings.decodeString(""), reportData);
    }

    /**
     * 广告详情上报
     */
    public static void reportAdDetail(StatisticsAdBean adPos) {
        if (adPos == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        // Same shape again: common fields only, with the upload outside any try.
        putCommonAdFields(adPos, reportData);
        getInstance().upload(SecureStrings.decodeString(""), reportData);
    }


    /**
     * 广告点击成功情况上报
     */
    public static void reportAdClick(StatisticsAdBean adPos) {
        if (adPos == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            // Adds the request counters and timing after the common fields, then the click
            // latency. The aggregated pool id is written only when it is non-null.
            putCommonAdFields(adPos, reportData);

            // 请求次数
            reportData.put(SecureStrings.decodeString(""), adPos.getUnitRequestNum());
            // 请求类型
            reportData.put(SecureStrings.decodeString(""), adPos.getUnitRequestType());

            // 请求开始时间
            reportData.put(SecureStrings.decodeString(""), adPos.getStartRequestTime());
            // 请求完成时间
            reportData.put(SecureStrings.decodeString(""), adPos.getFinishRequestTime());

            // 聚合广告Id
            if (adPos.getAdpoolAdposId() != null) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAdpoolAdposId());
            }

            // 广告点击耗时
            reportData.put(SecureStrings.decodeString(""), adPos.getAdClickTake());
            getInstance().upload(SecureStrings.decodeString(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告展示成功情况上报
     */
    public static void reportAdImpression(StatisticsAdBean adPos) {
        if (adPos == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            // Adds impression type and order, timing, the optional pool id and the impression
            // latency, then the ecpm of the winning pool-cached ad unless it is -1.
            putCommonAdFields(adPos, reportData);
            // 广告展示流程的类型
            reportData.put(SecureStrings.decodeString(""), adPos.getImpressionType());
            // 展示顺序
            reportData.put(SecureStrings.decodeString(""), adPos.getImpressionOrder());

            // 请求开始时间
            reportData.put(SecureStrings.decodeString(""), adPos.getStartRequestTime());
            // 请求完成时间
            reportData.put(SecureStrings.decodeString(""), adPos.getFinishRequestTime());

            // 聚合广告Id
            if (adPos.getAdpoolAdposId() != null) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAdpoolAdposId());
            }

            // 广告展示耗时
            reportData.put(SecureStrings.decodeString(""), adPos.getAdImpressionTake());
            // 胜出的广告池缓存广告ecpm
            if (adPos.getWinAdPoolCachePlacementEcpm() != -1) {
                // A value of -1 leaves this key out of the event; any other value, including 0, is
                // sent.
                reportData.put(SecureStrings.decodeString(""), adPos.getWinAdPoolCachePlacementEcpm());
            }
            getInstance().upload(SecureStrings.decodeString(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportCustomBean(AdEventBean eventBean) {
        // fastjson serializes the bean with a ClassFilter built from its runtime class and no
        // extra features. The text is then parsed again into an org.json object because upload
        // takes that type, and a parse failure skips the upload.
        String json = JSON.toJSONString(eventBean, new ClassFilter(eventBean.getClass()), new SerializerFeature[0]);
        try {
            JSONObject jsonObject = new JSONObject(json);
            getInstance().upload(SecureStrings.decodeString(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加广告公共信息
     */
    private static void putCommonAdFields(StatisticsAdBean adPos, JSONObject reportData) {
        // 添加广告位信息
        putAdPositionInfo(adPos, reportData);

        // Adds source, mediation, strategy and creative fields. Optional values are guarded:
        // stratify waiting time by a -1 sentinel, promotion ecpm by null, and the creative strings
        // and style name by TextUtils.isEmpty, so a missing value leaves its key out.
        try {
            // 广告源Id
            reportData.put(SecureStrings.decodeString(""), adPos.getSourceId());
            // 广告源广告位Id
            reportData.put(SecureStrings.decodeString(""), adPos.getPlacementId());
            // 聚合平台
            reportData.put(SecureStrings.decodeString(""), adPos.getMediation());
            // 聚合平台广告展示Id
            reportData.put(SecureStrings.decodeString(""), adPos.getMediationId());
            // 策略组Id
            reportData.put(SecureStrings.decodeString(""), adPos.getStgId());
            // 策略组名称
            reportData.put(SecureStrings.decodeString(""), adPos.getStgName());
            // 人群Id
            reportData.put(SecureStrings.decodeString(""), adPos.getCrowdId());
            // 加载组件名
            reportData.put(SecureStrings.decodeString(""), adPos.getAdModule());
            // 加载组件的名称
            reportData.put(SecureStrings.decodeString(""), adPos.getAdModuleName());
            // 策略类型
            reportData.put(SecureStrings.decodeString(""), adPos.getStgType());
            // 逐层最优等待时间
            long stratifyBestWaiting = adPos.getStratifyBestWaiting();
            // Example: a value of -1 omits the key, while 300 is sent as 300.
            if (stratifyBestWaiting != -1) {
                reportData.put(SecureStrings.decodeString(""), stratifyBestWaiting);
            }
            // 广告主Id
            if (!TextUtils.isEmpty(adPos.getAderIds())) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAderIds());
            }
            // 广告应用名
            if (!TextUtils.isEmpty(adPos.getAdAppName())) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAdAppName());
            }
            // 广告包名
            if (!TextUtils.isEmpty(adPos.getAdAppPackageName())) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAdAppPackageName());
            }
            // 广告开发者
            if (!TextUtils.isEmpty(adPos.getAdAppDeveloperName())) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAdAppDeveloperName());
            }
            // 广告初始化和加载方法反射出来的广告类名
            if (!TextUtils.isEmpty(adPos.getAdReflectionAbnormalClassName())) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAdReflectionAbnormalClassName());
            }
            // 品牌，广告主
            if (!TextUtils.isEmpty(adPos.getAdvertiser())) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAdvertiser());
            }
            // 广告标题
            if (!TextUtils.isEmpty(adPos.getAdTitle())) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAdTitle());
            }
            // 广告内容
            if (!TextUtils.isEmpty(adPos.getAdDesc())) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAdDesc());
            }
            // 广告图标
            if (!TextUtils.isEmpty(adPos.getAdIcon())) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAdIcon());
            }
            // 广告图片
            if (!TextUtils.isEmpty(adPos.getAdImage())) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAdImage());
            }
            // 推广产品ecpm
            if (adPos.getPromotionPrdEcpm() != null) {
                reportData.put(SecureStrings.decodeString(""), adPos.getPromotionPrdEcpm());
            }
            // ecpm
            reportData.put(SecureStrings.decodeString(""), adPos.getAdEcpm());
            // ecpm展示值
            reportData.put(SecureStrings.decodeString(""), adPos.getAdEcpmReveal());
            // 广告类型
            reportData.put(SecureStrings.decodeString(""), adPos.getAdType());
            // 广告样式名
            String styleName = adPos.getAdStyleName();
            if (!TextUtils.isEmpty(styleName)) {
                reportData.put(SecureStrings.decodeString(""), styleName);
            }
            // 广告样式
            reportData.put(SecureStrings.decodeString(""), adPos.getAdStyle());
            // 广告播放形式
            reportData.put(SecureStrings.decodeString(""), adPos.getAdMode());
            // 层内排序
            reportData.put(SecureStrings.decodeString(""), adPos.getPriority());
            // 组间权重
            reportData.put(SecureStrings.decodeString(""), adPos.getWeight());
            // 本次加载广告的事件流
            reportData.put(SecureStrings.decodeString(""), adPos.getSessionId());
            // The version code is written only when the version name is non-empty, so the code
            // never appears without a name.
            if (!TextUtils.isEmpty(adPos.getAdSdkVersionName())) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAdSdkVersionCode());
                reportData.put(SecureStrings.decodeString(""), adPos.getAdSdkVersionName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 激励视频奖励上报
     */
    public static void reportAdReward(StatisticsAdBean adPos) {
        if (adPos == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            // Reward event: common fields, request counters, timing and the time from show to the
            // reward callback. The upload is inside the try, so a JSON failure in these puts sends
            // nothing.
            putCommonAdFields(adPos, reportData);

            // 请求次数
            reportData.put(SecureStrings.decodeString(""), adPos.getUnitRequestNum());
            // 请求类型
            reportData.put(SecureStrings.decodeString(""), adPos.getUnitRequestType());

            // 请求开始时间
            reportData.put(SecureStrings.decodeString(""), adPos.getStartRequestTime());
            // 请求完成时间
            reportData.put(SecureStrings.decodeString(""), adPos.getFinishRequestTime());
            // 从广告展示到激励奖励回调的时长，单位毫秒
            reportData.put(SecureStrings.decodeString(""), adPos.getAdRewardTake());
            getInstance().upload(SecureStrings.decodeString(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求结果上报
     */
    public static void reportAdRequestResult(StatisticsAdBean adPos, int statusCode, String statusMessage) {
        // Request results take three paths. Beans flagged as not uploadable are only logged in
        // debug builds. For the strategy type equal to the decoded constant, results that
        // isFilteredError rejects are likewise only logged. Everything else is uploaded.
        if (adPos == null) {
            return;
        }

        // isSourceRequestUpload gates the whole report; in non-debug builds such results leave no
        // trace at all.
        if (!adPos.isSourceRequestUpload()) {
            // 不上报，调试模式下仅输出日志
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject reportData = new JSONObject();
                    putCommonAdFields(adPos, reportData);
                    // 广告源接口返回的状态码
                    reportData.put(SecureStrings.decodeString(""), statusCode);
                    // 广告源接口返回的自定义的说明
                    reportData.put(SecureStrings.decodeString(""), statusMessage);
                    // 请求开始时间
                    reportData.put(SecureStrings.decodeString(""), adPos.getStartRequestTime());
                    // 请求完成时间
                    reportData.put(SecureStrings.decodeString(""), adPos.getFinishRequestTime());
                    // 请求耗时
                    reportData.put(SecureStrings.decodeString(""), adPos.getAdRequestTake());

                    // The debug output nests the payload under one key next to a fixed label, and
                    // it does not go through buildReportData, so no device or channel fields
                    // appear in it.
                    JSONObject logJson = new JSONObject();
                    logJson.put(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
                    logJson.put(SecureStrings.decodeString(""), reportData);
                    LogUtils.logd(TAG, JsonUtils.formatJson(logJson.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // 过滤统计项
        if (adPos.getStgType().equals(SecureStrings.decodeString(""))) {
            // 不在统计范围内的结果不上报
            if (!isFilteredError(statusCode, statusMessage)) {
                // Only this strategy type is filtered. A result is kept when its code is in
                // codeToSourceMap and its message matches. For example, a code absent from the map
                // makes isFilteredError return false, and the result is dropped here. Other
                // strategy types skip this check entirely.
                if (SceneAdSdk.isDebug()) {
                    try {
                        JSONObject reportData = new JSONObject();
                        putCommonAdFields(adPos, reportData);
                        // 广告源接口返回的状态码
                        reportData.put(SecureStrings.decodeString(""), statusCode);
                        // 广告源接口返回的自定义的说明
                        reportData.put(SecureStrings.decodeString(""), statusMessage);
                        // 请求开始时间
                        reportData.put(SecureStrings.decodeString(""), adPos.getStartRequestTime());
                        // 请求完成时间
                        reportData.put(SecureStrings.decodeString(""), adPos.getFinishRequestTime());
                        // 请求耗时
                        reportData.put(SecureStrings.decodeString(""), adPos.getAdRequestTake());

                        JSONObject logJson = new JSONObject();
                        logJson.put(SecureStrings.decodeString(""),  SecureStrings.decodeString(""));
                        logJson.put(SecureStrings.decodeString(""), reportData);
                        LogUtils.logd(TAG, JsonUtils.formatJson(logJson.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }

        // Reached when uploading is enabled and the filter, if it applied, accepted the result;
        // the fields match those in the debug logs above.
        JSONObject reportData = new JSONObject();
        try {
            putCommonAdFields(adPos, reportData);
            // 广告源接口返回的状态码
            reportData.put(SecureStrings.decodeString(""), statusCode);
            // 广告源接口返回的自定义的说明
            reportData.put(SecureStrings.decodeString(""), statusMessage);
            // 请求开始时间
            reportData.put(SecureStrings.decodeString(""), adPos.getStartRequestTime());
            // 请求完成时间
            reportData.put(SecureStrings.decodeString(""), adPos.getFinishRequestTime());
            // 请求耗时
            reportData.put(SecureStrings.decodeString(""), adPos.getAdRequestTake());
            getInstance().upload(SecureStrings.decodeString(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告源展示结果上报
     */
    public static void reportAdShowResult(StatisticsAdBean adPos, int statusCode, String statusMessage) {
        if (adPos == null) {
            return;
        }

        // Show result carries the status, impression type and order, timing, the optional pool id,
        // latency, the pool-cached ecpm unless it is -1, and the counts of today's and total
        // impressions.
        JSONObject reportData = new JSONObject();
        try {
            putCommonAdFields(adPos, reportData);
            // 返回的状态码
            reportData.put(SecureStrings.decodeString(""), statusCode);
            // 返回的自定义的说明
            reportData.put(SecureStrings.decodeString(""), statusMessage);

            // 广告展示流程的类型
            reportData.put(SecureStrings.decodeString(""), adPos.getImpressionType());
            // 展示顺序
            reportData.put(SecureStrings.decodeString(""), adPos.getImpressionOrder());

            // 请求开始时间
            reportData.put(SecureStrings.decodeString(""), adPos.getStartRequestTime());
            // 请求完成时间
            reportData.put(SecureStrings.decodeString(""), adPos.getFinishRequestTime());

            // 聚合广告Id
            if (adPos.getAdpoolAdposId() != null) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAdpoolAdposId());
            }

            // 广告展示耗时
            reportData.put(SecureStrings.decodeString(""), adPos.getAdImpressionTake());

            // 广告池缓存广告ecpm
            if (adPos.getAdPoolCachePlacementEcpm() != -1) {
                reportData.put(SecureStrings.decodeString(""), adPos.getAdPoolCachePlacementEcpm());
            }

            // 当天已展示的广告次数
            reportData.put(SecureStrings.decodeString(""), adPos.getTodayImpTimes());
            // 总共已展示的广告次数
            reportData.put(SecureStrings.decodeString(""), adPos.getTotalImpTimes());

            // 成功
            if (statusCode == 200) {
                // Status 200 goes through the first upload call and any other code through the
                // second; the payload is the same in both branches.
                getInstance().upload(SecureStrings.decodeString(""), reportData);
            } else { // 失败
                getInstance().upload(SecureStrings.decodeString(""), reportData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 过滤统计项
     * @param adCode 广告源错误码
     * @return true:需要统计，false:被过滤
     */
    private static boolean isFilteredError(int adCode, String message) {
        // Returns true (keep) only when the code is a key of codeToSourceMap and the message
        // matches it; an unknown code returns false.
        if (codeToSourceMap.containsKey(adCode)) {
            String source = codeToSourceMap.get(adCode);
            // A code whose stored value is null or empty matches any message, including a null
            // one.
            if (TextUtils.isEmpty(source)) {
                return true;
            }
            if (source != null) {
                // Without the decoded separator, the stored value must equal the message exactly
                // and case-sensitively; a null message never matches.
                if (!source.contains(SecureStrings.decodeString(""))) {
                    return source.equals(message);
                }

                // Otherwise the stored value is split on the separator, and the message must equal
                // one piece exactly. String.split drops trailing empty pieces.
                String[] messages = source.split(SecureStrings.decodeString(""));
                for (String source2 : messages) {
                    if (source2.equals(message)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 广告源请求时长上报
     */
    public static void reportAdRequestDuration(StatisticsAdBean adPos, int statusCode) {
        if (adPos == null) {
            return;
        }
        // Duration event: common fields, timing and the status code. Unlike reportAdRequestResult
        // there is no filter, so every non-null bean is uploaded unless one of these puts throws.
        JSONObject reportData = new JSONObject();
        try {
            putCommonAdFields(adPos, reportData);
            // 请求开始时间
            reportData.put(SecureStrings.decodeString(""), adPos.getStartRequestTime());
            // 请求完成时间
            reportData.put(SecureStrings.decodeString(""), adPos.getFinishRequestTime());
            // 请求耗时
            reportData.put(SecureStrings.decodeString(""), adPos.getAdRequestTake());
            // 请求结果状态码
            reportData.put(SecureStrings.decodeString(""), statusCode);
            getInstance().upload(SecureStrings.decodeString(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告成功填充广告上报
     */
    public static void reportAdCache(StatisticsAdBean adPos, long updateTake) {
        // Builds its field set by hand instead of calling putCommonAdFields, so mediation and
        // creative fields are not included, and there is no null guard. Stratify waiting is
        // written here even when it is -1, while the cache and current ecpm values are left out at
        // -1.
        JSONObject reportData = new JSONObject();
        try {
            // 添加广告位信息
            putAdPositionInfo(adPos, reportData);
            // 广告源Id
            reportData.put(SecureStrings.decodeString(""), adPos.getSourceId());
            // 广告源广告位Id
            reportData.put(SecureStrings.decodeString(""), adPos.getPlacementId());
            // 策略组ID
            reportData.put(SecureStrings.decodeString(""), adPos.getStgId());
            // 策略组名称
            reportData.put(SecureStrings.decodeString(""), adPos.getStgName());
            // 人群Id
            reportData.put(SecureStrings.decodeString(""), adPos.getCrowdId());
            // 加载组件名
            reportData.put(SecureStrings.decodeString(""), adPos.getAdModule());
            // 加载组件的名称
            reportData.put(SecureStrings.decodeString(""), adPos.getAdModuleName());
            // 策略类型
            reportData.put(SecureStrings.decodeString(""), adPos.getStgType());
            // ecpm
            reportData.put(SecureStrings.decodeString(""), adPos.getAdEcpm());
            // ecpm展示值
            reportData.put(SecureStrings.decodeString(""), adPos.getAdEcpmReveal());
            // 填充次数
            reportData.put(SecureStrings.decodeString(""), adPos.getFillCount());

            // 请求次数
            reportData.put(SecureStrings.decodeString(""), adPos.getUnitRequestNum());
            // 请求类型
            reportData.put(SecureStrings.decodeString(""), adPos.getUnitRequestType());

            // 层内排序
            reportData.put(SecureStrings.decodeString(""), adPos.getPriority());
            // 组间权重
            reportData.put(SecureStrings.decodeString(""), adPos.getWeight());
            // 逐层最优等待时间
            reportData.put(SecureStrings.decodeString(""), adPos.getStratifyBestWaiting());

            // 请求开始时间
            reportData.put(SecureStrings.decodeString(""), adPos.getStartRequestTime());
            // 请求完成时间
            reportData.put(SecureStrings.decodeString(""), adPos.getFinishRequestTime());

            // 广告获取耗时
            reportData.put(SecureStrings.decodeString(""), updateTake);

            // 本次加载广告的事件流
            reportData.put(SecureStrings.decodeString(""), adPos.getSessionId());

            // 写入缓存池广告位Id
            reportData.put(SecureStrings.decodeString(""), adPos.getCachePlacementId());
            // 写入缓存池广告源Id
            reportData.put(SecureStrings.decodeString(""), adPos.getCacheSourceId());
            // 写入缓存池广告ecpm
            if (adPos.getCachePlacementEcpm() != -1) {
                // Ecpm of the ad written to the cache pool; -1 leaves the key out.
                reportData.put(SecureStrings.decodeString(""), adPos.getCachePlacementEcpm());
            }
             // 写入缓存池广告层内排序
            reportData.put(SecureStrings.decodeString(""), adPos.getCachePlacementPriority());
            // 本次填充广告Id
            reportData.put(SecureStrings.decodeString(""), adPos.getCurrentPlacementId());
            // 本次填充广告源Id
            reportData.put(SecureStrings.decodeString(""), adPos.getCurrentSourceId());
            // 本次填充广告源ecpm
            if (adPos.getCurrentPlacementEcpm() != -1) {
                // Ecpm of the ad filled this time; -1 leaves the key out in the same way.
                reportData.put(SecureStrings.decodeString(""), adPos.getCurrentPlacementEcpm());
            }
             // 本次填充广告源层内排序
            reportData.put(SecureStrings.decodeString(""), adPos.getCurrentPlacementPriority());

            // 广告缓存耗时
            if (adPos.getCacheTake() > 0) {
                // Only positive cache times are sent; 0 or a negative value leaves the key out.
                reportData.put(SecureStrings.decodeString(""), adPos.getCacheTake());
            }
            getInstance().upload(SecureStrings.decodeString(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 激励视频关闭情况上报
     */
    public static void reportAdRewardClose(StatisticsAdBean adPos) {
        if (adPos == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            // Same layout as reportAdClose, except that the duration comes from
            // getAdRewardCloseTake.
            putCommonAdFields(adPos, reportData);

            // 请求次数
            reportData.put(SecureStrings.decodeString(""), adPos.getUnitRequestNum());
            // 请求类型
            reportData.put(SecureStrings.decodeString(""), adPos.getUnitRequestType());

            // 请求开始时间
            reportData.put(SecureStrings.decodeString(""), adPos.getStartRequestTime());
            // 请求完成时间
            reportData.put(SecureStrings.decodeString(""), adPos.getFinishRequestTime());
            // 从广告展示到广告关闭的时长，单位毫秒
            reportData.put(SecureStrings.decodeString(""), adPos.getAdRewardCloseTake());
            getInstance().upload(SecureStrings.decodeString(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Map<String, Object> collectDeviceInfo() {
        // Snapshot of device and app facts that buildReportData merges into every event. Several
        // values are written by two put calls each. The result is wrapped as unmodifiable, so the
        // shared map cannot change after construction.
        Map<String, Object> result = new HashMap<>();
        result.put(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        result.put(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        String osVersion = Build.VERSION.RELEASE;
        // A null OS release string is replaced by a decoded default, so this value is never null.
        result.put(SecureStrings.decodeString(""), osVersion == null ? SecureStrings.decodeString("") : osVersion);
        result.put(SecureStrings.decodeString(""), osVersion == null ? SecureStrings.decodeString("") : osVersion);

        // 生成唯一 id
        result.put(SecureStrings.decodeString(""), StatisticsDataAUtils.getUniqueId());
        // getUniqueId is called a second time for the next key rather than reusing the first
        // result.
        result.put(SecureStrings.decodeString(""), StatisticsDataAUtils.getUniqueId());

        result.put(SecureStrings.decodeString(""), Build.BRAND);
        String deviceModel = Build.MODEL;
        // A null or empty model is replaced with a decoded default; otherwise surrounding
        // whitespace is trimmed before both puts.
        if (TextUtils.isEmpty(deviceModel)) {
            result.put(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
            result.put(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        } else {
            result.put(SecureStrings.decodeString(""), deviceModel.trim());
            result.put(SecureStrings.decodeString(""), deviceModel.trim());
        }

        try {
            // Version name and code of the host app; if the lookup throws, these three keys are
            // simply missing from every event.
            PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager().getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            result.put(SecureStrings.decodeString(""), packageInfo.versionName);
            result.put(SecureStrings.decodeString(""), packageInfo.versionCode);
            result.put(SecureStrings.decodeString(""), packageInfo.versionName);
        } catch (Exception e) {
        }

        // DisplayMetrics supplies the starting width and height, which remain the values used if
        // the WindowManager path below throws.
        DisplayMetrics dm = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        try {
            // The system service fetched by the decoded name is cast to WindowManager; any
            // exception in this block, including a failed cast, falls through to the raw pixel
            // values in the catch.
            WindowManager wm = (WindowManager) SceneAdSdk.getApplication().getSystemService(SecureStrings.decodeString(""));
            Display display = wm.getDefaultDisplay();

            // 获取屏幕方向
            int orientation = display.getRotation();
            // getRealSize exists only from API 17, so older devices keep the DisplayMetrics sizes
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            }

            // The rotation and both sizes go to StatisticsDataAUtils, which derives the reported
            // width and height; each result is written twice.
            result.put(SecureStrings.decodeString(""), StatisticsDataAUtils.getScreenWidthDp(orientation, screenWidth ,screenHeight));
            result.put(SecureStrings.decodeString(""), StatisticsDataAUtils.getScreenHeightDp(orientation, screenWidth, screenHeight));
            result.put(SecureStrings.decodeString(""), StatisticsDataAUtils.getScreenWidthDp(orientation, screenWidth, screenHeight));
            result.put(SecureStrings.decodeString(""), StatisticsDataAUtils.getScreenHeightDp(orientation, screenWidth, screenHeight));
        } catch (Exception e) {
            // The fallback writes raw pixel sizes, without the rotation-based conversion.
            result.put(SecureStrings.decodeString(""), screenWidth);
            result.put(SecureStrings.decodeString(""), screenHeight);
            result.put(SecureStrings.decodeString(""), screenWidth);
            result.put(SecureStrings.decodeString(""), screenHeight);
        }
        String androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        // Android id keys are added only when an id is available; otherwise they are absent from
        // every event.
        if (!TextUtils.isEmpty(androidId)) {
            result.put(SecureStrings.decodeString(""), androidId);
            result.put(SecureStrings.decodeString(""), androidId);
        }

        result.put(SecureStrings.decodeString(""), SceneAdSdk.getPrdid());
        result.put(SecureStrings.decodeString(""), 636);
        result.put(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        result.put(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        result.put(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        // Because the map is unmodifiable, buildReportData copies it into a new JSONObject before
        // adding fields.
        return Collections.unmodifiableMap(result);
    }

    /**
     * Holder idiom: the JVM initializes this class once, on the first getInstance call, and that
     * runs the constructor and collectDeviceInfo; concurrent first calls still produce a single
     * instance.
     */
    private static class InstanceHolder {
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private AdStatisticsReporter() {
    }

    private static AdStatisticsReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 统计入口，部分事件同时上报第三方平台
     * @param event 事件名称
     * @param properties 事件属性数据
     */
    public void upload(String event, JSONObject properties) {
        // Every event is first stored through AdEventStore; only the two decoded event names are
        // also passed to ThirdPartyStatistics, with the same report object. A JSONException from
        // buildReportData drops the event without logging, while other exceptions propagate to the
        // caller.
        try {
            JSONObject reportData = buildReportData(event, properties);
            AdEventStore.getInstance(SceneAdSdk.getApplication()).saveEvent(event, reportData);

            if (event.equals(SecureStrings.decodeString("")) ||
                    event.equals(SecureStrings.decodeString(""))) {
                ThirdPartyStatistics.getInstance().execUpload(SceneAdSdk.getApplication(), event, reportData);
            }
        } catch (JSONException e) {
            return;
        }

    }

    /**
     * 仅记录本地事件统计服务，不发送至第三方平台
     * @param event 事件名称
     * @param properties 事件属性数据
     */
    public void recordLocally(String event, JSONObject properties) {
        // Same as upload without the third-party step; logEvent is its static entry point.
        try {
            JSONObject reportData = buildReportData(event, properties);
            AdEventStore.getInstance(SceneAdSdk.getApplication()).saveEvent(event, reportData);
        } catch (JSONException e) {
            return;
        }
    }
}
