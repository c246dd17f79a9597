/*
 * Full-screen popup that pages through a list of URLs starting at a chosen index. The constructor
 * inflates the pager layout, attaches a VP2Adapter built over urlList, and moves to the requested
 * page. It then sets up the window to fill the screen, take focus and respond to touches outside
 * it.
 */
package cn.cyrotec.newborn.index.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.VP2Adapter;

import java.util.List;

/**
 * @desc：ViewPagePop
 */

public class ViewPagerPop extends PopupWindow {
    private View view;
    private ViewPager mViewPager;

    public ViewPagerPop(Context mContext, List<String> urlList, int position) {
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_viewpager_img, null);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mViewPager.setAdapter(new VP2Adapter(mContext, urlList));
        // This is set after the adapter so the page exists; ViewPager clamps an out-of-range
        // position to the valid page range.
        mViewPager.setCurrentItem(position);
        setContentView(view);
        // 设置宽
        setWidth(LayoutParams.MATCH_PARENT);
        // 设置高
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background, together with outside touch, lets a tap outside the window
        // dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
    }
}
