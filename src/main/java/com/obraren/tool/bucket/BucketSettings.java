/*
 * Configuration for the bucket module: callers chain Builder setters, call build(), and pass the
 * result to BucketManager.init, which keeps it for getSettings. build() copies each builder field
 * into a new instance, fills iconText from detailUrl when iconText is empty, and pushes the debug
 * flag to DebugUtils and ToolUtils. Several builder fields land under different names, so the
 * setter and the getter for one value do not always share a name. After build, only callback,
 * extra and level can still change through setters.
 */
package com.obraren.tool.bucket;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zensaza.app.SecureStrings;
import com.obraren.tool.utils.DebugUtils;
import com.obraren.tool.utils.ToolUtils;

import java.util.List;

import net.keep.NotificationConfig;

import unnamed.BucketCallback;
import unnamed.ImageCallback;

/**
 * Has only the implicit public constructor, so new BucketSettings() also works and keeps the field
 * initializers below rather than the builder's defaults.
 */
public class BucketSettings {

    private ImageCallback imageCallback;

    /**
     * build() overwrites the fields it copies, so for built instances the Builder's defaults win
     * over these, e.g. foreground ends up true and iconRes 1 unless set.
     */
    private boolean autoStart = false;
    private String titleText = "";
    private String packageUrl;
    @NonNull
    private String detailUrl = "";
    private String versionLabel = "";
    private int interval = 0;
    private boolean ready;
    private String tag = SecureStrings.decodeString("");
    private String hint = SecureStrings.decodeString("");
    private String summary = SecureStrings.decodeString("");
    private String secret;
    private String channel = "";
    private boolean foreground;
    private String promptText = "";
    private String iconText = "";
    private String subtitle = "";
    private BucketCallback callback;
    private boolean debug;
    /**
     * Filled from Builder.setBadge.
     */
    private String source;
    private String targetUrl;
    /**
     * This net.keep type is filled from Builder.setNotifyConfig; the other NotificationConfig type
     * lives in notifyConfig.
     */
    private NotificationConfig notificationConfig;
    private String versionName = "";
    /**
     * Builder.footerText starts null, so a built instance holds null here unless setFooterText was
     * called.
     */
    private String footerText = SecureStrings.decodeString("");
    /**
     * Filled from Builder.setNotifyText.
     */
    private String category;
    private int iconRes;
    private String description = "";
    /**
     * One of three fields still writable after build, via setLevel.
     */
    private int level;
    private String detail = SecureStrings.decodeString("");
    private String testHost = "";
    /**
     * Holds the list reference passed to setClassList, so later changes to that list show through
     * getClassList; null if never set.
     */
    private List<Class<?>> classList;
    private Object extra;
    private @NonNull Class<?> targetClass;
    private String linkText = "";
    private String title = SecureStrings.decodeString("");
    /**
     * Same rule as targetClass, filled through setServiceClass.
     */
    private @NonNull Class<?> serviceClass;
    private String tip = SecureStrings.decodeString("");
    /**
     * This com.noah.keeplivedemo type is filled from Builder.setNotificationConfig.
     */
    private com.noah.keeplivedemo.NotificationConfig notifyConfig;
    private String buildType = "";
    private String footer = "";

    private boolean showBadge = false;
    private String message = SecureStrings.decodeString("");

    /**
     * Null unless setLabel was called, since the builder gives it no default.
     */
    private String label;
    private String action = SecureStrings.decodeString("");
    /**
     * Filled from Builder.setSubtitleText; setSubtitle fills subtitle instead.
     */
    private String buttonText = "";
    /**
     * This field and those after it through adPlatformKey come straight from the builder's
     * same-named setters, with no defaults: null for objects and 0 for netMode.
     */
    private int netMode;
    private String prdId;
    private String appKey;
    private String imei;
    private String channelCode;
    private String appName;
    private String userId;
    private String splashId;
    private String serverUrl;
    private String environment;
    private String statId;
    private Class<?> loginActivityClass;
    private String umengKey;
    private String adPlatformKey;

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getTitleText() {
        return titleText;
    }

    public boolean isReady() {
        return ready;
    }

    public String getTestHost() {
        return testHost;
    }

    public String getFooter() {
        return footer;
    }

    /**
     * Returns the builder's notifyText.
     */
    public String getCategory() {
        return category;
    }

    public String getBuildType() {
        return buildType;
    }

    /**
     * May differ from what the builder received if setCallback ran after build.
     */
    public BucketCallback getCallback() {
        return callback;
    }

    /**
     * Returns the value passed to Builder.setBadge.
     */
    public String getSource() {
        return source;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the net.keep config, which the builder takes through setNotifyConfig.
     */
    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * Returns detailUrl when the builder's iconText was null or empty.
     */
    public String getIconText() {
        return iconText;
    }

    /**
     * Changes this instance in place; BucketManager.getSettings returns this same object, so its
     * callers see the new callback.
     */
    public void setCallback(BucketCallback callback) {
        this.callback = callback;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public boolean isForeground() {
        return foreground;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * Replaces extra in place, visible to every holder of this instance.
     */
    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public String getVersionLabel() {
        return versionLabel;
    }

    public String getPromptText() {
        return promptText;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    public String getMessage() {
        return message;
    }

    public String getSummary() {
        return summary;
    }

    public Class<?> getServiceClass() {
        return serviceClass;
    }

    public String getLabel() {
        return label;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public String getHint() {
        return hint;
    }

    public String getTag() {
        return tag;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public @NonNull String getDetailUrl() {
        return detailUrl;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns the builder's subtitleText.
     */
    public String getButtonText() {
        return buttonText;
    }

    /**
     * Returns the com.noah.keeplivedemo config set through Builder.setNotificationConfig.
     */
    public com.noah.keeplivedemo.NotificationConfig getNotifyConfig() {
        return notifyConfig;
    }

    public String getFooterText() {
        return footerText;
    }

    /**
     * Returns the builder's linkUrl.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public ImageCallback getImageCallback() {
        return imageCallback;
    }

    public String getLinkText() {
        return linkText;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * Returns the same list object the builder was given, not a copy.
     */
    public List<Class<?>> getClassList() {
        return classList;
    }

    /**
     * Declared below the getters but initialized with the other fields at construction; build()
     * then replaces it with the builder's linkUrl.
     */
    private String imageUrl = SecureStrings.decodeString("");

    /**
     * Overwrites the level copied by build().
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getNetMode() {
        return netMode;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getImei() {
        return imei;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getUserId() {
        return userId;
    }

    public String getSplashId() {
        return splashId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getStatId() {
        return statId;
    }

    public Class<?> getLoginActivityClass() {
        return loginActivityClass;
    }

    public String getUmengKey() {
        return umengKey;
    }

    public String getAdPlatformKey() {
        return adPlatformKey;
    }

    /**
     * Collects values through setters that each return this for chaining; its defaults differ from
     * BucketSettings' own, e.g. foreground true, iconRes 1, and footerText, titleText and
     * description null.
     */
    public static final class Builder {
        private String promptText = "";
        private String footer = "";
        private String hint = "";
        private String linkText = "";
        private String detailUrl = "";
        private String label;
        private String subtitle = "";
        private String secret = "";
        private String tag = SecureStrings.decodeString("");
        private String tip = SecureStrings.decodeString("");
        private @NonNull
        Class<?> targetClass;
        private ImageCallback imageCallback;
        private boolean autoStart;
        private String detail = SecureStrings.decodeString("");
        private String targetUrl = "";
        private com.noah.keeplivedemo.NotificationConfig notificationConfig;
        private String iconText = "";
        private String title = SecureStrings.decodeString("");
        private String subtitleText = "";
        private String footerText;
        private String versionName = "";
        private String action = "";
        private NotificationConfig notifyConfig;
        private boolean debug;
        private boolean showBadge;
        private boolean ready;
        private String notifyText;
        private BucketCallback callback;
        private boolean foreground = true;
        private String titleText;
        private int level;
        private int iconRes = 1;
        private int interval = 0;
        private String versionLabel = "";
        private List<Class<?>> classList;
        private @NonNull
        String message = "";
        private Object extra;
        private String description;
        private String summary = SecureStrings.decodeString("");
        private @NonNull
        Class<?> serviceClass;
        private String badge;
        private String linkUrl = SecureStrings.decodeString("");
        private int netMode;
        private String prdId;
        private String appKey;
        private String imei;
        private String channelCode;
        private String appName;
        private String userId;
        private String splashId;
        private String serverUrl;
        private String environment;
        private String statId;
        private Class<?> loginActivityClass;
        private String umengKey;
        private String adPlatformKey;

        /**
         * Same as new Builder(); each builder holds its own fields.
         */
        public static Builder create() {
            return new Builder();
        }

        public Builder setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        public Builder setReady(boolean ready) {
            this.ready = ready;
            return this;
        }

        public Builder setImageCallback(ImageCallback imageCallback) {
            this.imageCallback = imageCallback;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * Takes the com.noah.keeplivedemo type, which build() stores as notifyConfig and
         * getNotifyConfig returns.
         */
        public Builder setNotificationConfig(com.noah.keeplivedemo.NotificationConfig notificationConfig) {
            this.notificationConfig = notificationConfig;
            return this;
        }

        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        /**
         * Without this call the built instance's serviceClass is null.
         */
        public Builder setServiceClass(@NonNull Class<?> serviceClass) {
            this.serviceClass = serviceClass;
            return this;
        }

        public Builder setMessage(@NonNull String message) {
            this.message = message;
            return this;
        }

        public Builder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        public Builder setLinkText(String linkText) {
            this.linkText = linkText;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPromptText(String promptText) {
            this.promptText = promptText;
            return this;
        }

        /**
         * Stored as the built instance's source, read back with getSource.
         */
        public Builder setBadge(String badge) {
            this.badge = badge;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setShowBadge(boolean showBadge) {
            this.showBadge = showBadge;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCallback(BucketCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setExtra(Object extra) {
            this.extra = extra;
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        /**
         * Takes effect in build(), which also forwards it to DebugUtils.setDebug and
         * ToolUtils.setDebug.
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        /**
         * targetClass has no default; skip this and getTargetClass returns null.
         */
        public Builder setTargetClass(@NonNull Class<?> cls) {
            this.targetClass = cls;
            return this;
        }

        public Builder setFooterText(String footerText) {
            this.footerText = footerText;
            return this;
        }

        public Builder setForeground(boolean foreground) {
            this.foreground = foreground;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * Becomes buttonText after build(), not subtitle.
         */
        public Builder setSubtitleText(String subtitleText) {
            this.subtitleText = subtitleText;
            return this;
        }

        /**
         * Creates a fresh BucketSettings on each call, so one builder can yield several instances
         * with its current values, though they share object references such as classList, extra
         * and callback.
         */
        public BucketSettings build() {
            BucketSettings settings = new BucketSettings();
            settings.footer = this.footer;
            settings.promptText = this.promptText;
            settings.hint = this.hint;
            settings.detailUrl = this.detailUrl;
            settings.tag = this.tag;
            settings.tip = this.tip;
            settings.linkText = this.linkText;
            settings.title = this.title;
            settings.action = this.action;
            settings.versionLabel = this.versionLabel;
            settings.secret = this.secret;
            settings.detail = this.detail;
            settings.summary = this.summary;
            settings.iconText = this.iconText;
            // subtitleText is stored under buttonText.
            settings.buttonText = this.subtitleText;
            settings.targetUrl = this.targetUrl;
            settings.subtitle = this.subtitle;
            settings.versionName = this.versionName;
            settings.interval = this.interval;
            settings.debug = this.debug;
            settings.iconRes = this.iconRes;
            // The two NotificationConfig fields cross over to match their types: the builder's
            // notifyConfig (net.keep) goes to notificationConfig, and its notificationConfig
            // (com.noah.keeplivedemo) goes to notifyConfig.
            settings.notificationConfig = this.notifyConfig;
            settings.notifyConfig = this.notificationConfig;
            settings.foreground = this.foreground;
            settings.titleText = this.titleText;
            settings.description = this.description;
            settings.ready = this.ready;
            settings.callback = this.callback;
            settings.targetClass = this.targetClass;
            settings.serviceClass = this.serviceClass;
            settings.message = this.message;
            settings.level = this.level;
            settings.extra = this.extra;
            settings.classList = this.classList;
            // badge is stored as source.
            settings.source = this.badge;
            settings.footerText = this.footerText;
            settings.autoStart = this.autoStart;
            settings.showBadge = this.showBadge;
            settings.imageCallback = this.imageCallback;
            // linkUrl is stored as imageUrl.
            settings.imageUrl = this.linkUrl;
            // notifyText is stored as category.
            settings.category = this.notifyText;
            settings.label = this.label;
            settings.netMode = this.netMode;
            settings.prdId = this.prdId;
            settings.appKey = this.appKey;
            settings.imei = this.imei;
            settings.channelCode = this.channelCode;
            settings.appName = this.appName;
            settings.userId = this.userId;
            settings.splashId = this.splashId;
            settings.serverUrl = this.serverUrl;
            settings.environment = this.environment;
            settings.statId = this.statId;
            settings.loginActivityClass = this.loginActivityClass;
            settings.umengKey = this.umengKey;
            settings.adPlatformKey = this.adPlatformKey;
            // Runs on every build, so DebugUtils and ToolUtils are last given the debug flag of
            // the most recent build() call.
            DebugUtils.setDebug(this.debug);
            ToolUtils.setDebug(this.debug);
            // TextUtils.isEmpty is true for null and ""; then the copied iconText is replaced,
            // e.g. iconText "" with detailUrl "abc" gives getIconText() "abc".
            if (TextUtils.isEmpty(this.iconText)) {
                settings.iconText = this.detailUrl;
            }
            return settings;
        }

        /**
         * Read back through getImageUrl.
         */
        public Builder setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public Builder setIconText(String iconText) {
            this.iconText = iconText;
            return this;
        }

        /**
         * Also used as iconText when setIconText was never called or got an empty value.
         */
        public Builder setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
            return this;
        }

        /**
         * Keeps the given list itself, so changes the caller makes later still show after build.
         */
        public Builder setClassList(@NonNull List<Class<?>> list) {
            this.classList = list;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Read back through getCategory.
         */
        public Builder setNotifyText(String notifyText) {
            this.notifyText = notifyText;
            return this;
        }

        /**
         * Takes the net.keep type; read back through getNotificationConfig.
         */
        public Builder setNotifyConfig(NotificationConfig notificationConfig) {
            this.notifyConfig = notificationConfig;
            return this;
        }

        public Builder setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public Builder setVersionLabel(String versionLabel) {
            this.versionLabel = versionLabel;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        /**
         * This setter and the ones after it copy straight through to the same-named getters of the
         * built instance.
         */
        public Builder setNetMode(int netMode) {
            this.netMode = netMode;
            return this;
        }

        public Builder setPrdId(String prdId) {
            this.prdId = prdId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setChannelCode(String channelCode) {
            this.channelCode = channelCode;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setSplashId(String splashId) {
            this.splashId = splashId;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder setEnvironment(String environment) {
            this.environment = environment;
            return this;
        }

        public Builder setStatId(String statId) {
            this.statId = statId;
            return this;
        }

        public Builder setLoginActivityClass(Class<?> loginActivityClass) {
            this.loginActivityClass = loginActivityClass;
            return this;
        }

        public Builder setUmengKey(String umengKey) {
            this.umengKey = umengKey;
            return this;
        }

        public Builder setAdPlatformKey(String adPlatformKey) {
            this.adPlatformKey = adPlatformKey;
            return this;
        }
    }

}
