/*
 * Keeps a list of items for a list-view adapter whose subclasses build the row views. setItems
 * copies the given items into an adapter-owned list. clear drops that list, so getCount falls back
 * to 0. getItemId uses the row position as the id.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FinanceBaseAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;


    /**
     * The argument must not be null, because ArrayList.addAll throws on null. The existing list
     * object is reused, so later changes to the caller's list do not reach the adapter.
     */
    public void setItems(List<T> objects) {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<T>();
        }
        items.addAll(objects);
    }

    /**
     * You can called this function in onDestroy .
     */
    public void clear() {

        if (items != null) {
            items.clear();
            items = null;
        }
    }

    /**
     * Returns the live list rather than a copy, or null after clear or before the first setItems.
     */
    public List<T> getItems() {
        if (items != null) {
            return items;
        }
        return null;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
