/*
 * Converts between dp and pixels using the system display density, rounding to the nearest whole
 * pixel.
 */
package com.obraren.sceneadsdk.adcore.utils.graphics;

import android.content.res.Resources;

/**
 * Pixels and density-independent pixels of this screen.
 */
public class PxUtils {

    public static int dip2px(float dip) {
        // At density 3.0, 10.2 dp gives 30.6, which rounds to 31 px.
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int px2dip(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
