/*
 * Adapts a RecyclerAdData object to the NativeAd type. Call setActivity before doRegister, because
 * the stored activity is passed to bindAdToView. doRegister picks a container, binds the click
 * views to that container's parent, and routes SDK clicks to notifyAdClick. For video ads it also
 * binds the container as the media view. The remaining getters read text, icon and image data
 * straight from the wrapped object.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.bingomobicore.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerNativeAd extends NativeAd<RecyclerAdData> {

    /**
     * Null until setActivity is called; bindAdToView receives it as is.
     */
    private Activity activity;

    public RecyclerNativeAd(RecyclerAdData nativeAdObj, @Nullable IAdListener adListener) {
        super(nativeAdObj, adListener);
    }

    @Override
    public void unRegisterView() {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void doRegister(@NonNull ViewGroup parentView, @NonNull List<View> clickViews) {
        // Without an ad object or at least one click view, nothing is bound.
        if (mNativeAdObj == null
                || clickViews == null || clickViews.size() <= 0) {
            return;
        }

        ViewGroup adContainer;
        // Without a parent view, the first click view serves as the container when it is a
        // ViewGroup; otherwise its parent is used.
        if (parentView == null) {

            View adView = clickViews.get(0);
            if (!(adView instanceof ViewGroup)) {
                adContainer = adView.getParent() == null ? null : ((ViewGroup) adView.getParent());
            } else {
                adContainer = ((ViewGroup) adView);
            }
        } else {
            adContainer = parentView;
        }

        ArrayList<View> clickViewList = new ArrayList<>(clickViews);
        // The ad is bound to the container's parent, while the container itself is used as the
        // video view below. The click views are copied into a new list.
        mNativeAdObj.bindAdToView(activity, (ViewGroup) adContainer.getParent(), clickViewList, new RecylcerAdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyAdClick();
            }
        });

        // 2 为视频类广告，需要绑定视频容器
        if (mNativeAdObj.getAdPatternType() == RecyclerAdData.PATTERN_VIDEO) {
            // Every media callback is empty, so video events are not forwarded.
            mNativeAdObj.bindMediaView(adContainer, new RecyclerAdMediaListener() {
                @Override
                public void onVideoLoaded() {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onVideoError() {

                }
            });
        }

    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_bingomobi_ad_tag;
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public String getBtnText() {
        // Download ads get the "download" label; every other interaction type gets "view details".
        if (mNativeAdObj.getInteractionType() == RecyclerAdData.INTERACTION_DOWNLOAD) {
            return "下载";
        }
        return "查看详情";
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getContent();
    }

    @Nullable
    @Override
    public View getAdvancedView() {
        return null;
    }

    /**
     * True only for the download interaction type, matching the button label above.
     */
    @Override
    public boolean isIsApp() {
        return mNativeAdObj.getInteractionType()
                == RecyclerAdData.INTERACTION_DOWNLOAD;
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached. Only the first image URL is kept, and the list stays empty when
        // the ad has no images.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            String[] urls = mNativeAdObj.getImgUrls();

            if (urls != null && urls.length > 0) {
                String url = urls[0];

                mImageUrlList.add(url);
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getFrom();
    }

    @Override
    public String getSourceType() {
        return "bingomobi";
    }

}
