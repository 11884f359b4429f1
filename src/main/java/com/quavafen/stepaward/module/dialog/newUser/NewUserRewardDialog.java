/*
 * Shows a non-cancelable dialog with the given reward amount, a banner ad, an agreement line
 * holding three tappable links, and a button that plays a rewarded video. onCreate starts both ad
 * loads. The banner shows itself as soon as it loads, while the video only sets videoReady, which
 * the confirm button checks before showing it. Closing the video waits 500 ms, then posts a
 * RewardEvent carrying the amount on the default EventBus and dismisses the dialog. A failed video
 * load makes the dialog cancelable, and onStop destroys both ad workers.
 */
package com.quavafen.stepaward.module.dialog.newUser;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.RewardEvent;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.StatisticsUtils;

public class NewUserRewardDialog extends Dialog {
    private Activity activity;

    private final View contentView;

    /**
     * Created in loadBannerAd and nulled in onStop; the null check in its onAdLoaded callback
     * covers a load that completes after onStop.
     */
    private AdWorker bannerAdWorker;

    /**
     * Null before onCreate and after onStop, so onConfirmClick checks it even when videoReady is
     * true.
     */
    private AdWorker videoAdWorker;

    private TextView agreementText;

    /**
     * Carries the banner container to the banner worker only; the video worker is given null
     * params.
     */
    private AdWorkerParams adParams;

    /**
     * Used as is, with no parsing or validation: it is set into the rmb_num text and later put
     * into the RewardEvent payload.
     */
    private String rewardAmount;

    // set once the reward video has loaded and can be shown
    private boolean videoReady;

    /**
     * Builds the whole view up front, but requests no ads; those start in onCreate, which runs on
     * the first show.
     */
    public NewUserRewardDialog(Activity activity, String reward) {
        super(activity, R.style.common_dialog_with_dim);
        // Must come before setContentView below, because requesting a window feature after content
        // is added throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        this.activity = activity;
        this.rewardAmount = reward;
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.new_user_dialog_layout2, null, false);

        TextView couponNumText = contentView.findViewById(R.id.rmb_num);
        couponNumText.setText(reward);
        agreementText = contentView.findViewById(R.id.user_agreement);

        contentView.findViewById(R.id.bottom_btn).setOnClickListener(v -> onConfirmClick(v));

        initAgreementText();

        FrameLayout bannerContainer = contentView.findViewById(R.id.ad_content_layout);
        adParams = new AdWorkerParams();
        adParams.setBannerContainer(bannerContainer);

        this.setContentView(contentView);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View  v) {
        StatisticsUtils.trackEvent(SecureStrings.decodeString(""),SecureStrings.decodeString(""));
        // Until the video reports loaded, a tap only shows a toast and is tracked, and the dialog
        // stays open.
        if (!videoReady) {
            Toast.makeText(getContext(), SecureStrings.decodeString(""), Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (videoAdWorker != null) {
            videoAdWorker.show(activity);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Finds each of the three labels inside the full sentence and covers it with its own clickable
     * span; for example, a label of length 4 found at index 10 gets the range 10 to 14. Only the
     * first occurrence of each label is linked. A missing label gives indexOf -1, and setSpan
     * rejects a negative start, so all three labels must occur in the sentence.
     */
    private void initAgreementText() {

        String text = SecureStrings.decodeString("");

        String userAgreement = SecureStrings.decodeString("");
        String privacyStr = SecureStrings.decodeString("");
        String serviceStr = SecureStrings.decodeString("");

        int agreementIndex = text.indexOf(userAgreement);
        int privacyIndex = text.indexOf(privacyStr);
        int serviceIndex = text.indexOf(serviceStr);

        int agreementEndIndex = agreementIndex + userAgreement.length();
        int policyEndIndex = privacyIndex + privacyStr.length();
        int serviceEndIndex = serviceIndex + serviceStr.length();

        SpannableStringBuilder builder = new SpannableStringBuilder(text);


        builder.setSpan(new AgreementLinkSpan(), agreementIndex, agreementEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacyLinkSpan(), privacyIndex, policyEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ServiceLinkSpan(), serviceIndex, serviceEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        agreementText.setText(builder);
        // LinkMovementMethod is what routes taps to the spans' onClick; without it the links are
        // drawn but do nothing.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // Removes the highlight color that would otherwise be painted behind a pressed link.
        agreementText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Opens ApiUrls.agreementUrl through an ARouter route with two string extras, and draws its
     * label without an underline in a fixed color.
     */
    private class AgreementLinkSpan extends ClickableSpan {

        @Override
        @SensorsDataInstrumented
        public void onClick( @NonNull View widget) {
            String url = ApiUrls.agreementUrl;
            ARouter.getInstance().build(SecureStrings.decodeString(""))
                    .withString(SecureStrings.decodeString(""), SecureStrings.decodeString(""))
                    .withString(SecureStrings.decodeString(""), url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState( @NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // Color.parseColor throws IllegalArgumentException if the decoded text is not a color
            // it can parse.
            ds.setColor(Color.parseColor(SecureStrings.decodeString("")));
        }
    }

    /**
     * Behaves like AgreementLinkSpan, but passes ApiUrls.policyUrl as the URL extra.
     */
    private class PrivacyLinkSpan extends ClickableSpan {

        @Override
        @SensorsDataInstrumented
        public void onClick( @NonNull View widget) {
            String url = ApiUrls.policyUrl;
            ARouter.getInstance().build(SecureStrings.decodeString(""))
                    .withString(SecureStrings.decodeString(""), SecureStrings.decodeString(""))
                    .withString(SecureStrings.decodeString(""), url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState( @NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(SecureStrings.decodeString("")));
        }
    }

    private class ServiceLinkSpan extends ClickableSpan {

        @Override
        @SensorsDataInstrumented
        public void onClick( @NonNull View widget) {
            // Unlike the other two spans, this builds the URL from a path through the network
            // ApiUrls.url helper instead of reading a ready field.
            String url = com.obraren.tool.network.ApiUrls.url(ApiUrls.serviceAgreementPath);
            ARouter.getInstance().build(SecureStrings.decodeString(""))
                    .withString(SecureStrings.decodeString(""), SecureStrings.decodeString(""))
                    .withString(SecureStrings.decodeString(""), url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState( @NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(SecureStrings.decodeString("")));
        }
    }

    /**
     * The banner is shown into the container held by adParams from inside onAdLoaded; failure,
     * click and close callbacks do nothing.
     */
    private void loadBannerAd() {
        bannerAdWorker = new AdWorker(activity, new SceneAdRequest(SecureStrings.decodeString("")), adParams, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                if (bannerAdWorker != null) {
                    bannerAdWorker.show(activity);
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }

            @Override
            public void onAdShowFailed() {

            }
        });
        bannerAdWorker.load();
    }

    /**
     * Loads the rewarded video but does not show it; showing waits for the confirm button.
     */
    private void loadVideoAd() {
        videoAdWorker = new AdWorker(activity, new SceneAdRequest(SecureStrings.decodeString("")), null, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                videoReady = true;
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // Once the video cannot load, the confirm button can only toast, so making the
                // dialog cancelable lets the back key close it.
                setCancelable(true);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
                if (contentView != null) {
                    // Defers the event and the dismissal by 500 ms on the main thread through the
                    // content view; the reward is posted when the ad closes, not in onVideoFinish.
                    contentView.postDelayed(() -> {
                        postRewardEvent();
                        NewUserRewardDialog.this.dismiss();
                    }, 500);
                }
            }

            @Override
            public void onVideoFinish() {

            }

            @Override
            public void onAdShowFailed() {

            }


        });
        videoAdWorker.load();
    }

    /**
     * Posts to the default EventBus a RewardEvent whose data is a JSON object holding the reward
     * amount under one key; if put throws JSONException, the trace is printed and no event is
     * posted.
     */
    private void postRewardEvent() {
        RewardEvent event = new RewardEvent();
        try {
            event.setType(SecureStrings.decodeString(""));

            JSONObject rewardObj = new JSONObject();
            rewardObj.put(SecureStrings.decodeString(""), rewardAmount);
            event.setData(rewardObj);

            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ads start only here, so nothing is requested until the dialog is first shown.
        loadBannerAd();
        loadVideoAd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each worker is destroyed and then nulled; the null checks in the banner callback and in
        // onConfirmClick rely on this.
        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
            bannerAdWorker = null;
        }
        if (videoAdWorker != null) {
            videoAdWorker.destroy();
            videoAdWorker = null;
        }
    }
}
