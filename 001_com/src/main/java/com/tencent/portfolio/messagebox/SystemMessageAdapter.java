/*
 * Binds system messages to plain rows of title, formatted time and content, with no tap handling.
 * MessageListActivity creates this adapter for the "system" sender. The RecyclerView callbacks
 * delegate to inflateViewHolder and bindViewHolder, which work only with the inner ViewHolder.
 */
package com.tencent.portfolio.messagebox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.messagebox.data.MessageListItem;

import java.util.List;

/**
 * 系统消息的适配器
 */
public class SystemMessageAdapter extends MessageBaseAdapter<RecyclerView.ViewHolder> {
    public SystemMessageAdapter(Context context, List items) {
        super(context, items);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.system_message_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        MessageListItem item = items.get(position);
        // A null entry returns early, so the recycled row keeps its previous text.
        if (item == null) {
            return;
        }

        holder.titleView.setText(item.title);
        holder.timeView.setText(MessageHelper.formatTime(item.time));
        holder.contentView.setText(item.content);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.messagecenter_item_title_text);
            timeView = (TextView) itemView.findViewById(R.id.messagecenter_item_time_text);
            contentView = (TextView) itemView.findViewById(R.id.messagecenter_item_content_text);
        }
    }
}
