/*
 * Drives the main screen under Robolectric against the local backend that AppTestSupport.backend()
 * sets up. Each test calls launch, which builds MainActivity with an Intent and waits for the
 * eight tabs to arrive. The test then clicks tabs, dialogs or buttons and uses
 * AppTestSupport.waitFor to poll until the asynchronous result appears. setUp runs before every
 * test: it puts the device in A/B group 1, calls the backend, and registers this instance on the
 * default EventBus so onReward can collect RewardEvents. The tests share rewards, activity and
 * tabBar, and shownPage, stateOf and rowsOf read the current page's views.
 */
package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obraren.sociallib.fragment.HealthFragment;
import com.obraren.sociallib.fragment.SocialFragment;
import com.quavafen.stepaward.AppTestSupport;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.ab.AbConfigManager;
import com.quavafen.stepaward.business.event.RewardEvent;
import com.quavafen.stepaward.business.utils.StepConfig;
import com.quavafen.stepaward.module.fragment.KsVideoFragment;
import com.quavafen.stepaward.module.dialog.guide.start.GuideRewardStartDialogB;
import com.quavafen.stepaward.module.dialog.newUser.NewUserRewardDialog;
import com.quavafen.stepaward.module.dialog.stepReward.StepRewardDialog;
import com.quavafen.stepaward.module.steppage.StepFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import unnamed.MainTabPresenter;
import unnamed.UserApi;

/**
 * The main screen against the backend stand-in's tabs: Steps, Welfare, Topics, Games (a tab with no page
 * of its own), Mine, Clips, Wheel (its click opens the wheel) and Health. The device is of the stand-in's
 * odd A/B group: the float button and the exit dialog's retain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in every
     * test and only holds events posted while this instance is registered.
     */
    private final List<RewardEvent> rewards = new ArrayList<>();
    /**
     * Set by launch; it stays null until launch runs, so shownPage and every view lookup must come
     * after launch.
     */
    private MainActivity activity;
    private LinearLayout tabBar;

    /**
     * EventBus calls this only between register in setUp and unregister in tearDown, and with the
     * default thread mode it runs on the thread that posted the event.
     */
    @Subscribe
    public void onReward(RewardEvent event) {
        rewards.add(event);
    }

    /**
     * setup() takes the activity through create, start and resume, and the launch intent carries
     * any extras a test needs (see the new-user reward test).
     */
    private MainActivity launch(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        tabBar = activity.findViewById(R.id.ll_main_tabs);
        // The tab views are added asynchronously once the tabs are loaded, so every test that
        // clicks a tab by index, up to index 7, depends on this wait.
        AppTestSupport.waitFor(() -> tabBar.getChildCount() == 8);
        return activity;
    }

    /**
     * Picks the first visible fragment in the fragment manager's list order, and returns null when
     * none is visible. Callers cast the result, so a null only fails later, when the page is used.
     */
    private Fragment shownPage() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Before
    public void setUp() {
        // Group 1 is the odd A/B group, and it is set before the backend and the launch so that
        // the screen reads this group's answers.
        AppTestSupport.deviceOfGroup(1);
        AppTestSupport.backend();
        // Without the unregister in tearDown, the default bus would keep delivering to an earlier
        // test's instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void tabsComeFromTheServerAndAClickSwitchesThePage() {
        launch(new Intent());

        // Index 0 is the first tab from the server, and the Steps page is the one shown at start.
        assertEquals("Steps", ((TextView) tabBar.getChildAt(0)).getText().toString());
        assertTrue(shownPage() instanceof StepFragment);

        // Index 2 is Topics, whose page is a SocialFragment.
        tabBar.getChildAt(2).performClick();
        assertTrue(shownPage() instanceof SocialFragment);
        // Games has no page of its own: the page stays.
        tabBar.getChildAt(3).performClick();
        assertTrue(shownPage() instanceof SocialFragment);
        // The Games click leaves the selection on Topics as well as its page.
        assertTrue(tabBar.getChildAt(2).isSelected());

        // The sign tab is the Welfare tab's position among all the tabs.
        tabBar.getChildAt(1).performClick();
        // StepConfig.signTabVisible is a static flag, so it is read straight after the Welfare
        // click.
        assertTrue(StepConfig.signTabVisible);
    }

    @Test
    public void clipsTabShowsTheKuaishouContentPage() {
        launch(new Intent());
        // Index 5 is Clips, whose page is a KsVideoFragment that fills itself through a child
        // fragment.
        tabBar.getChildAt(5).performClick();
        KsVideoFragment clips = (KsVideoFragment) shownPage();
        // The child fragment and its view are added asynchronously, so the wait checks both before
        // the view is read.
        AppTestSupport.waitFor(() -> !clips.getChildFragmentManager().getFragments().isEmpty()
                && clips.getChildFragmentManager().getFragments().get(0).getView() != null);

        LinearLayout page = (LinearLayout) clips.getChildFragmentManager().getFragments().get(0).getView();
        // The stand-in's source is placement 1004: a short video a digit.
        assertEquals(4, page.getChildCount());
        assertEquals("Short video 1 of 1004", ((TextView) page.getChildAt(0)).getText().toString());
        // The progress bar is gone once the content has loaded.
        assertEquals(View.GONE, clips.requireView().findViewById(R.id.progressBar2).getVisibility());
    }

    @Test
    public void aTabSwitchTellsThePageShownAndThePageHidden() {
        launch(new Intent());
        Fragment steps = shownPage();

        tabBar.getChildAt(2).performClick();
        Fragment topics = shownPage();
        // Switching Topics and then back to Steps lets one test check both the hint set on the
        // page shown and the hint cleared on the page hidden.
        tabBar.getChildAt(0).performClick();

        assertTrue(steps.getUserVisibleHint());
        assertFalse(topics.getUserVisibleHint());
    }

    @Test
    public void startLoadsStepsTheFloatButtonAndOffersTheGuideReward() {
        launch(new Intent());
        TextView floatButton = activity.findViewById(R.id.tv_float_btn);
        // Both conditions are awaited together: the float button is shown for the odd group, and
        // the guide reward is started as its own activity.
        AppTestSupport.waitFor(() -> floatButton.getVisibility() == View.VISIBLE
                && shadowOf(activity).peekNextStartedActivity() != null);

        // The step count comes from the backend's answer and is kept in the static
        // StepConfig.stepCount.
        assertEquals(4200, StepConfig.stepCount);
        assertEquals("Coins x3", floatButton.getText().toString());
        assertEquals(GuideRewardStartDialogB.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The float-window answers that come after the screen is gone change nothing. */
    @Test
    public void floatButtonAnswersAfterTheScreenIsGoneAreDropped() {
        launch(new Intent());
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.tv_float_btn).getVisibility() == View.VISIBLE);
        // A second presenter, apart from the screen's own, is used so its float-window requests
        // are still pending when destroy runs. Idling the main looper then delivers those answers
        // after destroy, and the test passes as long as nothing throws.
        MainTabPresenter presenter = new MainTabPresenter(activity, activity);
        presenter.initFloatWindow();
        presenter.checkFloatWindow("");

        presenter.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The message's keys and the reward's field are hidden; the pass-through makes them "", so the key
     * opens the gift dialog as well.
     */
    @Test
    public void newUserRewardVideoEndsInARewardEvent() {
        // The output extra is a JSON object whose key is "" and whose value is 8.8, and the dialog
        // shows that value.
        launch(new Intent().putExtra(MainActivity.EXTRA_KEY, "").putExtra(MainActivity.EXTRA_OUTPUT, "{\"\":\"8.8\"}"));
        NewUserRewardDialog dialog = (NewUserRewardDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof NewUserRewardDialog).findFirst().get();
        assertEquals("8.8", ((TextView) dialog.findViewById(R.id.rmb_num)).getText().toString());

        // The click sits inside the polled condition, so it is repeated on each check until
        // onReward has received a RewardEvent.
        AppTestSupport.waitFor(() -> {
            dialog.findViewById(R.id.bottom_btn).performClick();
            return !rewards.isEmpty();
        });
        // The event's data carries the same "" key and 8.8 value that came in through the launch
        // extra.
        assertEquals("8.8", rewards.get(0).getData().optString(""));
    }

    @Test
    public void newUserRewardCanBeLeftWhenItsVideoFails() {
        launch(new Intent());
        // The backend is stopped after launch, so the dialog's video load fails while the screen
        // itself is already set up.
        BackendServer.stop();
        NewUserRewardDialog dialog = new NewUserRewardDialog(activity, "8.8");
        dialog.show();

        // The back press is repeated on each check until the dialog has closed, since the failed
        // load arrives asynchronously.
        AppTestSupport.waitFor(() -> {
            dialog.onBackPressed();
            return !dialog.isShowing();
        });
    }

    @Test
    public void stepRewardVideoRecordsTheCoins() {
        launch(new Intent());
        // The wait for 4200 steps comes first so that the step-reward dialog is opened with the
        // loaded count.
        AppTestSupport.waitFor(() -> StepConfig.stepCount == 4200);

        activity.findViewById(R.id.tv_step_reward).performClick();
        StepRewardDialog dialog = (StepRewardDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.watch_video_btn).performClick();
        AppTestSupport.waitFor(() -> !dialog.isShowing());

        // 4200 steps are 42 coins, on the 5000 a new user has.
        int[] coins = {0};
        // The user info is requested again on each check. onSuccess writes into a one-element
        // array because the anonymous class cannot assign a local variable, and onFailure does
        // nothing, so a failed request just leads to the next poll.
        AppTestSupport.waitFor(() -> {
            UserApi.getUserInfo(new com.obraren.tool.network.response.IResponse<
                    com.quavafen.stepaward.business.net.bean.account.UserInfo>() {
                @Override
                public void onSuccess(com.quavafen.stepaward.business.net.bean.account.UserInfo info) {
                    coins[0] = info.getCoin();
                }

                @Override
                public void onFailure(String code, String message) {
                }
            });
            return coins[0] == 5042;
        });
    }

    @Test
    public void aSecondTapOnTheVideoButtonLoadsNoSecondVideo() {
        launch(new Intent());
        AppTestSupport.waitFor(() -> StepConfig.stepCount == 4200);
        activity.findViewById(R.id.tv_step_reward).performClick();
        View watch = ShadowDialog.getLatestDialog().findViewById(R.id.watch_video_btn);
        BackendServer backend = AppTestSupport.backend();
        // The number of stats already reported is the baseline, so only the stats caused by the
        // two clicks are counted.
        int reported = backend.stats().size();

        watch.performClick();
        watch.performClick();
        // One video's stats: the position's config, the load, impression, reward and close.
        AppTestSupport.waitFor(() -> backend.stats().size() >= reported + 5);
        // After the count reaches the baseline plus five, the test waits one more second so that a
        // second video's stats would have time to arrive before the exact count is checked.
        long settled = System.currentTimeMillis() + 1000;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(reported + 5, backend.stats().size());
    }

    @Test
    public void firstBackOfTheDayLeavesWhenNoDownloadWaits() {
        launch(new Intent());

        // On the first back press of the day, with no download waiting, the activity finishes
        // instead of asking.
        activity.onBackPressed();
        AppTestSupport.waitFor(activity::isFinishing);
    }

    @Test
    public void exitConfirmationLeavesOnCancelOnly() {
        launch(new Intent());

        // trulyFinish shows the exit dialog, and its cancel button is the one that finishes the
        // activity.
        activity.trulyFinish();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();

        assertTrue(activity.isFinishing());
    }

    /**
     * requireView throws IllegalStateException if the page has no view yet, so these helpers are
     * only called on a page that is shown.
     */
    private TextView stateOf(Fragment page) {
        return page.requireView().findViewById(R.id.tv_social_state);
    }

    private LinearLayout rowsOf(Fragment page) {
        return page.requireView().findViewById(R.id.ll_social_rows);
    }

    /** A second like takes the first back: the server keeps the user's likes. */
    @Test
    public void topicsTabShowsTheServersTopicsAndARowsLikeAndFollow() {
        launch(new Intent());
        tabBar.getChildAt(2).performClick();
        SocialFragment page = (SocialFragment) shownPage();
        LinearLayout rows = rowsOf(page);
        // Two rows is the number of topics the backend returns, and row 0 is the first of them.
        AppTestSupport.waitFor(() -> rows.getChildCount() == 2);
        View row = rows.getChildAt(0);
        assertEquals("Morning walk by the river",
                ((TextView) row.findViewById(R.id.tv_topic_title)).getText().toString());

        // Each action's result appears in the page's state text, so every click is followed by a
        // wait for that text.
        row.findViewById(R.id.tv_topic_like).performClick();
        AppTestSupport.waitFor(() -> "Liked".equals(stateOf(page).getText().toString()));
        row.findViewById(R.id.tv_topic_follow).performClick();
        AppTestSupport.waitFor(() -> "Followed".equals(stateOf(page).getText().toString()));
        row.findViewById(R.id.tv_topic_like).performClick();
        AppTestSupport.waitFor(() -> "Like taken back".equals(stateOf(page).getText().toString()));
    }

    @Test
    public void healthTabAsksAQuestionAndTheServerJudgesTheAnswer() {
        launch(new Intent());
        tabBar.getChildAt(7).performClick();
        HealthFragment page = (HealthFragment) shownPage();
        LinearLayout rows = rowsOf(page);
        // Four rows: the question at index 0, followed by three answers.
        AppTestSupport.waitFor(() -> rows.getChildCount() == 4);
        assertEquals("How long should an adult walk briskly each week?",
                ((TextView) rows.getChildAt(0)).getText().toString());

        // Answer 3 is judged wrong and answer 2 right, and each judgement comes from the server.
        rows.getChildAt(3).performClick();
        AppTestSupport.waitFor(() -> "Not quite".equals(stateOf(page).getText().toString()));
        rows.getChildAt(2).performClick();
        AppTestSupport.waitFor(() -> "Right!".equals(stateOf(page).getText().toString()));
    }

    @Test
    public void socialTabShowsItsErrorWhenTheBackendIsDown() {
        launch(new Intent());
        // The backend is stopped after launch but before the Topics page loads, so only that
        // page's request fails.
        BackendServer.stop();

        tabBar.getChildAt(2).performClick();
        AppTestSupport.waitFor(() -> "Could not load".equals(stateOf(shownPage()).getText().toString()));
    }

    @Test
    public void theOddGroupsExitDialogOffersItsRetainActivity() {
        launch(new Intent());
        // The exit dialog only shows the retain offer once the A/B config has enabled it, so that
        // is awaited before trulyFinish.
        AppTestSupport.waitFor(() -> AbConfigManager.getInstance().isRetainEnabled());

        activity.trulyFinish();

        assertEquals("Stay for 0.3 yuan", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title))
                .getText().toString());
    }
}
