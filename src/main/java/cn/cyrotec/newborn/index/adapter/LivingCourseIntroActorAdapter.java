/*
 * Binds an optional name and a centre-cropped image for each ActorBean.
 */
package cn.cyrotec.newborn.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseListAdapter;
import cn.cyrotec.newborn.bean.ActorBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 课程介绍中的主讲人：头像、名字
 */
public class LivingCourseIntroActorAdapter extends BaseListAdapter {

    public LivingCourseIntroActorAdapter(List<ActorBean> list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_actor, parent, false)) {
        };
    }

    @Override
    public void showBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActorBean bean = (ActorBean) getEList().get(position);
        TextView name = holder.itemView.findViewById(R.id.name);
        // The null check lets layouts without a name view reuse this binding.
        if (name != null) {
            name.setText(bean.getName());
        }
        // Loads the resource url; the same fallback image shows while loading and on failure.
        Glide.with(getContext()).load(bean.getResourcesurl()).placeholder(R.mipmap.normal_bg_2)
                .error(R.mipmap.normal_bg_2).centerCrop().into((ImageView) holder.itemView.findViewById(R.id.img));
    }
}
