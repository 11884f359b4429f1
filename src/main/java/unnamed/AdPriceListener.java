package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * Works out a value from the prices of the ads shown, such as the day's ARPU. The ad core calls it
 * after each show and reports the value it hands back as a user behaviour of its code.
 */
public interface AdPriceListener {

    /**
     * Counts in the ad that the loader showed; the callback hears the new value where it changed.
     */
    void queryPrice(AdLoader loader, PriceCallback callback);

    /**
     * Hands the callback the value as it stands, where the listener gives one outside a show.
     */
    void requestPrice(PriceCallback callback);

    /**
     * The behaviour type that the value is reported under.
     */
    int getCode();
}
