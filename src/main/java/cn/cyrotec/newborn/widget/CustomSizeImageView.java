package cn.cyrotec.newborn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The page image of the live-class pager.
 */
public class CustomSizeImageView extends ImageView {

    public CustomSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
