/*
 * Same picture pager as VPAdapter, but each picture is scaled to fit inside its page with its
 * aspect kept instead of being cropped.
 */
package cn.cyrotec.newborn.widget;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * The full-screen picture pager: whole pictures, not cropped.
 */
public class VP2Adapter extends VPAdapter {

    public VP2Adapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected ImageView.ScaleType scaleType() {
        return ImageView.ScaleType.FIT_CENTER;
    }
}
