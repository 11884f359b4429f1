/*
 * Wraps the analytics SDK for the app. init picks the test or production server URL, starts the
 * SDK, sets a first-launch profile and app-level super properties, adds a track callback for a
 * daily active report and a listener that flushes after one named event, enables auto-tracked
 * start, end and screen events, and tracks installation. startTracking, which init calls when auto
 * track is on, enables collection, sets the device id as identity and fetches remote properties.
 * toSensorsProperties filters those properties and queues rejected or cut keys in the static
 * pendingProperties list, which is sent as events two seconds after the fetch succeeds. The other
 * public methods send single events or super properties through sharedInstance, which init
 * configures.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.zensaza.app.SecureStrings;
import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.PrefsUtils;
import com.obraren.tool.utils.ToolUtils;
import com.obraren.tool.utils.DebugUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApkChannelReader;
import unnamed.DeviceIdUtils;
import unnamed.StatisticsRequest;
import unnamed.PreferenceConfig;
import unnamed.ThreadHelper;

/**
 * 神策数据分析SDK
 */
public class SensorsTracker {
    /**
     * First-launch flag, true by default; the first init sets the profile once and stores false,
     * so later launches skip profileSetOnce.
     */
    private static final String firstLaunchKey = SecureStrings.decodeString("");

    private static final String TAG = SensorsTracker.class.getSimpleName();

    private static final String sessionKey = SecureStrings.decodeString("");

    /**
     * Holds a key plus a description for a remote property that was rejected or altered; the
     * delayed task in loadRemoteProperties sends one event per entry.
     */
    public static class PropertyEntry {
        private String key;
        private String value;

        public PropertyEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }


    /**
     * Shared static queue, appended by isValidKey and toSensorsProperties and read on the main
     * thread two seconds after a successful fetch.
     */
    private static List<PropertyEntry> pendingProperties = new ArrayList<>();


    /**
     * Case-insensitive; isValidKey uses matches, so the whole key must fit the pattern, not just a
     * part of it.
     */
    private static final Pattern keyPattern = Pattern.compile(SecureStrings.decodeString(""),
            Pattern.CASE_INSENSITIVE);


    /**
     * Returns whether a key may be sent and queues a pending entry on rejection: a fixed entry for
     * null or empty keys, or one naming the key when the pattern fails.
     */
    private static boolean isValidKey(final String key) {
        if (key == null || key.length() < 1) {
            pendingProperties.add(new PropertyEntry(SecureStrings.decodeString(""), SecureStrings.decodeString("")));
            return false;
        }

        if (!keyPattern.matcher(key).matches()) {
            pendingProperties.add(new PropertyEntry(key, SecureStrings.decodeString("") + key + SecureStrings.decodeString("")));
            return false;
        }

        return true;
    }

    public static void init(final Application application, boolean openAutoTrack, final boolean isDebug) {
        SAConfigOptions saConfigOptions;
        // Both URLs come from the statistics config in ModuleRouter; DebugUtils decides which one
        // is used.
        if (DebugUtils.isTestEnvironment()) {
            saConfigOptions = new SAConfigOptions(
                    ModuleRouter.getInstance().getStatisticsConfig().getTestServerUrl());
        } else {
            saConfigOptions = new SAConfigOptions(
                    ModuleRouter.getInstance().getStatisticsConfig().getServerUrl());
        }

        saConfigOptions.enableHeatMap(true);

        saConfigOptions.enableLog(isDebug);
        // Without auto track, the SDK starts with collection off until startTracking calls
        // enableDataCollect.
        if (!openAutoTrack) {
            saConfigOptions.disableDataCollect();
        }

        SensorsDataAPI.startWithConfigOptions(
                application,
                saConfigOptions);
        if (openAutoTrack) {
            SensorsTracker.startTracking(application);
        }

        // Read once; the same channel value goes into the profile and under two super-property
        // keys.
        String appChannel = ApkChannelReader.getChannel(application);

        try {
            // An exception at any step skips every later step in this block, including
            // registration, and nothing is logged.
            JSONObject profile = new JSONObject();
            profile.put(SecureStrings.decodeString(""), ModuleRouter.getInstance().getStatisticsConfig().getAppIdentifier());
            profile.put(SecureStrings.decodeString(""), appChannel);
            profile.put(SecureStrings.decodeString(""), AppUtils.getAppName());

            if (PrefsUtils.getBoolean(firstLaunchKey, true)) {
                SensorsDataAPI.sharedInstance().profileSetOnce(profile);
                PrefsUtils.putBoolean(firstLaunchKey, false);
            }

            // Super properties are captured once at init and go out with later events; the token
            // flag is true only when the access token is non-empty, and TextUtils treats null as
            // empty.
            JSONObject properties = new JSONObject();
            properties.put(SecureStrings.decodeString(""), ModuleRouter.getInstance().getStatisticsConfig().getAppIdentifier());
            properties.put(SecureStrings.decodeString(""), appChannel);
            properties.put(SecureStrings.decodeString(""),
                    !TextUtils.isEmpty(NetworkConfig.getAccessToken()));
            properties.put(SecureStrings.decodeString(""),
                    ModuleRouter.getInstance().getProductInfo().getPrdId());
            properties.put(SecureStrings.decodeString(""),
                    PreferenceConfig.getValue());

            // The app version code is sent twice, as a string and as a number, beside
            // BuildInfo.VERSION_CODE.
            properties.put(SecureStrings.decodeString(""),
                    String.valueOf(AppUtils.getAppVersionCode()));

            properties.put(SecureStrings.decodeString(""), appChannel);
            properties.put(SecureStrings.decodeString(""), AppUtils.getAppVersionCode());
            properties.put(SecureStrings.decodeString(""), BuildInfo.VERSION_CODE);

            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);

        } catch (Exception e) {

        }



        // Returning true keeps every event. For the two named events, the stored day of year gates
        // a daily report: with day 45 stored, the first such event on day 46 calls reportActive,
        // flushes 300 ms later and stores 46, and later events that day do nothing.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject trackProperties) {
                if(eventName.equals(SecureStrings.decodeString(""))
                        || eventName.equals(SecureStrings.decodeString(""))){

                    // The default 0 never equals a real day of year, which starts at 1, so while
                    // nothing is stored any such event reports.
                    if(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != PrefsUtils.getInt(SecureStrings.decodeString(""), 0)){
                        StatisticsRequest.getInstance(application).reportActive();
                        ThreadHelper.postMainDelayed(() ->
                                SensorsDataAPI.sharedInstance().flush(), 300);

                        PrefsUtils.putInt(SecureStrings.decodeString(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }

                }
                return true;
            }
        });

        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject jsonObject) {
                try {
                    // getString throws JSONException when the event field is missing; the
                    // exception is printed and the event is skipped. The empty login, logout,
                    // identify and reset callbacks are required by the interface.
                    String event = jsonObject.getString(SecureStrings.decodeString(""));
                    if (event.equals(SecureStrings.decodeString(""))) {
                        // 1秒后run方法执行 且只执行一次
                        ThreadHelper.postMainDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });
        // Sets logging again on the started instance to match isDebug; auto-track types and
        // install tracking then run on every init.
        SensorsDataAPI.sharedInstance().enableLog(isDebug);
        enableAutoTrackEvents();
        trackInstallation();
    }

    /**
     * A null context is ignored. On failure the code and message are only logged. On success the
     * filtered body becomes super properties, and toSensorsProperties fills pendingProperties
     * before the delayed task reads it.
     */
    private static void loadRemoteProperties(Context context) {
        if (context == null) {
            return;
        }
        StatisticsRequest.getInstance(context.getApplicationContext()).requestProperties(new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToolUtils.log(SecureStrings.decodeString("") + errorCode + SecureStrings.decodeString("") + errorMsg);
            }

            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject body) {
                SensorsDataAPI.sharedInstance().registerSuperProperties(
                        SensorsTracker.toSensorsProperties(body));
                // After 2000 ms on the main thread, each pending entry goes out as an event
                // carrying its key and description under two decoded fields; a JSONException stops
                // the rest of the loop.
                ThreadHelper.postMainDelayed(() -> {
                    try {
                        JSONObject properties = new JSONObject();
                        for (SensorsTracker.PropertyEntry entry : SensorsTracker.pendingProperties) {
                            properties.put(SecureStrings.decodeString(""), entry.getKey());
                            properties.put(SecureStrings.decodeString(""), entry.getValue());

                            SensorsTracker.trackEvent(SecureStrings.decodeString(""), properties);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Enables auto tracking of app start, app end and screen views, also for fragments; any
     * exception is printed and init continues.
     */
    private static void enableAutoTrackEvents() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);

            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or replaces one super property holding the given channel, which is sent with events
     * tracked after this call.
     */
    public static void registerSuperProperty(String tuiaAppChannel) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(SecureStrings.decodeString(""), tuiaAppChannel);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 上报带系统版本号的事件
     *
     * @param screenUrl   路径
     * @param description 参数描述，为空时不上报
     */
    public static void trackPageEvent(String screenUrl, String description) {
        // The description is left out when null or empty; the OS API level is sent as a string,
        // for example "30".
        JSONObject properties = new JSONObject();
        try {
            properties.put(SecureStrings.decodeString(""), screenUrl);
            if (!StringUtils.isEmpty(description)) {
                properties.put(SecureStrings.decodeString(""), description);
            }

            properties.put(SecureStrings.decodeString(""),
                    String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(SecureStrings.decodeString(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报带系统版本号的事件
     *
     * @param screenUrl   路径
     * @param description 参数描述，为空时不上报
     */
    public static void trackActionEvent(String screenUrl, String description) {
        // Uses the same property shape as trackPageEvent: the path, the description only when
        // non-empty, and the API level as a string.
        JSONObject properties = new JSONObject();
        try {
            properties.put(SecureStrings.decodeString(""), screenUrl);
            if (!StringUtils.isEmpty(description)) {
                properties.put(SecureStrings.decodeString(""), description);
            }
            properties.put(SecureStrings.decodeString(""),
                    String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(SecureStrings.decodeString(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showX5WebView(WebView webView) {
        // A null view is ignored.
        if (null != webView) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }

    /**
     * 上报错误事件
     *
     * @param errorCode errorCode
     * @param errorMsg  errorMsg
     */
    public static void trackErrorEvent(String errorCode, String errorMsg) {
        // The third field is always an empty string; if a put throws, the exception is printed and
        // the partly filled object is still sent through trackEvent.
        JSONObject properties = new JSONObject();
        try {
            properties.put(SecureStrings.decodeString(""), errorCode);
            properties.put(SecureStrings.decodeString(""), errorMsg);
            properties.put(SecureStrings.decodeString(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackEvent(SecureStrings.decodeString(""), properties);
    }

    /**
     * Turns collection on, which undoes disableDataCollect from init, identifies the user by the
     * device id and fetches remote properties.
     */
    public static void startTracking(Context context) {
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().identify(DeviceIdUtils.getDeviceId(context));
        SensorsTracker.loadRemoteProperties(context);
    }

    private static void trackInstallation() {
        SensorsDataAPI.sharedInstance().trackInstallation(SecureStrings.decodeString(""));
    }

    /**
     * Copies supported values from the fastjson body into an org.json object and modifies args in
     * place. A null body yields an empty object, and invalid keys are skipped. Strings longer than
     * 8191 characters, or 16382 for one decoded key, are cut and get a suffix and a pending entry:
     * a 10000-character value under an ordinary key keeps its first 8191 characters. Unsupported
     * types are queued instead of copied.
     */
    private static JSONObject toSensorsProperties(final com.alibaba.fastjson.JSONObject args) {
        JSONObject properties = new JSONObject();
        if (args == null) {
            return properties;
        }
        for (String key : args.keySet()) {
            if (!SensorsTracker.isValidKey(key)) {
                continue;
            }
            // 只保留神策支持的数据类型，其余记录下来稍后上报
            try {
                Object object = args.get(key);
                if (object instanceof com.alibaba.fastjson.JSONArray) {
                    // A fastjson JSONArray is a List, so the org.json Collection constructor
                    // copies it, and the copy replaces the original in args.
                    object = new JSONArray((com.alibaba.fastjson.JSONArray) object);
                    args.put(key, object);
                }
                if (object instanceof CharSequence || object instanceof Number
                        || object instanceof JSONArray || object instanceof Boolean
                        || object instanceof Date) {
                    if (SecureStrings.decodeString("").equals(key)) {
                        // 该键允许更长的字符串，超长时截断
                        if (object instanceof String && ((String) object).length() > 16382) {
                            args.put(key, ((String) object).substring(0, 16382) + SecureStrings.decodeString(""));
                            SensorsTracker.pendingProperties.add(
                                    new SensorsTracker.PropertyEntry(key,
                                            SecureStrings.decodeString("") + key + SecureStrings.decodeString("") + object.toString() + SecureStrings.decodeString("")));
                        }
                    } else if (object instanceof String && ((String) object).length() > 8191) {
                        args.put(key, ((String) object).substring(0, 8191) + SecureStrings.decodeString(""));
                        ToolUtils.log(
                                SecureStrings.decodeString("") + key + SecureStrings.decodeString("") + object.toString()
                                        + SecureStrings.decodeString(""));
                        SensorsTracker.pendingProperties.add(
                                new SensorsTracker.PropertyEntry(key,
                                        SecureStrings.decodeString("") + key + SecureStrings.decodeString("") + object.toString()
                                                + SecureStrings.decodeString("")));
                    }

                    // Reads back from args, so the truncated or converted value is copied rather
                    // than the original.
                    properties.put(key, args.get(key));

                } else {
                    SensorsTracker.pendingProperties.add(
                            new SensorsTracker.PropertyEntry(key,
                                    SecureStrings.decodeString("") + key + SecureStrings.decodeString("") + object.toString()
                                            + SecureStrings.decodeString("")));
                }
            } catch (Exception e) {
                // Reached, for example, when a value is null, since object.toString throws in the
                // unsupported branch, or when put rejects a NaN or infinite number.
                SensorsTracker.pendingProperties.add(
                        new SensorsTracker.PropertyEntry(key,
                                SecureStrings.decodeString("") + key + SecureStrings.decodeString("")));
            }
        }

        return properties;
    }

    public static void trackEvent(String eventName, JSONObject props) {
        // Null or empty event names are dropped; a null props becomes an empty object, so the SDK
        // always gets one.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (props == null) {
            props = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(eventName, props);
    }

    public static void registerBooleanProperty(boolean isLoggedIn) {
        // Registers the flag under one decoded key as a super property, so events after this call
        // carry it; a JSONException is printed.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(SecureStrings.decodeString(""), isLoggedIn);
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
