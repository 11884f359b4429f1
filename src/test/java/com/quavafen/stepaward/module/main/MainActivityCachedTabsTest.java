package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.obraren.sociallib.fragment.SocialFragment;
import com.quavafen.stepaward.AppTestSupport;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.steppage.StepFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserPrefsStore;

/**
 * The main screen with the backend stand-in down, so that its tabs come from the cache of an earlier load:
 * Chat (index 2), Walk (index 0) and Play (index 1, a tab with no page of its own), out of index order.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityCachedTabsTest {

    @Test
    public void eachTabShowsItsOwnPageWhateverOrderTheTabsCameIn() {
        new UserPrefsStore(RuntimeEnvironment.getApplication()).setTabsJson("[{\"index\":2,\"type\":1,\"id\":49,"
                + "\"title\":\"Chat\"},{\"index\":0,\"type\":1,\"id\":7,\"title\":\"Walk\"},"
                + "{\"index\":1,\"type\":3,\"id\":9,\"title\":\"Play\"}]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = activity.findViewById(R.id.ll_main_tabs);
        AppTestSupport.waitFor(() -> tabBar.getChildCount() == 3);

        // The bar is Walk, Play, Chat. Play has no page: Walk's page stays.
        tabBar.getChildAt(1).performClick();
        assertTrue(shownPage(activity) instanceof StepFragment);
        tabBar.getChildAt(2).performClick();
        assertTrue(shownPage(activity) instanceof SocialFragment);
    }

    @Test
    public void clearedTabsAreNotReadBack() {
        UserPrefsStore store = new UserPrefsStore(RuntimeEnvironment.getApplication());
        store.setTabsJson("[{\"index\":0,\"type\":1,\"id\":7,\"title\":\"Walk\"}]");
        store.clearTabsJson();

        assertEquals("", store.getTabsJson());
    }

    private static Fragment shownPage(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
