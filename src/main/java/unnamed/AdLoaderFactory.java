package unnamed;

import android.content.Context;

import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader10;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader11;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader12;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader13;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader3;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader6;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader7;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader8;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader9;

public class AdLoaderFactory {
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        char c = 65535;
        if (sourceType.hashCode() == 70423 && sourceType.equals(SecureStrings.decodeString("anNh"))) {
            c = 0;
        }
        if (c != 0) {
            return null;
        }
        if (adType == 3) {
            return new GdtLoader3(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
        }
        switch (adType) {
            case 6:
                return new GdtLoader6(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
            case 7:
                return new GdtLoader7(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
            case 8:
                return new GdtLoader8(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
            case 9:
                return new GdtLoader9(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
            case 10:
                return new GdtLoader10(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
            case 11:
                return new GdtLoader11(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
            case 12:
                return new GdtLoader12(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
            case 13:
                return new GdtLoader13(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
            default:
                return null;
        }
    }
}
