/*
 * Chat rows keyed by message type. addMessage appends a message and scrolls to it.
 */
package cn.cyrotec.newborn.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseListAdapter;
import cn.cyrotec.newborn.bean.Message;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 直播讨论：类型 201 为时间行，72 为他人的消息，284 为自己的消息
 */
public class LiveCourseChatAdapter extends BaseListAdapter {

    public LiveCourseChatAdapter(Context context, List<Message> list) {
        super(list, context);
    }

    public void addMessage(Message message, RecyclerView recyclerView) {
        getEList().add(message);
        // Example: with 3 messages the new one sits at index 3, so only that row is inserted and
        // bound.
        notifyItemInserted(getItemCount() - 1);
        recyclerView.scrollToPosition(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The message type doubles as the view type, so each kind gets its own recycled holders.
        return ((Message) getEList().get(position)).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 201 inflates the time row and 284 the own-message row; 72 and any other type inflate the
        // other-message row.
        int layout = viewType == 201 ? R.layout.item_chat_time : viewType == 284 ? R.layout.item_chat_own : R.layout.item_chat_other;
        return new RecyclerView.ViewHolder(getLayoutInflater().inflate(layout, parent, false)) {
        };
    }

    @Override
    public void showBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = (Message) getEList().get(position);
        // Time rows cast itemView itself to TextView, so the time layout's root must be a
        // TextView.
        if (message.getType() == 201) {
            ((TextView) holder.itemView).setText(message.getTime());
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(message.getUsername());
        ((TextView) holder.itemView.findViewById(R.id.content)).setText(message.getMessage());
        Glide.with(getContext()).load(message.getAvotar()).placeholder(R.mipmap.icon_head_normal)
                .error(R.mipmap.icon_head_normal).into((ImageView) holder.itemView.findViewById(R.id.img));
    }
}
