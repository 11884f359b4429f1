package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

/**
 * The main screen as its presenter drives it.
 */
public interface MainTabView {

    /** Shows the tabs; fromCache where the server could not be reached and they are the last ones kept. */
    void updateTabView(List<MainTabBean> tabs, boolean fromCache);

    /** Leaves the app for good, once the user confirms. */
    void trulyFinish();

    /** Offers the guided reward, where there is one. */
    void onGuideRewardDialog(GuideRewardInfo info);

    void initFloatBtn(int times);

    void setFloatBtnVisible(boolean show);
}
