package com.quavafen.stepaward.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.ab.AbConfigManager;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.dialog.DialogCallback;
import com.quavafen.stepaward.module.main.dialog.ExitConfirmDialog;
import com.quavafen.stepaward.module.main.view.MainTabView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AppRoutes;
import unnamed.MainTabPresenter;

/**
 * The main screen: the server's tabs in a bar, the page of the chosen tab, and the float button.
 * A launch intent may carry a reward message, EXTRA_KEY with its EXTRA_OUTPUT, for the new-user reward.
 */
public class MainActivity extends AppCompatActivity implements MainTabView {

    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_OUTPUT = "output";

    private MainTabPresenter presenter;
    private LinearLayout tabBar;
    private TextView floatButton;
    private final List<MainTabBean> tabs = new ArrayList<>();
    private final List<BaseFragment> pages = new ArrayList<>();
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.ll_main_tabs);
        floatButton = findViewById(R.id.tv_float_btn);
        floatButton.setOnClickListener(v -> selectTab(presenter.getFuliIndex()));
        // The exit dialog's A/B config comes while the user is here, so that the dialog has it on leaving.
        AbConfigManager.getInstance();
        presenter = new MainTabPresenter(this, this);
        presenter.start();
        handleRewardMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleRewardMessage(intent);
    }

    private void handleRewardMessage(Intent intent) {
        String key = intent.getStringExtra(EXTRA_KEY);
        String output = intent.getStringExtra(EXTRA_OUTPUT);
        if (key == null || output == null) {
            return;
        }
        try {
            presenter.showNewUserReward(this, key, new JSONObject(output));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The bar has a button for each tab, in the presenter's order (buildFragments sorts the tabs by index),
     * so that a button's position is the tab's position among all the tabs. buildFragments makes the pages
     * in that order, one for each tab that has one; a tab with no page of its own has a button but no page.
     */
    @Override
    public void updateTabView(List<MainTabBean> mainTabs, boolean fromCache) {
        if (mainTabs == null || mainTabs.isEmpty()) {
            return;
        }
        List<BaseFragment> fragments = presenter.buildFragments(mainTabs);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            if (page != null) {
                transaction.remove(page);
            }
        }
        transaction.commitNowAllowingStateLoss();
        tabs.clear();
        pages.clear();
        tabBar.removeAllViews();
        current = -1;
        int next = 0;
        for (int i = 0; i < mainTabs.size(); i++) {
            tabs.add(mainTabs.get(i));
            boolean hasPage = next < fragments.size() && madeFor(fragments.get(next), mainTabs.get(i));
            pages.add(hasPage ? fragments.get(next++) : null);
            TextView button = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab, tabBar, false);
            button.setText(mainTabs.get(i).getTitle());
            int position = i;
            button.setOnClickListener(v -> selectTab(position));
            tabBar.addView(button);
        }
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i) != null) {
                selectTab(i);
                break;
            }
        }
    }

    /**
     * True where the page is the one that buildFragments made for the tab: it puts the tab's title
     * in the page's arguments.
     */
    private static boolean madeFor(Fragment page, MainTabBean tab) {
        Bundle arguments = page.getArguments();
        for (String key : arguments.keySet()) {
            if (Objects.equals(arguments.get(key), tab.getTitle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the tab's page and hides the one that showed; each is told through setUserVisibleHint.
     */
    private void selectTab(int position) {
        if (position < 0 || position >= tabs.size() || position == current) {
            return;
        }
        if (presenter.launchAdTab(tabs.get(position), this) || presenter.handleTabClick(this, position)) {
            return;
        }
        BaseFragment page = pages.get(position);
        if (page == null) {
            return;
        }
        presenter.setSignTab(position);
        BaseFragment hidden = current >= 0 ? pages.get(current) : null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (hidden != null) {
            transaction.hide(hidden);
        }
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(R.id.fl_main_container, page);
        }
        transaction.commitNowAllowingStateLoss();
        if (hidden != null) {
            hidden.setUserVisibleHint(false);
        }
        page.setUserVisibleHint(true);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == position);
        }
        current = position;
        presenter.checkFloatWindow(page.getClass().getName());
    }

    @Override
    public void onBackPressed() {
        if (current >= 0 && pages.get(current).onBackPressed()) {
            return;
        }
        presenter.onBackPressed();
    }

    /**
     * Asks the user to confirm the exit: the dialog's cancel leaves the app, its other buttons stay.
     */
    @Override
    public void trulyFinish() {
        ExitConfirmDialog dialog = new ExitConfirmDialog(this);
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDismiss(boolean cancelled) {
                if (cancelled) {
                    finish();
                }
            }

            @Override
            public void onReceive() {
            }
        });
        dialog.show();
    }

    @Override
    public void onGuideRewardDialog(GuideRewardInfo info) {
        if (info != null && info.isShow()) {
            ARouter.getInstance().build(AppRoutes.GUIDE_REWARD_DIALOG)
                    .withString("reward", info.getReward())
                    .withBoolean("isKuaishouMedia", presenter.isKuaishouMedia())
                    .navigation(this);
        }
    }

    @Override
    public void initFloatBtn(int times) {
        floatButton.setText(getString(R.string.float_btn_times, times));
        floatButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFloatBtnVisible(boolean show) {
        floatButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }
}
