/*
 * Supplies a pull-to-refresh header: it inflates a layout with a text label and a GIF icon,
 * optionally shows a top spacer, and reacts only to refresh state changes by swapping the label
 * and restarting or stopping the GIF. Drag, release, colour and horizontal callbacks are left
 * empty, and after a refresh ends the layout waits before springing back.
 */
package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obraren.stepaward.business.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.RefreshHeader;
import unnamed.RefreshKernel;
import unnamed.RefreshLayout;

public class XmailiHeader extends RelativeLayout implements RefreshHeader {

    private TextView refreshContentView;
    private GifImageView refreshIconView;
    /**
     * Read by initViews to show or hide the top spacer; only the two-argument constructor sets it,
     * so every other constructor leaves the spacer gone.
     */
    private boolean showTopEmpty;

    public XmailiHeader(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflates header_leaf straight into this view and caches the label and icon that
     * onStateChanged updates; showTopEmpty must already be set, because the spacer's visibility is
     * decided only here.
     */
    private void initViews(Context context) {
        View rootView = View.inflate(context, R.layout.header_leaf, this);
        View topEmptyView = rootView.findViewById(R.id.top_empty_view);
        topEmptyView.setVisibility(showTopEmpty ? VISIBLE : GONE);

        refreshContentView = rootView.findViewById(R.id.tv_refresh_content);
        refreshIconView = rootView.findViewById(R.id.iv_refresh_icon);
    }

    public XmailiHeader(Context context, boolean showTopEmpty) {
        super(context);
        // Assigned before initViews so the inflated spacer sees the requested value.
        this.showTopEmpty = showTopEmpty;
        initViews(context);
    }

    public XmailiHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public XmailiHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style, so the refresh layout moves this header along with the content as it is
        // pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only Refreshing and PullDownToRefresh are handled, and every other state leaves the
        // label and GIF as they were. Both branches cast the icon's drawable to GifDrawable, so
        // iv_refresh_icon must hold a GIF drawable or the cast throws.
        switch (newState) {
            case Refreshing:
                refreshContentView.setText("正在刷新");
                ((GifDrawable) refreshIconView.getDrawable()).reset();
                break;
            case PullDownToRefresh:
                // Pulling down stops the GIF, and entering Refreshing resets it so the animation
                // replays from its first frame.
                refreshContentView.setText("松开立即刷新");
                ((GifDrawable) refreshIconView.getDrawable()).stop();
                break;
        }
    }
}
