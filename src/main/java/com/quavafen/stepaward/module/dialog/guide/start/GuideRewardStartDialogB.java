/*
 * Shows a reward-guide dialog activity that loads a banner ad and a rewarded video ad while a
 * presenter fetches the user's coin count. Tapping the animation routes onward without the video
 * until the video has loaded. After that, a tap routes to another screen with the reward and coin,
 * hides the reward panel and shows the video two seconds later. Closing the video routes again,
 * marks the reward taken and finishes. onDestroy releases both ad workers.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.databinding.ActivityGuideUserRewardDialogBBinding;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.tool.base.activity.AbstractActivity;

import java.util.Locale;

import unnamed.RewardStateUtils;
import unnamed.ThreadHelper;
import unnamed.TopTipManager;
import unnamed.StatisticsUtils;

@Route(path = "/main/Dialog/GuideRewardStartDialogB")
public class GuideRewardStartDialogB extends AbstractActivity<ActivityGuideUserRewardDialogBBinding> implements RewardView {

    private RewardPresenter mPresenter;
    /**
     * Set by the video worker's onAdLoaded; decides which branch a tap takes.
     */
    private boolean isVideoAdHasOnLoad;
    private AdWorker mAdWorker;
    private AdWorker mVideoAdWorker;
    /**
     * Set in initView and passed to both workers' show calls.
     */
    private Activity mActivity;
    /**
     * Remembers a first tap made before the video loaded, so a second such tap routes onward
     * instead of toasting again.
     */
    private boolean isClickFirst;
    /**
     * Stays 0 until onUserInfoLoaded receives a non-null user.
     */
    private int mCoin;

    /**
     * Written by GuideRewardStartDialogB$$ARouter$$Autowired from intent extras, which is why
     * these fields are package-private rather than private.
     */
    @Autowired
    String reward;
    @Autowired
    boolean isKuaishouMedia;

    /**
     * 开始领取奖励
     */
    private void showGuideRewardTipAndShowVideoAd() {
        // Runs on the main thread because it shows a toast, starts navigation and may finish the
        // activity.
        ThreadHelper.runOnMainThread(() -> {
            if (!isVideoAdHasOnLoad) {
                // Before the video loads, the first tap only shows a toast and the second routes
                // with the reward and finishes.
                if (isClickFirst) {
                    ARouter.getInstance().build(SecureStrings.decodeString(""))
                            .withString(SecureStrings.decodeString(""), reward)
                            .navigation();
                    finish();
                } else {
                    isClickFirst = true;
                    Toast.makeText(getApplicationContext(), SecureStrings.decodeString(""), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            ARouter.getInstance().build(SecureStrings.decodeString(""))
                    .withString(SecureStrings.decodeString(""), reward)
                    .withInt(SecureStrings.decodeString(""), mCoin)
                    .navigation(GuideRewardStartDialogB.this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            // Posted to the UI thread because it changes view visibility.
                            runOnUiThread(this::showVideoAdAfterDelay);
                        }

                        private void showVideoAdAfterDelay() {
                            if (binding.llGuideUserReward != null) {
                                // INVISIBLE hides the panel but keeps its space in the layout.
                                binding.llGuideUserReward.setVisibility(View.INVISIBLE);
                            }
                            // The video shows 2000 ms after arrival; the null check below skips it
                            // if onDestroy has already released the worker.
                            ThreadHelper.postMainDelayed(this::showVideoAd, 2000L);
                        }

                        private void showVideoAd() {
                            if (mVideoAdWorker != null) {
                                mVideoAdWorker.show(mActivity);
                            }
                        }
                    });
        });
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        FrameLayout nativeContainer = findViewById(R.id.ad_content_layout);
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(nativeContainer);
        SceneAdRequest request = new SceneAdRequest(SecureStrings.decodeString(""));
        // The banner is shown as soon as it loads. load is called only after the field is
        // assigned, so the callback's field check fails only after onDestroy.
        mAdWorker = new AdWorker(this, request, adWorkerParams, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                if (mAdWorker != null) {
                    mAdWorker.show(mActivity);
                }
            }
        });
        mAdWorker.load();
    }

    private void loadVideoAd() {
        SceneAdRequest request = new SceneAdRequest(SecureStrings.decodeString(""));
        // No container parameters are passed, unlike the banner worker.
        mVideoAdWorker = new AdWorker(this, request, null, new SimpleAdListener() {
            @Override
            public void onAdClosed() {
                // Removes the tip shown in onAdShowed before routing onward.
                TopTipManager.getInstance().hide();

                runOnUiThread(() -> {
                    ARouter.getInstance().build(SecureStrings.decodeString(""))
                            .withString(SecureStrings.decodeString(""), reward)
                            .navigation();

                    // Marks the reward as taken before this dialog closes.
                    RewardStateUtils.setRewarded(true);
                    finish();
                });
            }

            @Override
            public void onAdLoaded() {
                if (mVideoAdWorker != null) {
                    // From here on a tap takes the video path; the loaded ad's eCPM is then
                    // reported as a string with behaviour code 7.
                    isVideoAdHasOnLoad = true;
                    SceneAdSdk.triggerBehavior(7, String.valueOf(mVideoAdWorker.getAdInfo().getEcpm()));
                }
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                // API 24 and later use the flags overload of fromHtml and older versions the
                // single-argument form; both build the same tip.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Spanned tip = Html.fromHtml(String.format(Locale.CHINA, SecureStrings.decodeString(""),
                            SecureStrings.decodeString(""),
                            SecureStrings.decodeString("")), Html.FROM_HTML_MODE_COMPACT);
                    TopTipManager.getInstance().show(tip, R.drawable.icon_video_top_tip_img);
                } else {

                    Spanned tip = Html.fromHtml(String.format(Locale.CHINA, SecureStrings.decodeString(""),
                            SecureStrings.decodeString(""),
                            SecureStrings.decodeString("")));
                    TopTipManager.getInstance().show(tip, R.drawable.icon_video_top_tip_img);
                }
            }

        });
        mVideoAdWorker.load();
    }

    /**
     * 领取成功结束当前页面
     */
    @Override
    public void finishWatchAd() {
        finish();
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // A null user keeps the previous coin value.
        if (userInfo == null) {
            return;
        }
        mCoin = userInfo.getCoin();
    }


    @Override
    protected void initView() {
        mActivity = this;
        binding.lottieAnim.setOnClickListener(v -> {
            StatisticsUtils.trackEvent(SecureStrings.decodeString(""));
            showGuideRewardTipAndShowVideoAd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.closeBt.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.rmbNum.setText(SecureStrings.decodeString(""));
        // Posted to the view's message queue, so the animation is set after initView returns.
        binding.lottieAnim.post(() -> {
            binding.lottieAnim.setAnimation(SecureStrings.decodeString(""));
            binding.lottieAnim.playAnimation();
        });
        GuideRewardUtils.setIsFinishGuide(false);
        // Overwrites the text set above with the injected reward; a null reward shows an empty
        // label.
        binding.rmbNum.setText(reward);

        // Both ads start loading here, and a tap takes the video path only after the video worker
        // reports onAdLoaded.
        loadVideoAd();
        loadAd();
        mPresenter = new RewardPresenter(this, this);
        mPresenter.start();
        StatisticsUtils.trackEvent(SecureStrings.decodeString(""));
        // Without isKuaishouMedia the close button is hidden, and back presses do not close the
        // screen either.
        if (isKuaishouMedia) {
            binding.closeBt.setVisibility(View.VISIBLE);
        } else {
            binding.closeBt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // Only logs an event; super is not called, so the back key does not close the activity.
        StatisticsUtils.trackEvent(SecureStrings.decodeString(""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Workers are destroyed and nulled so the null checks in the delayed video show and in
        // onAdLoaded skip them.
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
        if (mVideoAdWorker != null) {
            mVideoAdWorker.destroy();
            mVideoAdWorker = null;
        }
    }

    @Override
    protected ActivityGuideUserRewardDialogBBinding getBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityGuideUserRewardDialogBBinding.inflate(layoutInflater);
    }
}
