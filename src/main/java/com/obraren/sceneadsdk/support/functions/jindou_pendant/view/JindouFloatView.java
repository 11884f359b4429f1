package com.obraren.sceneadsdk.support.functions.jindou_pendant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import unnamed.StatisticsUtils;

/**
 * The coin pendant that floats over a page: it shows once a page starts it, and a tap takes it away.
 */
public class JindouFloatView extends AppCompatTextView {

    private SceneAdPath path;

    public JindouFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            StatisticsUtils.trackClick(path == null ? "" : path.getPositionId(), "jindou_pendant");
            setVisibility(View.GONE);
        });
    }

    public void startListener(SceneAdPath path) {
        this.path = path;
        setVisibility(View.VISIBLE);
    }
}
