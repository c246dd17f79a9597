/*
 * Holds the caller's list by reference and sizes the list from it. Each bind delegates to
 * showBindViewHolder and attaches a click handler that reports the position to an optional
 * listener.
 */
package cn.cyrotec.newborn.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * 列表适配器：子类只负责绑定数据，条目点击报告数据位置
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not copied, so edits made to it elsewhere, for example by ListViewHelper, appear after a
     * notify call.
     */
    private List mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public BaseListAdapter(List list, Context context) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    /**
     * Unchecked cast of the raw list: the caller picks E, and a wrong choice only fails when an
     * element is used.
     */
    public <E> List<E> getEList() {
        return mList;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnRecyclerViewItemClickListener = listener;
    }

    public abstract void showBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        showBindViewHolder(holder, position);
        // A new handler is set on each bind and reports the position given at that bind. The
        // listener is checked at click time, so it may be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRecyclerViewItemClickListener != null) {
                    mOnRecyclerViewItemClickListener.onItemClickEvent(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, or this throws.
        return mList.size();
    }
}
