/*
 * A mutable holder of one ad event's fields, set one by one and read back through getters. No
 * field has a default beyond Java's own, so unset strings, extras and ifPrice are null and price
 * is 0.0.
 */
package unnamed;

import java.util.Map;

/**
 * One ad event for the event report: the event's id and extras, and the ad's ids, kind, network, price
 * and channels.
 */
public class AdStatsData {

    private String adEventId;
    /**
     * The setter stores the caller's map itself, not a copy, so later changes through either
     * reference are shared.
     */
    private Map<String, Object> extras;
    private String adId;
    private String placementId;
    private String operate;
    private String type;
    private String resourceType;
    private String adn;
    /**
     * Boxed, so besides true and false it has a third state, null, meaning not set.
     */
    private Boolean ifPrice;
    /**
     * A primitive, so an unset price cannot be told apart from a real price of 0.0.
     */
    private double price;
    private String unionType;
    private String thirdSdkVersion;
    private String firstChannel;
    private String secondChannel;

    public String getAdEventId() {
        return adEventId;
    }

    public void setAdEventId(String adEventId) {
        this.adEventId = adEventId;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getAdn() {
        return adn;
    }

    public void setAdn(String adn) {
        this.adn = adn;
    }

    /**
     * Returns the boxed value; unboxing it into a boolean throws NullPointerException while it is
     * unset.
     */
    public Boolean getIfPrice() {
        return ifPrice;
    }

    public void setIfPrice(Boolean ifPrice) {
        this.ifPrice = ifPrice;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Any double is accepted here, including negative and NaN values.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public String getUnionType() {
        return unionType;
    }

    public void setUnionType(String unionType) {
        this.unionType = unionType;
    }

    public String getThirdSdkVersion() {
        return thirdSdkVersion;
    }

    public void setThirdSdkVersion(String thirdSdkVersion) {
        this.thirdSdkVersion = thirdSdkVersion;
    }

    public String getFirstChannel() {
        return firstChannel;
    }

    public void setFirstChannel(String firstChannel) {
        this.firstChannel = firstChannel;
    }

    public String getSecondChannel() {
        return secondChannel;
    }

    public void setSecondChannel(String secondChannel) {
        this.secondChannel = secondChannel;
    }
}
