/*
 * Loads a Kuaishou content page and, on success, reports the ad as loaded, then gives the page's
 * fragment to the caller's short-video listener, taking it out of a proxy first. A null page ends
 * the load as failed with code 40003.
 */
package unnamed;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleKuaiShouShortVideoLIstener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;

/**
 * Kuaishou's short-video content: loads the placement's content page and hands its fragment to the
 * position's SimpleKuaiShouShortVideoLIstener through onContentLoaded.
 */
public class KsContentPageLoader extends KuaishouRewardAdLoader {

    public KsContentPageLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        // The page comes back from the call directly, not through a callback, so it is checked for
        // null right away.
        KsContentPage page = KsAdSDK.getLoadManager().loadContentPage(createScene());
        if (page == null) {
            onLoadFailed(40003, "no content page");
            return;
        }
        // A proxy wraps the caller's listener, so the wrapped one is taken out to test its type,
        // while onAdLoaded still goes through the proxy.
        IAdListener listener = adListener instanceof IAdListenerProxy ? ((IAdListenerProxy) adListener).getSourceListener() : adListener;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        // Any other kind of listener gets only onAdLoaded and never receives the fragment.
        if (listener instanceof SimpleKuaiShouShortVideoLIstener) {
            ((SimpleKuaiShouShortVideoLIstener) listener).onContentLoaded(page.getFragment());
        }
    }
}
