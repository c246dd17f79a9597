/*
 * Fades and shrinks ViewPager pages by their distance from the centre: the page at position 0 is
 * fully opaque at full size, a page one width away on either side falls to 0.5 alpha and 0.8
 * scale, and pages farther off stay at that floor.
 */
package cn.cyrotec.newborn.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaTransformer implements ViewPager.PageTransformer {

    private float MINALPHA = 0.5f;
    private float MINALSize = 0.8f;


    @Override
    public void transformPage(View page, float position) {
        if (!(position < -1) && !(position > 1)) {  // 页面在 -1 到 1 之间时按离中心的距离渐变
            if (position < 0) {
                // 1 + position is the closeness to centre; at position -0.5 alpha is 0.5 + 0.5 *
                // 0.5 = 0.75 and scale 0.8 + 0.5 * 0.2 = 0.9.
                page.setAlpha(MINALPHA + (1 + position) * (1 - MINALPHA));
                page.setScaleX(MINALSize + (1 + position) * (1 - MINALSize));
                page.setScaleY(MINALSize + (1 + position) * (1 - MINALSize));
            } else {
                page.setAlpha(MINALPHA + (1 - position) * (1 - MINALPHA));
                page.setScaleX(MINALSize + (1 - position) * (1 - MINALSize));
                page.setScaleY(MINALSize + (1 - position) * (1 - MINALSize));
            }
        } else {
            page.setAlpha(MINALPHA);
            page.setScaleX(MINALSize);
            page.setScaleY(MINALSize);
        }

    }
}
