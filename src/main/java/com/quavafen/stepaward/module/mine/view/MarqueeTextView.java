/*
 * Keeps the text on one line as a marquee that repeats without end; scrolling follows the view's
 * selected state, which resumeScroll turns on and pauseScroll turns off.
 */
package com.quavafen.stepaward.module.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls while it is not paused.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat indefinitely.
        setMarqueeRepeatLimit(-1);
    }

    public void resumeScroll() {
        setSelected(true);
    }

    public void pauseScroll() {
        setSelected(false);
    }
}
