/*
 * Backs the message box home page RecyclerView. Each row shows one box's name, latest message,
 * formatted time and unread count, and a tap opens MessageListActivity for that box. setItems
 * replaces the whole list and redraws every row.
 */
package com.tencent.portfolio.messagebox;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.messagebox.data.MessageBoxItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息盒子首页的消息箱列表: 每行显示消息箱名称, 最新一条消息, 时间和未读数; 点击进入该消息箱的消息列表.
 */
public class MessageBoxAdapter extends RecyclerView.Adapter<MessageBoxAdapter.ViewHolder> {
    private final Context context;
    private final List<MessageBoxItem> items = new ArrayList<>();

    public MessageBoxAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given boxes into the adapter's own list, so later changes to the caller's list
     * don't show until the next call; null just empties the list.
     */
    public void setItems(List<MessageBoxItem> boxes) {
        items.clear();
        if (boxes != null) {
            items.addAll(boxes);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_box_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MessageBoxItem item = items.get(position);
        holder.nameView.setText(item.name);
        // The raw time text is shortened by MessageHelper.formatTime according to how recent it
        // is.
        holder.timeView.setText(MessageHelper.formatTime(item.time));
        holder.contentView.setText(item.content);
        // Both branches set visibility because the holder may earlier have shown another box's
        // badge.
        if (item.unreadCount > 0) {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(String.valueOf(item.unreadCount));
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a tap always uses the box captured for this
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showActivity needs an Activity, so a tap does nothing when the adapter was built
                // with any other context.
                if (!(context instanceof Activity)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The box's sender and name are passed under MessageListActivity's bundle keys.
                bundle.putString(MessageListActivity.BUNDLE_KEY_BOX_SENDER, item.sender);
                bundle.putString(MessageListActivity.BUNDLE_KEY_BOX_NAME, item.name);
                TPActivityHelper.showActivity((Activity) context, MessageListActivity.class, bundle);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView timeView;
        final TextView contentView;
        final TextView unreadView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.message_box_item_name);
            timeView = (TextView) itemView.findViewById(R.id.message_box_item_time);
            contentView = (TextView) itemView.findViewById(R.id.message_box_item_content);
            unreadView = (TextView) itemView.findViewById(R.id.message_box_item_unread);
        }
    }
}
