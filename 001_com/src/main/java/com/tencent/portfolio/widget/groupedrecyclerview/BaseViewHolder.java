/*
 * A ViewHolder that looks up child views by id once and caches them in a SparseArray. Its setters
 * for text, text colour and background colour return the holder, so calls can be chained.
 */
package com.tencent.portfolio.widget.groupedrecyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组列表的 ViewHolder，按 id 缓存子 View
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        // A lookup that finds nothing stores null, and get treats null as not cached, so it
        // searches again next time. The cast is unchecked: asking for the wrong view type fails
        // with ClassCastException in the caller.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        TextView view = get(id);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        TextView view = get(id);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int id, int color) {
        View view = get(id);
        view.setBackgroundColor(color);
        return this;
    }
}
