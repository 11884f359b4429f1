/*
 * Hosts tab fragments in a bare FragmentActivity and checks them. The drink tab's wrapper must
 * hold a DrinkFragment as its first child. The social tab must show the topic rows and state text
 * that its listener methods are given.
 */
package com.quavafen.stepaward.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gmiles.drinkcounter.ui.DrinkFragment;
import com.obraren.sociallib.R;
import com.obraren.sociallib.bean.TopicRecordListBean;
import com.obraren.sociallib.fragment.SocialNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {

    /**
     * Adds the fragment to the content view and commits synchronously, so its view exists when
     * this returns.
     */
    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void drinkTabHoldsTheDrinkCounter() {
        DrinkWrapperFragment page = host(new DrinkWrapperFragment());
        // Runs the wrapper's own pending child transactions, so its inner fragment is attached
        // before the check.
        page.getChildFragmentManager().executePendingTransactions();

        assertTrue(page.getChildFragmentManager().getFragments().get(0) instanceof DrinkFragment);
    }

    @Test
    public void socialTabShowsWhatItsListenersAreTold() {
        SocialNewFragment page = host(new SocialNewFragment());
        TextView state = page.requireView().findViewById(R.id.tv_social_state);
        LinearLayout rows = page.requireView().findViewById(R.id.ll_social_rows);

        TopicRecordListBean.TopicRecordBean topic = new TopicRecordListBean.TopicRecordBean();
        topic.setTitle("Morning walk");
        // One topic gives one row, whose title is the topic's title.
        page.onLoadTopicList(List.of(topic));
        assertEquals("Morning walk",
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_topic_title)).getText().toString());

        // An empty list removes every row and puts the empty-list text in the state view.
        page.onLoadTopicList(List.of());
        assertEquals(0, rows.getChildCount());
        assertEquals(page.getString(R.string.social_empty), state.getText().toString());

        // A publish failure replaces the state text with the failure text.
        page.onPublishFailed();
        assertEquals(page.getString(R.string.social_publish_failed), state.getText().toString());
    }
}
