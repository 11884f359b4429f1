/*
 * Holds the figures one ad source reports to the statistics: mostly read-only fields, with setters
 * for the values that the loading code fills in as a request runs. Where the shown callers set
 * times, they are epoch milliseconds. getAdRequestTake derives the request length from the start
 * and finish times rather than storing it.
 */
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

/**
 * What the statistics report of one ad source: its position and placement, its eCPM, and the times of its
 * request and show. A time of -1 or eCPM of -1 is one not known.
 */
public class StatisticsAdBean {

    /**
     * The app name, developer and package fields start null and are filled only through their
     * setters.
     */
    private String adAppDeveloperName;
    private String adAppName;
    private String adAppPackageName;
    private long adClickTake;
    /**
     * Set by the worker's close handler to the milliseconds between show and close; for example,
     * shown at 5000 and closed at 12000 gives 7000.
     */
    private long adCloseTake;
    private String adDesc;
    /**
     * A primitive eCPM, so an unset one reads 0, unlike the placement prices below, which start at
     * -1.
     */
    private double adEcpm;
    private double adEcpmReveal;
    private String adIcon;
    private String adImage;
    private long adImpressionTake;
    private int adMode;
    private String adModule;
    private String adModuleName;
    /**
     * Starts at -1 so that a bean whose setter never runs reads as unknown rather than as a price
     * of 0.
     */
    private double adPoolCachePlacementEcpm = -1;
    private String adPosDbId;
    private String adPosId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String adReflectionAbnormalClassName;
    private long adRewardCloseTake;
    private long adRewardTake;
    private int adSdkVersionCode;
    private String adSdkVersionName;
    private int adStyle;
    private String adStyleName;
    private String adTitle;
    /**
     * A plain int type code with no range check; any value is stored.
     */
    private int adType;
    private String aderIds;
    private String adpoolAdposId;
    private String advertiser;
    /**
     * Like the pool price above, this one and the current and winning placement prices start at
     * -1.
     */
    private double cachePlacementEcpm = -1;
    private String cachePlacementId;
    private int cachePlacementPriority;
    private String cacheSourceId;
    private long cacheTake;
    /**
     * Stays 0 after a successful config request; the worker sets -1 when the position config
     * request fails.
     */
    private int configResultCode;
    private String configResultMessage;
    private String crowdId;
    private double currentPlacementEcpm = -1;
    private String currentPlacementId;
    private int currentPlacementPriority;
    private String currentSourceId;
    private double ecpmLimit;
    private int fillCount;
    /**
     * Together with startRequestTime this feeds getAdRequestTake; the worker sets both from
     * System.currentTimeMillis around the position config request.
     */
    private long finishRequestTime;
    private int impressionOrder;
    private int impressionType;
    private int loadMode;
    private String mediation;
    private String mediationId;
    private String placementId;
    private String positionId;
    private int priority;
    /**
     * Boxed and null by default, so null rather than -1 marks it unset, and unboxing an unset
     * value into a double throws NullPointerException.
     */
    private Double promotionPrdEcpm = null;
    /**
     * The worker stamps one random UUID on the bean of each loader it builds, so every source
     * tried for one worker shares a session id.
     */
    private String sessionId;
    private int showLimit;
    private String sourceId;
    private long startRequestTime;
    private String stgId;
    private String stgName;
    /**
     * Starts empty rather than null, so string methods can be called on it without a null check.
     */
    private String stgType = "";
    /**
     * A waiting time that starts at -1, the unknown marker, rather than 0.
     */
    private long stratifyBestWaiting = -1;
    private int todayImpTimes;
    private int totalImpTimes;
    private int unitRequestNum;
    private int unitRequestType;
    private int weight;
    private double winAdPoolCachePlacementEcpm = -1;
    private String vAdPosId;
    private String vAdPosName;
    /**
     * Read through the boolean-style getter isSourceRequestUpload; false by default.
     */
    private boolean sourceRequestUpload;

    /** From the start of the request to its end. */
    public long getAdRequestTake() {
        // Finish minus start: started at 1000 and finished at 1450 gives 450. While finish is
        // still 0 the result is the negated start time, so read it only after both times are set.
        return finishRequestTime - startRequestTime;
    }

    public boolean isSourceRequestUpload() {
        return sourceRequestUpload;
    }

    public String getAdAppDeveloperName() {
        return adAppDeveloperName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public long getAdClickTake() {
        return adClickTake;
    }

    public long getAdCloseTake() {
        return adCloseTake;
    }

    public void setAdCloseTake(long adCloseTake) {
        this.adCloseTake = adCloseTake;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public String getAdImage() {
        return adImage;
    }

    public long getAdImpressionTake() {
        return adImpressionTake;
    }

    public int getAdMode() {
        return adMode;
    }

    public String getAdModule() {
        return adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public double getAdPoolCachePlacementEcpm() {
        return adPoolCachePlacementEcpm;
    }

    /**
     * Takes any double; passing -1 returns the price to the unknown state.
     */
    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    public String getAdPosDbId() {
        return adPosDbId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public String getAdReflectionAbnormalClassName() {
        return adReflectionAbnormalClassName;
    }

    /**
     * Stays null unless set here; nothing else in the bean fills it.
     */
    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public long getAdRewardCloseTake() {
        return adRewardCloseTake;
    }

    public long getAdRewardTake() {
        return adRewardTake;
    }

    public int getAdSdkVersionCode() {
        return adSdkVersionCode;
    }

    public String getAdSdkVersionName() {
        return adSdkVersionName;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public String getAdStyleName() {
        return adStyleName;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAderIds() {
        return aderIds;
    }

    public String getAdpoolAdposId() {
        return adpoolAdposId;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public double getCachePlacementEcpm() {
        return cachePlacementEcpm;
    }

    public String getCachePlacementId() {
        return cachePlacementId;
    }

    public int getCachePlacementPriority() {
        return cachePlacementPriority;
    }

    public String getCacheSourceId() {
        return cacheSourceId;
    }

    public long getCacheTake() {
        return cacheTake;
    }

    public int getConfigResultCode() {
        return configResultCode;
    }

    /**
     * Any int is stored; the shown caller passes only -1, for a failed config request.
     */
    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
    }

    public String getConfigResultMessage() {
        return configResultMessage;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public double getCurrentPlacementEcpm() {
        return currentPlacementEcpm;
    }

    public String getCurrentPlacementId() {
        return currentPlacementId;
    }

    public int getCurrentPlacementPriority() {
        return currentPlacementPriority;
    }

    public String getCurrentSourceId() {
        return currentSourceId;
    }

    public double getEcpmLimit() {
        return ecpmLimit;
    }

    public int getFillCount() {
        return fillCount;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    /**
     * Stores whatever order the caller gives; nothing here counts or checks it.
     */
    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    public int getImpressionType() {
        return impressionType;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public String getMediation() {
        return mediation;
    }

    public String getMediationId() {
        return mediationId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPositionId() {
        return positionId;
    }

    /**
     * The worker sets this to the position id before the config request, so a config report names
     * its position.
     */
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public int getPriority() {
        return priority;
    }

    public Double getPromotionPrdEcpm() {
        return promotionPrdEcpm;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Overwrites any earlier id; the worker calls it once per loader, right after the loader is
     * built.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    /**
     * Setting the start after the finish makes getAdRequestTake negative, so set it first, as the
     * worker does.
     */
    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public String getStgType() {
        return stgType;
    }

    public long getStratifyBestWaiting() {
        return stratifyBestWaiting;
    }

    public int getTodayImpTimes() {
        return todayImpTimes;
    }

    public int getTotalImpTimes() {
        return totalImpTimes;
    }

    public int getUnitRequestNum() {
        return unitRequestNum;
    }

    public int getUnitRequestType() {
        return unitRequestType;
    }

    public int getWeight() {
        return weight;
    }

    public double getWinAdPoolCachePlacementEcpm() {
        return winAdPoolCachePlacementEcpm;
    }

    public String getvAdPosId() {
        return vAdPosId;
    }

    public String getvAdPosName() {
        return vAdPosName;
    }
}
