/*
 * Interpolates between two packed ARGB colour integers for Android property animations, blending
 * the alpha, red, green and blue bytes separately and repacking them.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class ColorEvaluator implements TypeEvaluator<Object> {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int start = (Integer) startValue;
        // The shift is signed, but masking with 0xff drops the sign bits, so an alpha above 0x7f
        // still reads as 0 to 255.
        int startA = start >> 24 & 0xff;
        int startR = start >> 16 & 0xff;
        int startG = start >> 8 & 0xff;
        int startB = start & 0xff;

        int end = (Integer) endValue;
        int endA = end >> 24 & 0xff;
        int endR = end >> 16 & 0xff;
        int endG = end >> 8 & 0xff;
        int endB = end & 0xff;

        // Each channel moves by fraction of its difference, truncated toward zero; e.g. fraction
        // 0.5 from 0x10 to 0x30 gives 0x10 + 16 = 0x20.
        startA += (int) (fraction * (endA - startA));
        startR += (int) (fraction * (endR - startR));
        startG += (int) (fraction * (endG - startG));
        startB += (int) (fraction * (endB - startB));

        return (startA << 24) | (startR << 16) | (startG << 8) | startB;
    }
}
