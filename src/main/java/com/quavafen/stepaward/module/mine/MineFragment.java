/*
 * Renders the "mine" screen: coin balance, estimated cash value, withdraw amount tiles, a guided
 * withdraw card with a countdown, a withdraw-failure marquee, a banner ad and an interstitial ad.
 * requestData asks WithdrawPresenter for user info and withdraw config, and the MineView callbacks
 * updateUserInfo and updateWithdrawConfig draw the results and keep them in userInfo and
 * mWithdrawConfig for the click handlers. Visibility drives the flow: onResume and
 * setUserVisibleHint reload data, and setUserVisibleHint also loads ads and pauses or resumes the
 * marquee. A java.util.Timer ticks the guide countdown each second on its own thread, hands each
 * tick to the UI thread, and reloads data once it reaches zero.
 */
package com.quavafen.stepaward.module.mine;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.DateUtils;
import com.quavafen.stepaward.base.utils.StatusBarUtils;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.base.view.CommonDialog;
import com.quavafen.stepaward.business.ab.CommonABTestManager;
import com.quavafen.stepaward.business.event.WithdrawDialogEvent;
import com.quavafen.stepaward.business.event.WithdrawConfigEvent;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.quavafen.stepaward.business.net.bean.account.JbbWithdrawAbInfo;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.withdraw.WithdrawLimitDialog;
import com.quavafen.stepaward.module.main.dialog.DialogCallback;
import com.quavafen.stepaward.module.main.dialog.GoldPigAwardDialog;
import com.quavafen.stepaward.module.mine.view.ActivityEntranceConfigView;
import com.quavafen.stepaward.module.mine.view.MarqueeTextView;
import com.quavafen.stepaward.module.mine.view.MineView;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.support.functions.jindou_pendant.view.JindouFloatView;
import com.obraren.sceneadsdk.support.views.ticker.TickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import unnamed.JumpUtils;
import unnamed.MessageDialog;
import unnamed.WithdrawPresenter;
import unnamed.ApiUrls;
import unnamed.CoinAnimDialog;
import unnamed.StatisticsUtils;
import unnamed.UserPrefsStore;

/**
 * 我的
 */
public class MineFragment extends BaseSimpleFragment<WithdrawPresenter> implements MineView {
    /**
     * 倒计时格式化时的基准偏移（毫秒）
     */
    private static final long BASE_TIME = DateUtils.MILLIS_PER_DAY * 2 / 3;
    /**
     * Compared with JbbWithdrawAb.getGroup() in the guide button click: a group equal to this one,
     * or an empty group, suppresses the toast shown while the countdown is still running.
     */
    public static final String GROUP_A = SecureStrings.decodeString("");
    /**
     * When the guide info's group equals this value, initJbbWithdrawAb reveals the group title and
     * group content views, which stay hidden for every other group.
     */
    public static final String GROUP_B = SecureStrings.decodeString("");

    private View mStatusBar;
    private ActivityEntranceConfigView activityEntranceConfigView;
    private ImageView ivRedPackage;
    private ImageView ivGoldPigAward;
    private FrameLayout flAdContainer;
    private TickerView tvCoin;
    private TextView tvTransferMoney;
    private TextView tvNewUserSignTips;
    private TextView tvGoSign;
    private RelativeLayout rlNewUserWithdrawTips;
    private LinearLayout llWithdrawContent;
    private LinearLayout llRedPackageBox;
    private TextView tvEnterInviteCode;
    private TextView tvGuideWithdrawBtnContent;
    private TextView tvGuideWithdrawBtnCountDown;
    private TextView tvGuideWithdrawContent;
    private TextView tvGuideWithdrawProgressContent;
    private ProgressBar progressBarGuideWithdraw;
    /**
     * Lottie finger hint. playAnim shows it only when the guide countdown is zero and withdrawing
     * is allowed; stopAnim hides it at the start of every guide refresh.
     */
    LottieAnimationView guideFinger;
    private LinearLayout llProgressGuideWithdraw;
    private LinearLayout llGuideWithdrawBtn;
    private RelativeLayout mm_view;

    private TextView tvGuideWithdrawTitle;

    private JindouFloatView jindouFloatView;

    private AdWorker mAdWorker;
    private AdWorkerParams params;

    private RelativeLayout rlGuideWithdraw;
    /**
     * 提现失败提示
     */
    private LinearLayout llWithdrawComplaint;
    private MarqueeTextView tvMarquee;

    /**
     * The one countdown timer. startWithdrawCountDown replaces it, and it is cancelled and set to
     * null on finish and in onDestroy. Ticks that were already posted check it for null so they
     * stop updating after cancellation.
     */
    private Timer mWithdrawTimer;
    //倒计时变量
    private long mCountDownSecs;

    /**
     * Latest config from updateWithdrawConfig, stored even when null. The guide button click reads
     * it, so a null config makes that click only record tracking.
     */
    private WithdrawConfig mWithdrawConfig;
    private TextView tvGuideWithdrawTitleGroup;
    private TextView tvGuideWithdrawContentGroup;
    /**
     * Created lazily on the first handleMyViewInterstitial call and reused after that; it holds
     * the pop-up switch, the interval and the daily counter.
     */
    private UserPrefsStore mCacheModel;

    /**
     * Last non-null user info, stored by updateUserInfo. The withdraw tiles and the complaint
     * banner read it; it is null until the first update.
     */
    private UserInfo userInfo;
    // 视图是否已创建
    boolean isViewCreated = false;
    /**
     * Coin count already shown. The gap between a new balance and this value is the amount the
     * CoinAnimDialog shows.
     */
    private int oldCoin = 0;
    /**
     * 用户是否可见（对用户是否可见）
     */
    private boolean isVisibleToUser;
    /**
     * True until the first updateUserInfo with non-null data. That first call always sets the text
     * and oldCoin, even while hidden, so later calls compare against a real balance rather than 0.
     */
    private boolean isFirstLoadData = true;

    @Override
    protected int getContentViewId() {
        // Sets the flag that setUserVisibleHint checks before loading data and ads; onDestroy
        // clears it again.
        isViewCreated = true;
        return R.layout.fragment_mine;
    }

    @Override
    protected WithdrawPresenter getPresenter() {
        // The presenter receives this fragment as its MineView.
        return new WithdrawPresenter(getContext(), this);
    }

    @Override
    public void firstInit() {

    }

    @Override
    public void finishRefresh() {


    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {
        // Shows a toast with a fixed message; no other view state changes.
        ToastUtils.show(getContext(), SecureStrings.decodeString(""));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initListeners dereferences fields that initView assigns,
        // such as tvGoSign, ivGoldPigAward, llWithdrawComplaint and llGuideWithdrawBtn.
        initView(view);
        initListeners(view);
    }

    private void initListeners(View view) {
        // The destination depends on the button's current text. If it equals the
        // mine_sign_tips_new resource, an ARouter route with one string extra opens; any other
        // text goes through JumpUtils.
        tvGoSign.setOnClickListener(v -> {
            if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build(SecureStrings.decodeString("")).withString(SecureStrings.decodeString(""), SecureStrings.decodeString("")).navigation();
            } else {
                JumpUtils.jump(getContext(), SecureStrings.decodeString(""));
            }

            StatisticsUtils.trackClick(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Acts the same as the tvGoSign listener and also decides by tvGoSign's text, not by the
        // text of the view that was clicked.
        view.findViewById(R.id.tv_new_user_sign).setOnClickListener(v -> {
            if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build(SecureStrings.decodeString("")).withString(SecureStrings.decodeString(""), SecureStrings.decodeString("")).navigation();
            } else {
                JumpUtils.jump(getContext(), SecureStrings.decodeString(""));
            }

            StatisticsUtils.trackClick(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.iv_setting).setOnClickListener(v -> {
            ARouter.getInstance().build(SecureStrings.decodeString("")).navigation();
            StatisticsUtils.trackClick(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.tv_withdraw_detail).setOnClickListener(v -> {
            ARouter.getInstance().build(SecureStrings.decodeString("")).navigation();
            StatisticsUtils.trackClick(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.iv_withdraw_problem).setOnClickListener(v -> {
            // Opens a route with two string extras. The second is a full URL built by ApiUrls.url
            // from productPageType3Url.
            ARouter.getInstance().build(SecureStrings.decodeString("")).withString(SecureStrings.decodeString(""), SecureStrings.decodeString("")).withString(SecureStrings.decodeString(""), com.obraren.tool.network.ApiUrls.url(ApiUrls.productPageType3Url)).navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivGoldPigAward.setOnClickListener(v -> {
            GoldPigAwardDialog dialog = new GoldPigAwardDialog(getActivity());
            dialog.setCallback(new DialogCallback() {
                @Override
                public void onDismiss(boolean cancelled) {
                }

                @Override
                public void onReceive() {
                    // After the reward is received, both user info and withdraw config are
                    // requested again so the balance reflects the award.
                    requestData();
                }
            });
            dialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        llWithdrawComplaint.setOnClickListener(v -> {
            // Does nothing until user info has arrived. The dialog title and body come from the
            // user info fields.
            if (userInfo != null) {
                new MessageDialog.Builder(getContext())
                        .setTitle(userInfo.getPopUpTitle())
                        .setContent(userInfo.getPopUpContent())
                        .create()
                        .show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        llGuideWithdrawBtn.setOnClickListener(v -> {
            // Progress tracking is sent on every click, before any checks, including when no
            // config is loaded.
            StatisticsUtils.trackProgress(SecureStrings.decodeString(""), GuideRewardUtils.getsProgressCount());
            if (mWithdrawConfig != null && mWithdrawConfig.getJbbWithdrawAb() != null) {
                JbbWithdrawAbInfo jbbWithdrawAb = mWithdrawConfig.getJbbWithdrawAb();
                long countDownSecs = jbbWithdrawAb.getCountDownSecs();
                // A countdown of 0 means the guide amount is due. The withdraw call goes out only
                // when isCanWithdraw is true; otherwise the click does nothing else.
                if (countDownSecs == 0) {
                    // 可以提现
                    if (jbbWithdrawAb.isCanWithdraw()) {
                        mPresenter.withdraw(jbbWithdrawAb.getMoney());
                    }

                } else {
                    // The countdown is still running. The toast appears only for a non-empty group
                    // other than GROUP_A, but WithdrawDialogEvent(0) is posted for every group.
                    if (!GROUP_A.equals(jbbWithdrawAb.getGroup()) && !TextUtils.isEmpty(jbbWithdrawAb.getGroup())) {
                        Toast.makeText(getContext(), SecureStrings.decodeString(""), Toast.LENGTH_SHORT).show();
                    }
                    EventBus.getDefault().post(new WithdrawDialogEvent(0));

                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initView(View view) {
        guideFinger = view.findViewById(R.id.guide_finger);
        mm_view = view.findViewById(R.id.mm_view);
        llWithdrawContent = view.findViewById(R.id.ll_withdraw_content);
        tvCoin = view.findViewById(R.id.tv_coin);
        rlNewUserWithdrawTips = view.findViewById(R.id.rl_new_user_withdraw_tips);
        tvGoSign = view.findViewById(R.id.tv_go_sign);
        tvTransferMoney = view.findViewById(R.id.tv_transfer_money);
        tvNewUserSignTips = view.findViewById(R.id.tv_new_user_sign_tips);
        ivRedPackage = view.findViewById(R.id.iv_red_package);
        flAdContainer = view.findViewById(R.id.fl_ad_container);
        ivGoldPigAward = view.findViewById(R.id.iv_gold_pig_award);
        llRedPackageBox = view.findViewById(R.id.ll_red_package_box);
        activityEntranceConfigView = view.findViewById(R.id.activity_entrance_config);
        tvEnterInviteCode = view.findViewById(R.id.tv_enter_invite_code);
        rlGuideWithdraw = view.findViewById(R.id.rl_guide_withdraw);
        tvGuideWithdrawContent = view.findViewById(R.id.tv_guide_withdraw_content);
        tvGuideWithdrawProgressContent = view.findViewById(R.id.tv_guide_withdraw_progress_content);
        progressBarGuideWithdraw = view.findViewById(R.id.progress_guide_withdraw);
        llGuideWithdrawBtn = view.findViewById(R.id.ll_guide_withdraw_btn);
        tvGuideWithdrawBtnContent = view.findViewById(R.id.tv_guide_withdraw_btn_content);
        tvGuideWithdrawBtnCountDown = view.findViewById(R.id.tv_guide_withdraw_btn_count_down);
        tvGuideWithdrawTitle = view.findViewById(R.id.tv_guide_withdraw_title);
        jindouFloatView = view.findViewById(R.id.fl_jindou);
        tvGuideWithdrawTitleGroup = view.findViewById(R.id.tv_guide_withdraw_title_group);
        tvGuideWithdrawContentGroup = view.findViewById(R.id.tv_guide_withdraw_content_group);
        llProgressGuideWithdraw = view.findViewById(R.id.ll_progress_guide_withdraw);
        tvMarquee = view.findViewById(R.id.tv_marquee);
        llWithdrawComplaint = view.findViewById(R.id.ll_withdraw_complaint);
        mStatusBar = view.findViewById(R.id.bar_status_bar);
        StatusBarUtils.adaptStatusBar(getContext(), mStatusBar);

        try {
            // The font load is wrapped so that a missing or unloadable font leaves tvCoin with its
            // default typeface instead of failing initView.
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.din_alternate_bold);
            tvCoin.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(SecureStrings.decodeString(""));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(SecureStrings.decodeString("")));
        // Colours the characters at indices 6 and 7. setSpan throws IndexOutOfBoundsException if
        // the text is shorter than 8 characters.
        builder.setSpan(colorSpan, 6, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvNewUserSignTips.setText(builder);

    }


    @Override
    public void onResume() {
        super.onResume();
        // 开始加载数据
        requestData();
        // Restarts the marquee only if it is currently visible, which updateUserInfo decides from
        // the withdraw failure text.
        onResumeView();
    }


    private void requestData() {
        // Does nothing before the presenter exists. Otherwise it asks for both user info and
        // withdraw config.
        if (mPresenter != null) {
            mPresenter.loadUserInfo();
            mPresenter.loadWithdrawConfig();
        }
    }

    /**
     * 更新用户信息
     */
    @Override
    public void updateUserInfo(UserInfo userInfo) {
        // Returns before this.userInfo is assigned, so a null update keeps the previous user info
        // for the click handlers.
        if (tvCoin == null || userInfo == null) {
            return;
        }
        tvEnterInviteCode.setVisibility(userInfo.isShowInvitedCodeButton() ? View.VISIBLE : View.GONE);
        // The animation runs only while visible and only when the balance grew. Example: oldCoin
        // 500, new coin 800 gives a dialog with "300", and tvCoin shows 800 when the dialog's
        // callback fires. While hidden, neither text nor oldCoin changes, so the next visible
        // update animates the whole accumulated gain.
        if (isVisibleToUser && userInfo.getCoin() > oldCoin) {
            new CoinAnimDialog(getContext(), "" + (userInfo.getCoin() - oldCoin), tvCoin, () -> {
                if (tvCoin != null) {
                    tvCoin.setText("" + userInfo.getCoin());
                }
            }).show();
            oldCoin = userInfo.getCoin();
        } else if (isVisibleToUser) {
            tvCoin.setText("" + userInfo.getCoin());
            oldCoin = userInfo.getCoin();
        }

        // On the first data the balance is set directly, even while hidden. If the first call is
        // also visible with a gain, the dialog from the branch above is still shown.
        if(isFirstLoadData){
            oldCoin = userInfo.getCoin();
            isFirstLoadData = false;
            tvCoin.setText("" + userInfo.getCoin());
        }

        this.userInfo = userInfo;
        // Coins convert at 10000 per unit; for example 12345 coins gives 1.2345f, which is then
        // passed through a format pattern.
        float money = userInfo.getCoin() * 1.0f / 10000;
        tvTransferMoney.setText(SecureStrings.decodeString("") + String.format(SecureStrings.decodeString(""), money) + SecureStrings.decodeString(""));

        // A null config list hides the red package box. A non-null list, even an empty one, shows
        // the box and hands the list to activityEntranceConfigView.
        if (userInfo.getMyViewConfigList() != null) {
            llRedPackageBox.setVisibility(View.VISIBLE);
            activityEntranceConfigView.setData(userInfo.getMyViewConfigList());
        } else {
            llRedPackageBox.setVisibility(View.GONE);
        }

        // Hidden first on every update, so the banner only shows when the current user info
        // carries failure text. The marquee scrolls only while it has text.
        llWithdrawComplaint.setVisibility(View.GONE);
        String withdrawFailureContent = userInfo.getWithdrawFailureContent();
        if (!TextUtils.isEmpty(withdrawFailureContent)) {
            llWithdrawComplaint.setVisibility(View.VISIBLE);
            tvMarquee.setText(withdrawFailureContent);
            tvMarquee.resumeScroll();
        } else {
            tvMarquee.pauseScroll();
        }
    }

    /**
     * 更新提现配置
     */
    @Override
    public void updateWithdrawConfig(final WithdrawConfig withdrawConfig) {
        // Everything runs through runInUIThread, so the stored config and the view changes happen
        // together on the UI thread.
        runInUIThread(() -> {
            mWithdrawConfig = withdrawConfig;
            if (withdrawConfig == null || llWithdrawContent == null) {
                return;
            }
            // The guide card is refreshed before the withdraw tiles. A null config returns above
            // before either is touched.
            initJbbWithdrawAb(withdrawConfig);

            initWithdrawLayout(withdrawConfig);
        });
    }

    private void initWithdrawLayout(final WithdrawConfig withdrawConfig) {
        List<WithdrawConfig.WithdrawListBean> withdrawList = withdrawConfig.getWithdrawList();
        // A null or empty list returns before removeAllViews, so tiles from an earlier config stay
        // on screen.
        if (withdrawList == null || withdrawList.size() == 0) {
            return;
        }
        if (llWithdrawContent == null || rlNewUserWithdrawTips == null) {
            return;
        }
        // The tiles are rebuilt from scratch on each config, so selection state and listeners
        // never carry over.
        llWithdrawContent.removeAllViews();
        for (int i = 0; i < withdrawList.size(); i++) {
            WithdrawConfig.WithdrawListBean bean = withdrawList.get(i);
            // Inflating with the parent but without attaching gives LinearLayout params, which
            // makes the MarginLayoutParams cast below valid.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_money, llWithdrawContent, false);
            if (i == 0) {
                // 清除默认的外边距
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
            }
            // INVISIBLE rather than GONE keeps the badge's space, so all tiles keep the same
            // layout.
            view.findViewById(R.id.iv_subscript).setVisibility(bean.isShow() ? View.VISIBLE : View.INVISIBLE);
            final int index = i;
            view.setOnClickListener(v -> {
                // The new-user tips show only for a badged tile, when user info exists and
                // signCount is below 2, and only on the first click of a tile that is not yet
                // selected. In every other case they are hidden.
                if (!bean.isShow() || userInfo == null || userInfo.getSignCount() >= 2) {
                    rlNewUserWithdrawTips.setVisibility(View.GONE);
                } else {
                    if (!v.isSelected()) {
                        rlNewUserWithdrawTips.setVisibility(View.VISIBLE);
                    }
                }
                // Clears the selection on all siblings so that exactly the clicked tile stays
                // selected.
                for (int j = 0; j < llWithdrawContent.getChildCount(); j++) {
                    View child = llWithdrawContent.getChildAt(j);
                    child.setSelected(false);
                }
                v.setSelected(true);

                if (userInfo != null) {

                    // Badged tiles withdraw only once signCount reaches 2. Example: an unbadged
                    // tile needing 5000 coins with a balance of 3000 opens balanceNotEnough; a
                    // badged tile with signCount 1 sends no request and only shows the tips.
                    if (!bean.isShow() || userInfo.getSignCount() >= 2) {
                        if (userInfo.getCoin() >= withdrawList.get(index).getCoin()) {
                            mPresenter.withdraw(bean.getMoney());
                        } else {
                            // 金币不足
                            balanceNotEnough(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
                        }
                    }
                } else {
                    // Without loaded user info, a toast appears and no withdraw request is sent.
                    ToastUtils.show(getContext(), SecureStrings.decodeString(""));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ((TextView) view.findViewById(R.id.tv_withdraw_money)).setText("" + bean.getMoney());
            ((TextView) view.findViewById(R.id.tv_paid_coin)).setText(bean.getCoin() + SecureStrings.decodeString(""));
            llWithdrawContent.addView(view);
        }

    }

    /**
     * 初始化提现引导
     */

    private void initJbbWithdrawAb(WithdrawConfig withdrawConfig) {
        // The finger animation is stopped first so it stays hidden unless this refresh reaches the
        // ready branch.
        stopAnim();
        if (rlGuideWithdraw == null) {
            return;
        }
        // Without guide info, the card is hidden and WithdrawConfigEvent(2) is posted, the same
        // event as the not-allowed state below.
        if (withdrawConfig == null || withdrawConfig.getJbbWithdrawAb() == null) {
            rlGuideWithdraw.setVisibility(View.GONE);
            EventBus.getDefault().post(new WithdrawConfigEvent(2));
            return;
        }
        rlGuideWithdraw.setVisibility(View.VISIBLE);

        // If any guide text view is missing, the card is left visible with whatever it showed
        // before.
        if (tvGuideWithdrawBtnCountDown == null || tvGuideWithdrawTitle == null || tvGuideWithdrawContent == null || tvGuideWithdrawProgressContent == null || llProgressGuideWithdraw == null || tvGuideWithdrawTitleGroup == null || tvGuideWithdrawContentGroup == null) {
            return;
        }
        // Every optional guide view is reset to GONE; the group and countdown branches below
        // reveal only what their state needs.
        tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
        tvGuideWithdrawTitle.setVisibility(View.GONE);
        tvGuideWithdrawContent.setVisibility(View.GONE);
        tvGuideWithdrawProgressContent.setVisibility(View.GONE);
        llProgressGuideWithdraw.setVisibility(View.GONE);
        tvGuideWithdrawTitleGroup.setVisibility(View.GONE);
        tvGuideWithdrawContentGroup.setVisibility(View.GONE);

        JbbWithdrawAbInfo jbbWithdrawAb = withdrawConfig.getJbbWithdrawAb();
        // A negative or zero amount is shown as 0 in the fallback text.
        float withdrawMoney = jbbWithdrawAb.getMoney() > 0 ? jbbWithdrawAb.getMoney() : 0;
        String group = jbbWithdrawAb.getGroup();
        if (GROUP_B.equals(group)) {
            tvGuideWithdrawTitleGroup.setVisibility(View.VISIBLE);
            tvGuideWithdrawContentGroup.setVisibility(View.VISIBLE);

            // The server's content text wins. The formatted amount is used only when that text is
            // empty.
            tvGuideWithdrawContentGroup.setText(TextUtils.isEmpty(jbbWithdrawAb.getContent()) ? String.format(SecureStrings.decodeString(""), withdrawMoney) : jbbWithdrawAb.getContent());
        }
        tvGuideWithdrawBtnContent.setText(jbbWithdrawAb.getButtonText());


        jbbWithdrawAb = withdrawConfig.getJbbWithdrawAb();
        // 状态 0-可提现 其他-倒计时
        if (jbbWithdrawAb.getCountDownSecs() == 0) {
            tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
            // Countdown 0 with withdraw allowed: the finger hint plays and WithdrawConfigEvent(1)
            // carries the full config.
            if (jbbWithdrawAb.isCanWithdraw()) {
                playAnim();
                EventBus.getDefault().post(new WithdrawConfigEvent(1, withdrawConfig));

            } else {
                // Countdown 0 but not allowed: the progress bar is set to 100, the button is
                // dimmed to half opacity, and WithdrawConfigEvent(2) is posted.
                progressBarGuideWithdraw.setProgress(100);
                llGuideWithdrawBtn.setAlpha(0.5f);
                tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
                EventBus.getDefault().post(new WithdrawConfigEvent(2));

            }

        } else {
            // 倒计时
            StatisticsUtils.trackProgress(SecureStrings.decodeString(""), GuideRewardUtils.getsProgressCount());
            // A running countdown also posts WithdrawConfigEvent(1) with the config, the same
            // event as the ready state.
            EventBus.getDefault().post(new WithdrawConfigEvent(1, withdrawConfig));

            tvGuideWithdrawBtnCountDown.setVisibility(View.VISIBLE);
            // The countdown label is shown before the timer starts because the first tick fires at
            // once and writes into it.
            startWithdrawCountDown(jbbWithdrawAb.getCountDownSecs());
        }
    }


    /***
     * 无法提现返回的错误弹框
     * @param errorTitle 错误标题
     * @param errorMessage 错误内容
     */
    @Override
    public void withdrawFail(String errorTitle, String errorMessage) {
        // Shows the error title and message in a MessageDialog, with no retry.
        new MessageDialog.Builder(getContext())
                .setTitle(errorTitle)
                .setContent(errorMessage)
                .create()
                .show();
    }

    /**
     * 提现超限明细提示
     *
     * @param num       提现金额
     * @param taskCount 已完成任务
     * @param maxCount  提现所需任务总数
     */
    @Override
    public void withdrawExceedLimit(float num, int taskCount, int maxCount) {
        String title;
        String desc;

        // The title includes the amount only when some tasks are done. The dialog receives the
        // remaining count: maxCount 5 and taskCount 2 pass 3 and 5.
        if (taskCount > 0) {
            title = SecureStrings.decodeString("") + num + SecureStrings.decodeString("");
            desc = SecureStrings.decodeString("");
        } else {
            title = SecureStrings.decodeString("");
            desc = SecureStrings.decodeString("");
        }
        //提现错误弹窗
        new WithdrawLimitDialog(getContext(), title, desc, maxCount - taskCount,
                maxCount, SecureStrings.decodeString(""), null).show();
    }

    /**
     * 网络出错
     */
    @Override
    public void commonNetworkFail(String errorMsg) {
        ToastUtils.show(getContext(), errorMsg);
    }

    /**
     * 金币不足
     */
    @Override
    public void balanceNotEnough(String title, String message) {
        // The single positive button closes the dialog, posts WithdrawDialogEvent(0) and records a
        // click.
        new CommonDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(SecureStrings.decodeString(""), (dialog) -> {
                    dialog.dismiss();
                    EventBus.getDefault().post(new WithdrawDialogEvent(0));
                    StatisticsUtils.trackClick(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
                }).create().show();
    }

    private void onResumeView() {

        // Both marquee helpers act only on a visible marquee, so a hidden banner stays paused.
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.resumeScroll();
        }
    }

    private void onStopView() {
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.pauseScroll();
        }
    }


    @Override
    public void onDestroy() {
        // Cancelling here stops further ticks. Ticks already posted see the null timer and return.
        isViewCreated = false;
        if (mWithdrawTimer != null) {
            mWithdrawTimer.cancel();
            mWithdrawTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // Loading happens only when the fragment becomes visible after its layout was requested.
        // Otherwise the marquee is paused, including on every hide.
        if (isVisibleToUser && isViewCreated) {
            requestData();
            loadAd();
            onResumeView();
            handleMyViewInterstitial();
        } else {
            onStopView();
        }


    }

    private void handleMyViewInterstitial() {
        // The store is built on the first call and reused after that.
        if (mCacheModel == null) {
            mCacheModel = new UserPrefsStore(getContext());
        }

        boolean minePopUps = mCacheModel.isMinePopUps();
        Log.i(SecureStrings.decodeString(""), SecureStrings.decodeString("") + minePopUps);


        if (minePopUps) {
            // A daily count of zero or less shows the interstitial at once in mm_view.
            if (mCacheModel.getDailyCount() <= 0) {
                Log.i(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
                // 插屏广告
                AdWorkerParams params = new AdWorkerParams();
                params.setBannerContainer(mm_view);
                SceneAdRequest request = new SceneAdRequest(SecureStrings.decodeString(""));
                AdWorker worker = new AdWorker(getActivity(), request, params);
                worker.load();
                worker.setAdListener(new SimpleAdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (worker != null) {
                            worker.show(getActivity());
                        }
                    }
                });

            } else {
                int dailyCount = mCacheModel.getDailyCount();
                int count = mCacheModel.getMinePopUpsNum();

                // An interval of 0 returns here, which avoids the modulo by zero below and also
                // skips incrementDailyCount.
                if (count == 0) {
                    return;
                }

                Log.i(SecureStrings.decodeString(""), SecureStrings.decodeString("") + dailyCount + SecureStrings.decodeString("") + count);


                // Example with interval 3: counts 0 and 3 show the ad, counts 1 and 2 do not.
                // Because the counter increments afterwards, the ad shows on visits 1, 4, 7 and so
                // on.
                if (dailyCount % count == 0 && dailyCount > 0) {
                    AdWorkerParams params = new AdWorkerParams();
                    params.setBannerContainer(mm_view);
                    SceneAdRequest request = new SceneAdRequest(SecureStrings.decodeString(""));
                    AdWorker worker = new AdWorker(getActivity(), request, params);
                    worker.load();
                    worker.setAdListener(new SimpleAdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (worker != null) {
                                worker.show(getActivity());
                            }
                        }
                    });
                }

            }
        }

        // The counter increments after the decision on every path except the zero-interval return,
        // including when pop-ups are switched off.
        mCacheModel.incrementDailyCount();
    }


    @Override
    public void showFloatJinDouView() {
        // Starts the float view's listener with a new, empty SceneAdPath.
        if (null != jindouFloatView) {
            SceneAdPath path = new SceneAdPath();
            jindouFloatView.startListener(path);
        }

    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // Params and worker are built once and reused; each call only reloads into the same
        // worker.
        if (params == null) {
            params = new AdWorkerParams();
            params.setBannerContainer(flAdContainer);
        }
        if (mAdWorker == null) {
            SceneAdRequest request = new SceneAdRequest(SecureStrings.decodeString(""));
            mAdWorker = new AdWorker(getActivity(), request, params, new SimpleAdListener() {

                @Override
                public void onAdShowFailed() {

                }

                @Override
                public void onAdLoaded() {
                    if (flAdContainer != null && flAdContainer.getChildCount() > 0) {
                        // Children are removed from last to first so each index stays valid while
                        // the container shrinks.
                        for (int i = flAdContainer.getChildCount() - 1; i >= 0; i--) {
                            flAdContainer.removeView(flAdContainer.getChildAt(i));
                        }
                    }
                    // The old ad is cleared above before the new one is shown, so only one banner
                    // is in flAdContainer.
                    mAdWorker.show(getActivity());
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();

                }

                @Override
                public void onAdFailed(String s) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
        mAdWorker.load();
    }

    //------------------------------------------动画---------------------------------------------------


    /**
     * 展示动画
     */
    private void playAnim() {
        if (guideFinger != null) {
            guideFinger.setVisibility(View.VISIBLE);
            // setAnimation and playAnimation are deferred through the view's message queue so they
            // run after the visibility change is processed.
            guideFinger.post(() -> {
                guideFinger.setAnimation(SecureStrings.decodeString(""));
                guideFinger.playAnimation();
            });
        }
    }

    /**
     * 停止动画
     */
    private void stopAnim() {
        if (guideFinger != null) {
            // Cancels first, then hides, so a hidden finger never keeps animating.
            guideFinger.cancelAnimation();
            guideFinger.setVisibility(View.GONE);
        }
    }


    //------------------------------------------动画---------------------------------------------------

    /**
     * 开始提现倒计时
     *
     * @param secs 倒计时剩余秒
     */
    private void startWithdrawCountDown(long secs) {
        // A running countdown is cancelled before a new one starts, so repeated config updates
        // never run two timers.
        if (mWithdrawTimer != null) {
            mWithdrawTimer.cancel();
            mWithdrawTimer = null;
        }

        // The value is milliseconds plus BASE_TIME. For secs = 3 it starts at 3000 + BASE_TIME;
        // ticks show the labels for 3000, 2000 and 1000 above the base, and the fourth tick, about
        // 3 s later, finishes.
        mCountDownSecs = secs * DateUtils.MILLIS_PER_SECOND + BASE_TIME;

        final SimpleDateFormat timeFormat = new SimpleDateFormat(SecureStrings.decodeString(""));
        // One Date is reused on every tick; refreshCountDown resets its time before formatting.
        final Date date = new Date(mCountDownSecs);

        mWithdrawTimer = new Timer();
        // The first run has no delay, and later runs repeat every second.
        mWithdrawTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // run executes on the Timer thread, so the view update is handed to runInUIThread.
                runInUIThread(() -> refreshCountDown(date, timeFormat));
            }

            /**
             * 刷新倒计时文本框
             */
            private void refreshCountDown(Date date, SimpleDateFormat timeFormat) {
                // Skips ticks that were posted before the timer was cancelled.
                if (mWithdrawTimer == null) {
                    return;
                }

                date.setTime(mCountDownSecs);
                String timeStr = timeFormat.format(date);

                // The end test removes BASE_TIME. A countdown of 0 or less reloads data, cancels
                // the timer, and may navigate to a route if A/B key 75 matches a configured value.
                if (mCountDownSecs - BASE_TIME <= 0) {
                    //倒计时完成
                    //重新获取数据
                    requestData();

                    if (mWithdrawTimer != null) {
                        mWithdrawTimer.cancel();
                        mWithdrawTimer = null;
                    }

                    if (CommonABTestManager.getValue(75).equalsIgnoreCase(SecureStrings.decodeString(""))) {
                        ARouter.getInstance()
                                .build(SecureStrings.decodeString(""))
                                .navigation();
                    }
                    return;
                }

                if (tvGuideWithdrawBtnCountDown != null) {
                    tvGuideWithdrawBtnCountDown.setText(timeStr);
                }
                // Decremented only after display, so each label stays on screen for a full second.
                mCountDownSecs -= DateUtils.MILLIS_PER_SECOND;
            }

        }, 0, DateUtils.MILLIS_PER_SECOND);

    }


}
