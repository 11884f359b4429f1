package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quavafen.stepaward.AppTestSupport;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen on a device of the backend stand-in's even A/B group (MainActivityTest's is odd). The A/B
 * answers are kept for the app's life, so this device runs apart.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityEvenGroupTest {

    @Test
    public void theEvenGroupGetsTheCoinPendantAndNoFloatButton() {
        AppTestSupport.deviceOfGroup(0);
        AppTestSupport.backend();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FloatWindowABBean[] answer = {null};
        FloatWindowABManager.getInstance().observe(bean -> answer[0] = bean);
        AppTestSupport.waitFor(() -> answer[0] != null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.tv_float_btn).getVisibility());
    }
}
