/*
 * Drives XmailiHeader only through the RefreshHeader interface and checks that each new state sets
 * the header text and stops or starts the leaf GIF. The pull-down state sets one text with the GIF
 * stopped; the refreshing state sets another with the GIF running.
 */
package com.quavafen.stepaward.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.stepaward.business.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.droidsonroids.gif.GifDrawable;
import unnamed.RefreshHeader;

/**
 * The pull-to-refresh header, driven as a refresh layout drives it: through its interface.
 */
@RunWith(RobolectricTestRunner.class)
public class XmailiHeaderTest {

    @Test
    public void textAndLeafFollowTheRefreshStates() {
        RefreshHeader header = new XmailiHeader(RuntimeEnvironment.getApplication());
        TextView text = header.getView().findViewById(R.id.tv_refresh_content);
        // The cast fails unless the icon's drawable is a GifDrawable.
        GifDrawable leaf = (GifDrawable) ((ImageView) header.getView().findViewById(R.id.iv_refresh_icon)).getDrawable();

        // The arguments are the layout, the old state and the new state; the layout is null here,
        // so the header must not need it.
        header.onStateChanged(null, RefreshState.Refreshing, RefreshState.PullDownToRefresh);
        assertEquals("松开立即刷新", text.getText().toString());
        assertFalse(leaf.isRunning());

        header.onStateChanged(null, RefreshState.PullDownToRefresh, RefreshState.Refreshing);
        assertEquals("正在刷新", text.getText().toString());
        assertTrue(leaf.isRunning());
    }
}
