/*
 * A PagerAdapter that builds one page per LiveclassBean in the supplied list. instantiateItem
 * inflates the item layout and sets a vertical status label from the bean's status. It loads the
 * bean's background image into the page with Glide and wires image taps to the optional
 * onVPItemClickListener. The page view itself is returned as the page key, which is why
 * isViewFromObject compares by identity and destroyItem casts the key back to a View. The list is
 * held by reference, so changes to it are seen by getCount.
 */
package cn.cyrotec.newborn.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.bean.LiveclassBean;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class VPLiveAdapter extends PagerAdapter{

    private Context context;
    private float scale =0.0f;
    private List<LiveclassBean> list;
    private onVPItemClickListener mOnVPItemClickListener;

    public void setOnVPItemClickListener(onVPItemClickListener onVPItemClickListener) {
        mOnVPItemClickListener = onVPItemClickListener;
    }

    /**
     * Callback for a tap on a page image, given the page index.
     */
    public interface onVPItemClickListener{
        void onVPItemClick(int position);
    }

    public VPLiveAdapter(Context context, List<LiveclassBean> list) {
        this.context = context;
        this.list = list;
    }

    public VPLiveAdapter(Context context,List<LiveclassBean> list, float scale) {
        this(context,list);
        this.scale = scale;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated with no root, so it is not attached here. It is added to the
        // container further down.
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_live_viewpager,null);
        CustomTextView mTypeTv = (CustomTextView) view.findViewById(R.id.type);
        // The status is compared with equals on the returned value, so it must not be null. For
        // example, "1" shows the live label and "0" shows the not-live label.
        if(list.get(position).getStatus().equals("1")){
            // Each character is on its own line so that the label reads vertically.
            mTypeTv.setText("直\n播\n中");
        }else if(list.get(position).getStatus().equals("0")){
            mTypeTv.setText("未\n直\n播");
        }else {
            // Any status other than "1" or "0" hides the label completely.
            mTypeTv.setVisibility(View.GONE);
        }
        CustomSizeImageView mCustomSizeImageView = (CustomSizeImageView) view.findViewById(R.id.img);

        // The placeholder is shown while the image loads. The same image is used if loading fails.
        Glide.with(context).load(list.get(position).getClassbgimg())
                .placeholder(R.mipmap.normal_bg_2)
                .error(R.mipmap.normal_bg_2)
                .centerCrop().crossFade()
                .into(mCustomSizeImageView);
        mCustomSizeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so a listener set after the page was
                // built still gets the tap.
                if (mOnVPItemClickListener != null) {
                    mOnVPItemClickListener.onVPItemClick(position);
                }
            }
        });
        // The view must be in the container before it is returned, because destroyItem later
        // removes the same object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
