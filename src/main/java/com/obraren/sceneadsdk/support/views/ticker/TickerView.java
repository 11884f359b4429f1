/*
 * Rolls numeric text from old to new: setText parses both as whole numbers and, when both parse,
 * differ and the view is attached to a window, counts between them over 600 ms, rewriting the text
 * each frame.
 */
package com.obraren.sceneadsdk.support.views.ticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view for a number: a new number rolls up or down from the one shown.
 */
public class TickerView extends AppCompatTextView {

    private ValueAnimator animator;

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        Long from = number(getText());
        Long to = number(text);
        // Cancelling first keeps a running roll from overwriting the new text with frames of the
        // old one.
        if (animator != null) {
            animator.cancel();
        }
        if (from == null || to == null || from.equals(to) || !isAttachedToWindow()) {
            super.setText(text, type);
            return;
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(600);
        // Frames call super.setText, not this override, so a roll does not restart itself; a frame
        // value of 12.6 shows as 13.
        animator.addUpdateListener(a -> super.setText(String.valueOf(Math.round((float) a.getAnimatedValue())), type));
        animator.start();
    }

    /**
     * Null for null or any text that is not a plain long, such as "1,200" or "12.5", which makes
     * setText skip the animation.
     */
    private static Long number(CharSequence text) {
        try {
            return text == null ? null : Long.parseLong(text.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
