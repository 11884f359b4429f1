/*
 * A centered text view showing the retry message; a listener set on it runs on each tap, and hide
 * takes the view out of the layout.
 */
package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.quavafen.stepaward.R;

/**
 * Says that a page failed to load; a tap asks to load it again.
 */
public class LoadFailView extends AppCompatTextView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Built with an AttributeSet, as a layout inflater builds it.
     */
    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.load_failed_retry);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // Each call replaces the view's click listener, so only the last listener set runs on a
        // tap.
        setOnClickListener(v -> listener.onRefresh());
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden view takes no space.
        setVisibility(View.GONE);
    }
}
