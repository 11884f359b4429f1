/*
 * Sets a placeholder view's height to the platform's status_bar_height dimension, which is looked
 * up by name at run time.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fits a placeholder view to the height of the status bar.
 */
public class StatusBarUtils {

    public static void adaptStatusBar(Context context, View statusBar) {
        if (context == null || statusBar == null) {
            return;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        // getIdentifier returns 0 when the dimension is not found, and then the height falls to 0;
        // the view must already have layout params.
        params.height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        statusBar.setLayoutParams(params);
    }
}
