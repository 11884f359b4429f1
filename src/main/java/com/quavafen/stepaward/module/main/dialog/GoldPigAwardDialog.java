/*
 * Shows a reward dialog with receive and cancel buttons above a banner ad, and reports the user's
 * choice. The constructor inflates the layout, binds both buttons and starts the ad load. onCreate
 * makes the window transparent, wrap-content and centred. Receive calls the callback's onReceive
 * before dismissing, and both buttons set actionTaken. dismiss destroys the ad worker, calls
 * onDismiss(false) once and records a separate event when the dialog closed without a button
 * press.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatisticsUtils;

public class GoldPigAwardDialog extends Dialog {

    /**
     * Cleared in dismiss after onDismiss, so it is notified at most once.
     */
    private DialogCallback callback;
    private AdWorker adWorker;
    /**
     * Cast to Activity for the ad worker, so the dialog must be constructed with an Activity.
     */
    private Context context;
    /**
     * Set by both buttons before dismiss. Any other way of closing leaves it false.
     */
    private boolean actionTaken = false;
    /**
     * Passed to the ad worker as the banner container, so the banner renders inside this dialog's
     * layout.
     */
    FrameLayout adContainer;

    public GoldPigAwardDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.activity_gold_pig_dialog, null);
        setContentView(contentView);
        adContainer = findViewById(R.id.fl_ad_container);
        bindListeners();

        loadAd();
    }

    private void loadAd() {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(adContainer);
        // The worker is created and loading starts from the constructor, before the dialog is
        // shown.
        adWorker = new AdWorker((Activity) context, new SceneAdRequest(SecureStrings.decodeString("bW5sDKEhPJVRk4-M9bqlAUEjHIyJO7OmGBoHa6A3m11ybsEP1YWkm23.7NrC1fdcQ")), params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // dismiss sets adWorker to null, so an ad that loads after the dialog has closed
                // is not shown.
                if (adWorker != null) {
                    adWorker.show((Activity)context);
                }
            }


        });
        adWorker.load();
    }

    private void setupWindow() {
        Window window = getWindow();
        // A transparent background with a wrap-content, centred window lets the layout define the
        // dialog's visible shape.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
    }

    /**
     * Static, so it needs no dialog instance. It sends the event name plus a second property that
     * always holds the same fixed value.
     */
    public static void trackEvent(String eventName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SecureStrings.decodeString("xZHvgWjB4fbm2dmA"), eventName);
            jsonObject.put(SecureStrings.decodeString("Go_qATsstODKp36t"), SecureStrings.decodeString(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.track(SecureStrings.decodeString("TdQ0rRi7CdRNMios5o3qeaSWfnUDa0gVQy4vW4dub0M"), jsonObject);
    }

    private void bindListeners() {
        findViewById(R.id.tv_gold_pig_reward_btn).setOnClickListener(this::onReceiveClick);
        findViewById(R.id.tv_gold_pig_cancel_btn).setOnClickListener(this::onCancelClick);
    }

    @SensorsDataInstrumented
    private void onReceiveClick(View view) {
        // Called before dismiss, so a receiving callback sees onReceive first and then
        // onDismiss(false).
        if (callback != null) {
            callback.onReceive();
        }
        trackEvent(SecureStrings.decodeString("VoYs6YdE7FCx3sjP"));
        // Set before dismiss so the no-action event is skipped.
        actionTaken = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        trackEvent(SecureStrings.decodeString("d.hTIswdkzMYnu5Z"));
        // Cancel notifies nothing beyond the onDismiss call that dismiss makes.
        actionTaken = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void dismiss() {
        // Example: a back press leaves actionTaken false. The ad worker is destroyed,
        // onDismiss(false) is called and the no-action event is tracked.
        super.dismiss();

        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }

        if (callback != null) {
            // Always false, so callers cannot tell a cancel from a receive or a back press through
            // this flag.
            callback.onDismiss(false);
            callback = null;
        }
        if (!actionTaken) {
            trackEvent(SecureStrings.decodeString("fZ4xbFV6PqT9llK5"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied when the dialog is created for showing, after the constructor has already
        // started the ad load.
        setupWindow();
    }

    public void setCallback(DialogCallback callback) {
        // Must be set before dismissal to be notified. A later call replaces the earlier callback.
        this.callback = callback;
    }
}
