/*
 * Offers a non-cancelable choice between watching a rewarded video and giving up, for the given
 * step count, coin count and source. The watch button loads the video on the first tap and shows
 * it as soon as it loads. Finishing the reward records it through RewardRecorder and calls the
 * listener's onVideoFinish. Giving up and closing the ad both go through the overridden dismiss,
 * which also calls the listener's onDismiss.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.StatisticsUtils;

public class StepRewardDialog extends Dialog {
    private Activity activity;
    private AdWorker videoAdWorker;
    private StepRewardDialogListener listener;

    private int stepCount;
    private int coinCount;
    private String rewardSource;
    /**
     * Created in the constructor and never cleared, so the null check in reportReward always
     * passes.
     */
    private RewardRecorder rewardRecorder;

    public StepRewardDialog(Activity activity, int stepCount, int coinCount, String rewardSource) {
        super(activity, R.style.common_dialog_with_dim);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        this.activity = activity;
        this.stepCount = stepCount;
        this.rewardSource = rewardSource;
        this.coinCount = coinCount;

        View view = LayoutInflater.from(activity).inflate(R.layout.step_reward_dialog_layout, null, false);
        view.findViewById(R.id.watch_video_btn).setOnClickListener(v -> onWatchVideoClick(v));
        view.findViewById(R.id.give_up_btn).setOnClickListener(v -> onGiveUpClick(v));

        setContentView(view);

        rewardRecorder = new RewardRecorder(this.activity);
    }

    /**
     * Returns early once a worker exists, so repeated taps on the watch button do not start a
     * second load.
     */
    private void loadVideoAd() {
        if (videoAdWorker != null) {
            return;
        }
        AdWorkerParams params = new AdWorkerParams();
        videoAdWorker = new AdWorker(activity, new SceneAdRequest(SecureStrings.decodeString("")), params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the video as soon as it has loaded, without waiting for a further tap.
                videoAdWorker.show(activity);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                dismiss();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                StepRewardDialog.this.dismiss();
            }

            // The reward is recorded only here, on reward completion; closing the ad without
            // finishing it just dismisses the dialog.
            @Override
            public void onRewardFinish() {
                super.onRewardFinish();
                reportReward();
                if(listener != null){
                    listener.onVideoFinish();
                }
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }

            @Override
            public void onAdShowFailed() {
                dismiss();
            }
        });
        videoAdWorker.load();
    }

    /**
     * Passes the step count, coin count and source from the constructor to RewardRecorder
     * unchanged.
     */
    private void reportReward() {
        if(rewardRecorder != null){
            rewardRecorder.recordReward(stepCount, coinCount, rewardSource);
        }
    }

    @SensorsDataInstrumented
    private void onGiveUpClick(View  v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onWatchVideoClick(View  v) {
        loadVideoAd();

        StatisticsUtils.trackEvent(SecureStrings.decodeString(""),SecureStrings.decodeString(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Calls onDismiss after super.dismiss on every call, including a repeated one.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(listener != null){
            listener.onDismiss();
        }
    }

    /**
     * The listener is optional, since every call on it is null-checked, and a later call replaces
     * the earlier listener.
     */
    public void setListener(StepRewardDialogListener listener) {
        this.listener = listener;
    }

    public interface StepRewardDialogListener {
        void onVideoFinish();

        void onDismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Destroys the worker but keeps the reference, so the early return in loadVideoAd still
        // sees it.
        if (videoAdWorker != null) {
            videoAdWorker.destroy();
        }
    }
}
