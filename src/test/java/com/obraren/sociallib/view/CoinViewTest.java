/*
 * Checks, with Robolectric and native graphics, that CoinView shows one coin per day and colours
 * the line between coins by how many days are signed. The first test sets every day count from
 * zero to seven, then two values out of range. For each count it compares each coin's drawable and
 * samples the line bitmap halfway between each pair of neighbouring coins. The second test sets
 * the count while the strip's parent is GONE and checks that the line and coins are drawn once the
 * parent becomes visible.
 */
package com.obraren.sociallib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obraren.sociallib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The seven-day strip: each day's coin, and the line behind the coins, drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoinViewTest {

    /**
     * Colour that the line bitmap is expected to have in a gap before the last signed coin;
     * UNSIGNED is the colour expected in a gap after it.
     */
    private static final int SIGNED = 0xFFFEF29C;
    private static final int UNSIGNED = 0xFFFFAB00;

    @Test
    public void theStripMarksTheSignedDaysFromNoneToSeven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoinView coinView = new CoinView(activity);
        activity.setContentView(coinView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs pending main-looper work, so the strip is laid out and its line bitmap is drawn
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 of the cells is the line image and children 1 to 7 are the day cells, each
        // holding its coin at R.id.image.
        ViewGroup cells = (ViewGroup) coinView.getChildAt(0);
        Bitmap line = ((BitmapDrawable) ((ImageView) cells.getChildAt(0)).getDrawable()).getBitmap();

        // 8 and then -1 are out of range, and the strip keeps its seven days.
        for (int days : new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, -1}) {
            coinView.setSignedDayNum(days);
            shadowOf(Looper.getMainLooper()).idle();
            // Expected count: a negative value shows as 7 and a value above 7 is capped, so both 8
            // and -1 give 7.
            int shown = days < 0 ? 7 : Math.min(days, 7);
            assertEquals(shown, coinView.getSignedDayNum());
            for (int i = 0; i < 7; i++) {
                ImageView icon = cells.getChildAt(i + 1).findViewById(R.id.image);
                int coin = i < shown ? R.drawable.coin_signed : R.drawable.coin;
                assertEquals(activity.getDrawable(coin).getConstantState(), icon.getDrawable().getConstantState());
            }
            // Between two coins the line has the signed colour up to the last signed coin (on the
            // seventh day it stops at the last coin) and the unsigned colour after it.
            for (int gap = 0; gap < 6; gap++) {
                ImageView left = cells.getChildAt(gap + 1).findViewById(R.id.image);
                // The sample x is halfway between two coin centres; for example, centres 40 and
                // 120 give x = 80.
                int x = (centre(left) + centre(cells.getChildAt(gap + 2).findViewById(R.id.image))) / 2;
                // Gap g counts as signed only when g < min(shown, 6). With 3 days, gaps 0 to 2 are
                // signed and gaps 3 to 5 are not; with 7 days, all six gaps are signed.
                assertEquals("days " + days + ", gap " + gap, gap < Math.min(shown, 6) ? SIGNED : UNSIGNED,
                        line.getPixel(x, left.getHeight() / 2));
            }
        }
    }

    @Test
    public void aStripAttachedWhileHiddenIsDrawnOnceShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout hidden = new FrameLayout(activity);
        hidden.setVisibility(View.GONE);
        CoinView coinView = new CoinView(activity);
        hidden.addView(coinView);
        activity.setContentView(hidden);
        // The count is set while the parent is GONE, before the strip has had any layout.
        coinView.setSignedDayNum(3);
        shadowOf(Looper.getMainLooper()).idle();

        hidden.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup cells = (ViewGroup) coinView.getChildAt(0);
        // A non-null line drawable shows that the line was drawn after the parent became visible.
        assertNotNull(((ImageView) cells.getChildAt(0)).getDrawable());
        ImageView third = cells.getChildAt(3).findViewById(R.id.image);
        assertEquals(activity.getDrawable(R.drawable.coin_signed).getConstantState(), third.getDrawable().getConstantState());
    }

    /**
     * The icon's centre x in the cells' coordinates: its cell's left, plus the icon's left within
     * that cell, plus half the icon's width.
     */
    private static int centre(ImageView icon) {
        return ((ViewGroup) icon.getParent()).getLeft() + icon.getLeft() + icon.getWidth() / 2;
    }
}
