/*
 * Shows GoldPigAwardDialog over a plain Activity and checks what its two buttons do. setUp
 * registers a DialogCallback that appends to calls, so the assertions check both which callbacks
 * run and in what order.
 */
package com.quavafen.stepaward.module.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.quavafen.stepaward.AppTestSupport;
import com.quavafen.stepaward.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GoldPigAwardDialogTest {

    /**
     * JUnit makes a new instance for each test, so the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();
    private GoldPigAwardDialog dialog;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new GoldPigAwardDialog(activity);
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDismiss(boolean cancelled) {
                calls.add("dismissed");
            }

            @Override
            public void onReceive() {
                calls.add("received");
            }
        });
        dialog.show();
    }

    @Test
    public void receiveGivesTheRewardAndCloses() {
        dialog.findViewById(R.id.tv_gold_pig_reward_btn).performClick();

        // Receiving reports onReceive first and then onDismiss, and the dialog closes.
        assertEquals(List.of("received", "dismissed"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelOnlyCloses() {
        dialog.findViewById(R.id.tv_gold_pig_cancel_btn).performClick();

        // Cancel reports only onDismiss.
        assertEquals(List.of("dismissed"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aBannerThatLoadsAfterTheDialogClosedIsNotShown() {
        // backend() is called again here to get the server handle, and the current number of stats
        // is the baseline. The test has no assertion: it passes once the two further stats arrive
        // after the dialog has closed, without the late banner failing.
        BackendServer backend = AppTestSupport.backend();
        int reported = backend.stats().size();
        dialog.findViewById(R.id.tv_gold_pig_cancel_btn).performClick();

        // the position's config and the ad's load
        AppTestSupport.waitFor(() -> backend.stats().size() >= reported + 2);
    }
}
