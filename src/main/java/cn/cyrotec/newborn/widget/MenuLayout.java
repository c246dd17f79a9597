package cn.cyrotec.newborn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One tab of the specialty screen: holds the tab's background, icon and top marker.
 */
public class MenuLayout extends FrameLayout {

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
