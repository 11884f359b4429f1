/*
 * Runs the main screen's startup work and tab logic for a MainTabView. start runs once and fires
 * several independent async requests: tabs, step count, pop-up config, the guide reward chain and
 * the float-window check. Each callback writes to UserPrefsStore, StepConfig or the view. A
 * fetched tab list is cached as JSON, and when a fetch fails that cache is parsed on a background
 * thread and posted to the main thread. buildFragments sorts the tabs, maps type and id to
 * fragments, and records the mine, fuli and step positions that setSignTab and the getters read
 * later. destroy clears view and context and sets destroyed, which the posting paths check before
 * touching the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABManager;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.quavafen.stepaward.business.net.bean.calendar.CalendarResponse;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.utils.LoginUtils;
import com.quavafen.stepaward.business.utils.StepConfig;
import com.quavafen.stepaward.business.web.SceneSdkWebFragment;
import com.quavafen.stepaward.module.dialog.newUser.NewUserGiftDialog;
import com.quavafen.stepaward.module.dialog.newUser.NewUserRewardDialog;
import com.quavafen.stepaward.module.dialog.sign.SignTimerController;
import com.quavafen.stepaward.module.fragment.ClassifyWrapperFragment;
import com.quavafen.stepaward.module.fragment.DrinkWrapperFragment;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fragment.IdiomFragment;
import com.quavafen.stepaward.module.fragment.KsVideoFragment;
import com.quavafen.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.main.bean.KuaishouMediaBean;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainTabView;
import com.quavafen.stepaward.module.mine.MineFragment;
import com.quavafen.stepaward.module.steppage.StepFragment;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkListener;
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkManager;
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkType;
import com.obraren.sceneadsdk.support.functions.wheel.WheelActivity1;
import com.obraren.sociallib.fragment.HealthFragment;
import com.obraren.sociallib.fragment.SocialDropFragment;
import com.obraren.sociallib.fragment.SocialFragment;
import com.obraren.sociallib.fragment.SocialNewFragment;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * MainTab 层业务处理 Presenter。
 *
 * <p>负责 Tab 列表加载缓存、新用户奖励弹窗、浮窗、签到页标记、
 * 步数请求、日历插入等业务逻辑。</p>
 */
public class MainTabPresenter implements LifecycleComponent {
    /**
     * Cleared by destroy. Most entry points return early when it is null.
     */
    @Nullable
    private Context context;
    /**
     * Also cleared by destroy. Callbacks that arrive after that see null and skip their view work.
     */
    @Nullable
    private MainTabView view;
    /** 是否已退出 */
    private boolean destroyed;
    /** 是否已初始化过 */
    private volatile boolean initialized;

    /** Tab 持久化存储 */
    private final UserPrefsStore tabCache;
    /** 是否使用缓存中的 Tab 数据 */
    private boolean hasCachedTabs;

    /** 是否为快手渠道 */
    private boolean kuaishouMedia = true;
    /** 我的/福利/步数 Tab 索引 */
    private int mineTabIndex = -1;
    /**
     * Set by buildFragments to a position in the sorted tab list, or to -1 when no matching tab
     * exists. setSignTab compares against it.
     */
    private int fuliTabIndex = -1;
    /**
     * Written by buildFragments like the other indices, but nothing in this class reads it back.
     */
    private int stepTabIndex = -1;

    public MainTabPresenter(Context context, MainTabView view) {
        this.context = context;
        Context appContext = context.getApplicationContext();
        // The store is built from the application context, not from the context passed in.
        this.tabCache = new UserPrefsStore(appContext);
        this.view = view;
        this.destroyed = false;
    }

    // ==================== Tab 加载 ====================

    /**
     * 请求 Main Tab 列表。成功后在成功时回调。
     *
     * @param showLoading 失败时是否显示降级提示
     */
    public void loadTabs(boolean showLoading) {
        // Always passes notify=true, so a successful fetch both caches the list and posts it to
        // the view.
        requestMainTabs(showLoading, true);
    }

    /**
     * On success the list is cached before it is posted, so a later failure can fall back to it. A
     * null response is not cached but is still posted. On failure the cached list is posted
     * whatever showLoading is; showLoading only adds a toast.
     */
    private void requestMainTabs(boolean showLoading, boolean notify) {
        MainApi.fetchMainTabs(new IResponse<List<MainTabBean>>() {
            @Override
            public void onSuccess(List<MainTabBean> response) {
                if (response != null && tabCache != null) {
                    tabCache.setTabsJson(JSON.toJSONString(response));
                }
                if (notify) {
                    postTabs(response);
                }
            }

            @Override
            public void onFailure(String msg, String err) {
                postLocalTabs();
                if (showLoading) {
                    showFallbackPage();
                }
            }
        });
    }

    /**
     * 在后台线程解析缓存的 Tab 数据并通知 View。
     */
    private void postLocalTabs() {
        // Parsing runs off the main thread, and postTabs hops back to the main thread for the
        // view.
        ThreadHelper.runOnBackground(() -> {
            if (tabCache == null) return;
            String cached = tabCache.getTabsJson();
            // With no cached JSON nothing is posted, so a first-run failure leaves the view
            // without any tab update.
            if (TextUtils.isEmpty(cached)) return;
            try {
                List<MainTabBean> tabs = JSON.parseArray(cached, MainTabBean.class);
                // This is the only line that sets the flag, so once a non-empty cache has been
                // posted, later server lists are also reported to the view with true.
                hasCachedTabs = tabs != null && tabs.size() > 0;
                postTabs(tabs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void postTabs(List<MainTabBean> tabs) {
        // destroyed is checked here and again in notifyTabView, because destroy can run between
        // posting and execution on the main thread.
        if (destroyed) return;
        ThreadHelper.runOnMainThread(() -> {
            notifyTabView(tabs);
        });
    }

    private void notifyTabView(List<MainTabBean> tabs) {
        if (destroyed) return;
        // The second argument tells the view whether the cache has ever supplied a non-empty list.
        view.updateTabView(tabs, hasCachedTabs);
    }

    // ==================== 退出 ====================

    public void showAdExit() {
        // 根据安装包状态决定退出方式
        GdtApkManager.register(new GdtApkListener() {
            // A NO_APP result finishes the activity the ordinary way; every other type calls
            // trulyFinish. The cast means the view must be a MainActivity on this path.
            @Override
            public void onFinish(GdtApkType.Type type) {
                if (view == null) return;
                if (type == GdtApkType.Type.NO_APP) {
                    ((MainActivity) view).finish();
                } else {
                    view.trulyFinish();
                }
            }

            // A cancel is ignored, so the screen stays open.
            @Override
            public void onCancel(GdtApkType.Type type) {}
        });
    }

    // ==================== 渠道配置 ====================

    /**
     * 请求快手渠道状态，完成后执行回调。
     *
     * @param callback 完成回调
     */
    private void requestKuaishouMedia(MainApi.MediaCallback callback) {
        MainApi.fetchKuaishouMedia(0, new IResponse<KuaishouMediaBean>() {

            @Override
            public void onSuccess(KuaishouMediaBean response) {
                // A null response leaves the flag true; only an explicit false from the server
                // clears it.
                kuaishouMedia = response == null || response.isKuaishouMedia();
                // The callback runs on both success and failure, so checkGuideReward always goes
                // on to the reward request.
                callback.onComplete();
            }

            @Override
            public void onFailure(String msg, String err) {
                callback.onComplete();
            }
        });
    }

    /**
     * 请求引导奖励详情并通知 View 弹窗。
     */
    private void requestGuideReward() {
        // On failure the view receives null, so onGuideRewardDialog must cope with a missing
        // reward.
        MainApi.fetchGuideReward(new IResponse<GuideRewardInfo>() {

            @Override
            public void onSuccess(GuideRewardInfo response) {
                if (view != null) {
                    view.onGuideRewardDialog(response);
                }
            }

            @Override
            public void onFailure(String msg, String err) {
                if (view != null) {
                    view.onGuideRewardDialog(null);
                }
            }
        });
    }

    private void checkGuideReward() {
        // Runs only when both PreferenceConfig flags are off. The media request runs first, so
        // kuaishouMedia is set before the reward dialog is triggered.
        if (!PreferenceConfig.getEnabled() && !PreferenceConfig.getCachedEnabled()) {
            requestKuaishouMedia(() -> requestGuideReward());
        }
    }

    // ==================== ABTest 弹窗 ====================

    /**
     * 请求 ABTest 弹窗配置并保存。
     */
    public void requestABTestPopUps() {
        ABTestApi.fetchPopUps(new IResponse<ABTestMyViewPopUpsInfo>() {
            @Override
            public void onSuccess(ABTestMyViewPopUpsInfo response) {
                // A null response or a failure leaves the previously stored pop-up settings
                // unchanged.
                if (response == null) return;
                tabCache.setMinePopUps(response.isPopUps(), response.getNum());
            }

            @Override
            public void onFailure(String msg, String err) {
            }
        });
    }

    // ==================== 浮窗 ====================

    /**
     * 初始化浮窗配置。
     */
    public void initFloatWindow() {
        if (context == null) return;
        // Uses the same PreferenceConfig gate as checkGuideReward: either flag on disables float
        // windows entirely.
        if (PreferenceConfig.getEnabled() || PreferenceConfig.getCachedEnabled()) return;

        FloatWindowABManager abManager = FloatWindowABManager.getInstance();
        // The observe callback does no view work itself. handleFloatWindow posts that work to the
        // main thread.
        abManager.observe(response -> {
            handleFloatWindow(abManager, response);
        });
    }

    private void handleFloatWindow(FloatWindowABManager abManager, FloatWindowABBean response) {
        if (view == null) return;
        // When the manager intercepts the response, the button is neither shown nor hidden.
        if (abManager.interceptFloatWindow(response)) return;

        ThreadHelper.runOnMainThread(() -> {
            showFloatBtn(abManager, response);
        });
    }

    private void showFloatBtn(FloatWindowABManager abManager, FloatWindowABBean response) {
        if (view == null) return;
        // Shows the button with the response's times value, or hides it explicitly.
        if (abManager.showOtherFloatWindow(response)) {
            view.initFloatBtn(response.getTimes());
        } else {
            view.setFloatBtnVisible(false);
        }
    }

    /**
     * 检查当前页面是否显示浮窗按钮。
     *
     * @param currentPageClassName 当前页面标识
     */
    public void checkFloatWindow(String currentPageClassName) {
        if (view == null || context == null) return;
        if (PreferenceConfig.getEnabled() || PreferenceConfig.getCachedEnabled()) return;

        FloatWindowABManager abManager = FloatWindowABManager.getInstance();
        // Each call registers a new observer, tied to the page identifier passed at that moment.
        abManager.observe(response -> {
            handleFloatWindowText(abManager, currentPageClassName, response);
        });
    }

    private void handleFloatWindowText(FloatWindowABManager abManager,
                                       String currentPageClassName,
                                       FloatWindowABBean response) {
        // The view null check is left to updateFloatBtnVisibility, which runs on the main thread
        // after the post.
        if (abManager.interceptFloatWindow(response)) return;
        ThreadHelper.runOnMainThread(() -> {
            updateFloatBtnVisibility(abManager, response, currentPageClassName);
        });
    }

    private void updateFloatBtnVisibility(FloatWindowABManager abManager,
                                          FloatWindowABBean response,
                                          String currentPageClassName) {
        // Unlike showFloatBtn, a false showOtherFloatWindow leaves the current visibility as it is
        // instead of hiding the button.
        if (view == null || !abManager.showOtherFloatWindow(response)) return;
        // The button is hidden only on the page whose identifier equals the decoded constant and
        // shown on every other page. currentPageClassName must not be null.
        boolean shouldShow = !currentPageClassName.equals(SecureStrings.decodeString(""));
        view.setFloatBtnVisible(shouldShow);
    }

    // ==================== 步数 ====================

    /**
     * 请求步数数值并保存到 StepConfig，失败时置 0。
     */
    public void requestStepCount() {
        MainApi.fetchStepCount(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer response) {
                // StepConfig.stepCount is static shared state that other screens read.
                StepConfig.stepCount = response;
            }

            @Override
            public void onFailure(String msg, String err) {
                // A failure resets the value to 0 rather than keeping the value from an earlier
                // success.
                StepConfig.stepCount = 0;
            }
        });
    }

    // ==================== 新用户 ====================

    /**
     * 读取并清除新用户标记（仅在已登录时）。
     * @return 标记原值
     */
    public boolean consumeNewUserFlag() {
        // When logged out the stored flag is left untouched, so it can still be consumed after
        // login.
        if (!LoginUtils.isLoggedIn()) return false;
        boolean isNewUser = tabCache.isNewUser();
        // Clearing the flag means only the first logged-in call returns the original true.
        tabCache.setNewUser(false);
        return isNewUser;
    }

    /**
     * 展示新用户奖励弹窗。
     *
     * @param activity 上下文Activity
     * @param key      消息类型
     * @param output   消息参数
     */
    public void showNewUserReward(Activity activity, String key, JSONObject output) {
        try {
            // The two key checks are independent. A null output shows nothing, and a null key
            // throws inside the try and is only printed.
            if (key.equals(SecureStrings.decodeString("")) && output != null) {
                // A missing field yields an empty string, and the dialog still opens with it.
                String rewardStep = output.optString(SecureStrings.decodeString(""), "");
                new NewUserRewardDialog(activity, rewardStep).show();
            }

            if (key.equals(SecureStrings.decodeString("")) && output != null) {
                String gift = output.optString(SecureStrings.decodeString(""), "");
                new NewUserGiftDialog(activity, gift).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== 渠道 ====================

    /** 是否为快手渠道 */
    public boolean isKuaishouMedia() {
        // Defaults to true until requestKuaishouMedia receives an explicit false.
        return kuaishouMedia;
    }

    // ==================== 签到 ====================

    /** 根据当前 Tab 位置设置签到页是否可见 */
    public void setSignTab(int position) {
        // The value is compared against the index from the latest buildFragments. Before a fuli
        // tab is found the index is -1, so ordinary positions clear the flag.
        StepConfig.signTabVisible = position == fuliTabIndex;
        SignTimerController.getInstance(context).setSignTabVisible(StepConfig.signTabVisible);
    }

    // ==================== 常规操作 ====================

    /**
     * 按 index 排序 Tab 并构建 Fragment 列表。
     *
     * @param mainTabs Tab 数据
     * @return Fragment 集合
     */
    @Nullable
    public ArrayList<BaseFragment> buildFragments(@Nullable List<MainTabBean> mainTabs) {
        // A list is created, but a null input still returns null instead.
        ArrayList fragments = new ArrayList<>();
        if (mainTabs == null) {
            return null;
        }
        // Resetting all three first keeps indices from an earlier list from surviving when the new
        // list lacks those tabs.
        mineTabIndex = fuliTabIndex = stepTabIndex = -1;
        // Sorts the caller's list in place by index, with null entries moved to the end. For
        // example, indices 2, null, 0 become 0, 2, null.
        Collections.sort(mainTabs, (o1, o2) -> {
            if (o1 == null || o2 == null) return o1 == o2 ? 0 : o1 == null ? 1 : -1;
            return Integer.compare(o1.getIndex(), o2.getIndex());
        });
        // i is the position in the sorted tab list. Tabs that yield no fragment still take a
        // position, so a recorded index can differ from that fragment's position in the returned
        // list.
        for (int i = 0; i < mainTabs.size(); i++) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            MainTabBean tab = mainTabs.get(i);
            // Type 1 picks a native fragment by id, type 2 a web fragment, and type 4 a
            // placeholder. Type 3 and any unknown type produce no fragment.
            switch (tab.getType()) {
                case 1:
                    // Only ids 0, 3, 7, 8, 20 and 31 record an index. The other ids that build a
                    // MineFragment leave mineTabIndex alone. If two tabs record the same index,
                    // the later one wins.
                    switch (tab.getId()) {
                        case 0:
                            fuliTabIndex = i;
                            fragment = new FuLiFragment();
                            break;
                        case 3:
                            mineTabIndex = i;
                            fragment = new MineFragment();
                            break;
                        case 4:
                            fragment = new IdiomFragment();
                            break;
                        case 5:
                        // Ids 5 and 6 build a placeholder; isSpecialTab tests for the same two
                        // ids.
                        case 6:
                            fragment = new EmptyFragment();
                            break;
                        case 7:
                            stepTabIndex = i;
                            fragment = new StepFragment();
                            break;
                        case 8:
                            mineTabIndex = i;
                            fragment = new MineFragment();
                            break;
                        case 19:
                            fragment = new KsVideoFragment();
                            break;
                        case 20:
                            mineTabIndex = i;
                            fragment = new MineFragment();
                            break;
                        case 21:
                            fragment = new DrinkWrapperFragment();
                            break;
                        case 22:
                            fragment = new ClassifyWrapperFragment();
                            break;
                        case 31:
                            fuliTabIndex = i;
                            fragment = new DynamicFuLiFragment();
                            break;
                        case 49:
                            fragment = new SocialFragment();
                            break;
                        case 57:
                            fragment = new MineFragment();
                            break;
                        case 82:
                            fragment = new MineFragment();
                            break;
                        case 99:
                            fragment = new MineFragment();
                            break;
                        case 66:
                            fragment = new SocialNewFragment();
                            break;
                        case 67:
                            //健康
                            fragment = new HealthFragment();
                            break;
                        case 68:
                            //金牛座
                            fragment = new MineFragment();
                            break;
                        case 77:
                            fragment = new SocialDropFragment();
                            break;
                        case 78:
                            fragment = new MineFragment();
                            break;
                        case 101:
                            //极光
                            fragment = new MineFragment();
                            break;
                        case 102:
                            //彩虹
                            fragment = new MineFragment();
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    fragment = new SceneSdkWebFragment();
                    break;
                // Type 3 adds no fragment but still takes a position in the sorted list.
                case 3:
                    break;
                // Type 4 is also what launchAdTab checks for before launching the ad page.
                case 4:
                    //占位
                    fragment = new EmptyFragment();
                    break;
            }

            // Only built fragments get arguments (id, url, title under decoded keys), so the
            // result can be shorter than mainTabs.
            if (fragment != null) {
                bundle.putInt(SecureStrings.decodeString(""), tab.getId());
                bundle.putString(SecureStrings.decodeString(""), tab.getUrl());
                bundle.putString(SecureStrings.decodeString(""), tab.getTitle());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    /** Tab id 是否为 5 或 6 */
    public boolean isSpecialTab(int clickTab) {
        return clickTab == 5 || clickTab == 6;
    }

    /** 获取我的 Tab 索引 */
    public int getMineIndex() {
        return mineTabIndex;
    }

    /** 获取福利Tab索引 */
    public int getFuliIndex() {
        return fuliTabIndex;
    }

    /**
     * 同一天内已记录过时返回 true，否则记录今天并返回 false。
     * @return 是否同一天
     */
    public boolean hasPendingExit() {
        // The first call of a day records the day and returns false, and later calls that day
        // return true.
        if (tabCache.isSameDay()) {
            return true;
        }
        tabCache.markToday();
        return false;
    }

    public void onBackPressed() {
        // So the first back press of a day goes through showAdExit, and later ones finish
        // directly. With a null view the flow falls through to showAdExit.
        if (hasPendingExit()) {
            if (view != null) {
                ((MainActivity) view).finish();
                return;
            }
        }
        showAdExit();
    }

    /**
     * 点击 Tab 处理
     */
    public boolean handleTabClick(Context context, int index) {
        boolean handled = false;
        switch (index) {
            // Only 6 is intercepted; any other value returns false so the caller handles the click
            // itself.
            case 6:
                // 打开转盘页面并拦截本次点击
                launchWheelActivity(context);
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * 启动转盘页面。
     */
    private void launchWheelActivity(@Nullable Context context) {
        if (context == null) return;
        context.startActivity(new Intent(context, WheelActivity1.class));
    }

    /**
     * 启动广告占位 Tab（返回是否已处理）。
     */
    public boolean launchAdTab(@NonNull MainTabBean tab, Context context) {
        // Returns false for null or for any type other than 4, despite the @NonNull annotation.
        if (tab == null || tab.getType() != 4) return false;
        try {
            // If the launch throws, the error is printed and false is returned, so the caller
            // treats the click as unhandled.
            SceneAdSdk.launch(context, tab.getStyle());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 加载失败时显示提示 */
    private void showFallbackPage() {
        ToastUtils.show(context, SecureStrings.decodeString(""));
    }

    /** 请求日历配置并插入日历提醒（已废弃） */
    @Deprecated
    public void requestCalendar() {
        if (tabCache == null) return;
        // Uses the same PreferenceConfig gate as the float-window setup.
        if (PreferenceConfig.getEnabled() || PreferenceConfig.getCachedEnabled()) return;

        MainApi.fetchCalendar(new IResponse<CalendarResponse>() {
            @Override
            public void onSuccess(CalendarResponse response) {
                if (response == null) return;
                boolean showCalendar = response.isShowCalendar();
                boolean markCalendar = response.isMarkCalendar();
                // This locally stored flag decides whether permission is asked. applyCalendar
                // clears it whatever the answer.
                boolean calendarAskPending = tabCache.isCalendarAskPending();
                ArrayList<CalendarResponse.CalendarListBean> calendarList =
                        (ArrayList) response.getCalendarList();

                // Titles are registered for every item even when the calendar is not shown or
                // permission is never asked.
                if (calendarList != null) {
                    for (CalendarResponse.CalendarListBean bean : calendarList) {
                        CalendarHelper.addTitle(bean.getCalendarText());
                    }
                }

                if (showCalendar) {
                    // Asks only when the server wants the calendar, has not marked it done, and
                    // the local flag is still pending.
                    if (!markCalendar && calendarAskPending) {
                        PermissionTracker.trackEvent(context,
                                SecureStrings.decodeString(""),
                                SecureStrings.decodeString(""));
                        CalendarHelper.requestCalendarPermission(isGranted -> {
                            applyCalendar(response, calendarList, isGranted);
                        });
                    }
                }
            }

            @Override
            public void onFailure(String msg, String err) {
            }

            private void applyCalendar(CalendarResponse response,
                                       ArrayList<CalendarResponse.CalendarListBean> calendarList,
                                       boolean isGranted) {
                // The flag is cleared before the grant check, so a denial is not asked again.
                tabCache.setCalendarAskPending(false);
                if (!isGranted) return;

                PermissionTracker.trackEvent(context,
                        SecureStrings.decodeString(""),
                        SecureStrings.decodeString(""));

                String calendarTime = response.getCalendarTime();
                // Defaults to 10:00. If calendarTime is null, malformed or short, the parse throws
                // and the defaults stay. A parsed hour is kept even when the minute fails, so the
                // minute stays 0. Parts "21" and "30" give 21:30.
                int hour = 10;
                int minute = 0;
                try {
                    String[] parts = calendarTime.split(SecureStrings.decodeString(""));
                    hour = Integer.parseInt(parts[0]);
                    minute = Integer.parseInt(parts[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // isGranted is already known to be true here, so only the list null check has
                // effect.
                if (isGranted && calendarList != null) {
                    // The first event is today at the configured time, even if that time has
                    // passed. Each further item moves one day: three items at 21:30 land today,
                    // tomorrow and the day after. Seconds and milliseconds keep the current clock
                    // values.
                    Calendar calendar = Calendar.getInstance();
                    for (CalendarResponse.CalendarListBean bean : calendarList) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        CalendarHelper.addEventAt(context, bean.getCalendarText(),
                                calendar.getTimeInMillis());
                        calendar.add(Calendar.DATE, 1);
                    }

                    // Tells the server the events were added, so later responses can report
                    // markCalendar. The reply is ignored.
                    MainApi.markCalendar(new IResponse<CalendarResponse>() {
                        @Override
                        public void onSuccess(CalendarResponse response) {
                        }

                        @Override
                        public void onFailure(String msg, String err) {
                        }
                    });
                }
            }
        });
    }

    @Override
    public void destroy() {
        // After this, callbacks that check view or destroyed do nothing. Callbacks that write to
        // the cache or StepConfig still run.
        destroyed = true;
        view = null;
        context = null;
    }

    // ==================== 启动 ====================

    /**
     * 执行首次初始化流程（Tab 请求 → 步数 → 弹窗配置 → 引导奖励 → 浮窗）。
     */
    public void start() {
        if (context == null) return;
        // The body runs once per presenter. A null context, before or after destroy, makes start a
        // no-op without setting the flag.
        if (initialized) return;
        initialized = true;

        // false means a tab fetch failure during startup shows no toast.
        loadTabs(false);
        requestStepCount();
        requestABTestPopUps();
        AppInitializer.init();
        checkGuideReward();
        initFloatWindow();
    }

    @Override
    public void pause() {
        // 不需要额外处理
    }

    @Override
    public void resume() {
        // 不需要额外处理
    }
}
