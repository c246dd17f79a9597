/*
 * Converts dp and sp to pixels by density and scaled density, rounding to the nearest pixel, and
 * gives the screen width in pixels.
 */
package com.cyrotec.smile.baseutilelib;

import android.content.Context;

/**
 * 功能：尺寸换算
 */

public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        // 10 dp at density 1.5 gives 15 px; 3 dp at 0.75 gives 2.25, rounded to 2.
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }

    public static int sp2px(Context context, float spValue) {
        return Math.round(spValue * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
