/*
 * Ad loader that passes all its arguments to AdLoader unchanged and only sets the inherited
 * timeout field to 45.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class TimeoutAdWorker extends AdLoader {

    public TimeoutAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, params, sceneAdId);
        // Overwrites whatever timeout the superclass constructor set; the unit is defined by
        // AdLoader.
        timeout = 45;
    }
}
