/*
 * Base adapter holding the context and message list that subclasses bind from; the item count is 0
 * when the list is null.
 */
package com.tencent.portfolio.messagebox;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.messagebox.data.MessageListItem;

import java.util.List;

public abstract class MessageBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Context context;
    public List<MessageListItem> items;

    public MessageBaseAdapter(Context context, List<MessageListItem> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * Empties the caller's list in place, since the constructor keeps that same reference.
     */
    public void clearItems(){
        if (items != null) {
            items.clear();
        }
    }
}
