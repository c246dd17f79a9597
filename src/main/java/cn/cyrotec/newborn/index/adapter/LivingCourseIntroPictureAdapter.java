/*
 * Picture grid for the course intro: it reuses the actor binding and changes only the row layout.
 */
package cn.cyrotec.newborn.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.bean.ActorBean;

import java.util.List;

/**
 * 课程介绍中的图片
 */
public class LivingCourseIntroPictureAdapter extends LivingCourseIntroActorAdapter {

    public LivingCourseIntroPictureAdapter(List<ActorBean> list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the layout differs; if it has no name view, the parent's binding skips the name.
        return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_picture, parent, false)) {
        };
    }
}
