/*
 * Pages a list of image URLs: instantiateItem makes a fresh ImageView per page, sets its scale
 * from the overridable scaleType hook, loads the URL into it with Glide, adds it to the container
 * and returns the view itself as the page key. Because the key is the view, isViewFromObject
 * compares by identity and destroyItem removes that same view. A tap passes the page's position to
 * the listener when one is set.
 */
package cn.cyrotec.newborn.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cyrotec.newborn.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One picture page per URL; a tap reports the page.
 */
public class VPAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> list;
    /**
     * Read at tap time, so a listener set after pages exist still gets their taps; null leaves
     * taps unhandled.
     */
    private onVPItemClickListener mOnVPItemClickListener;

    public interface onVPItemClickListener {
        void onVPItemClick(int position);
    }

    public VPAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnVPItemClickListener(onVPItemClickListener onVPItemClickListener) {
        mOnVPItemClickListener = onVPItemClickListener;
    }

    /** How a page fits its picture into the pager. */
    protected ImageView.ScaleType scaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(scaleType());
        // One drawable shows both while loading and after a failed load.
        Glide.with(context).load(list.get(position))
                .placeholder(R.mipmap.normal_bg_2)
                .error(R.mipmap.normal_bg_2)
                .crossFade()
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnVPItemClickListener != null) {
                    mOnVPItemClickListener.onVPItemClick(position);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
