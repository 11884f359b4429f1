package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

/**
 * A native ad of a network, which the app lays out itself: its texts and pictures, and the views that
 * take its clicks.
 */
public abstract class NativeAd<T> {

    protected final T mNativeAdObj;
    protected final IAdListener mAdListener;
    protected List<String> mImageUrlList;

    protected NativeAd(T nativeAdObj, @Nullable IAdListener adListener) {
        mNativeAdObj = nativeAdObj;
        mAdListener = adListener;
    }

    /** Binds the ad to the app's views: a click on one of them is the ad's click. */
    public void registerView(@NonNull ViewGroup parentView, @NonNull List<View> clickViews) {
        doRegister(parentView, clickViews);
    }

    protected void notifyAdClick() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }

    public abstract void doRegister(@NonNull ViewGroup parentView, @NonNull List<View> clickViews);

    public abstract void unRegisterView();

    public abstract int getAdTag();

    public abstract String getIconUrl();

    public abstract String getBtnText();

    public abstract String getDescription();

    @Nullable
    public abstract View getAdvancedView();

    public abstract boolean isIsApp();

    public abstract List<String> getImageUrlList();

    public abstract String getTitle();

    public abstract String getSource();

    public abstract String getSourceType();
}
