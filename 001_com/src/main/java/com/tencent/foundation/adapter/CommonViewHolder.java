package com.tencent.foundation.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * View lookup for list rows: a row's sub-views are found by id once and kept in a SparseArray
 * held as the row view's tag, so rebinding a recycled row does no findViewById.
 */
public class CommonViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder;
        if (view.getTag() instanceof SparseArray) {
            holder = (SparseArray<View>) view.getTag();
        } else {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
