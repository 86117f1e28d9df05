/*
 * List adapter for the page-information tab. It keeps its own list of maps, and each row shows a
 * map's "key" and "data" entries. Rows are recycled through a view holder stored as the view's
 * tag.
 */
package com.example.func_shymodule.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.func_shymodule.R;
import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;
import java.util.HashMap;

public class SHYDebugInforAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private LayoutInflater inflater = null;

    public SHYDebugInforAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given entries into the adapter's own list, so later additions or removals in the
     * caller's list do not show until setItems runs again. Null clears the list and still notifies
     * the view.
     */
    public void setItems(ArrayList<HashMap<String, String>> items) {
        this.items.clear();
        if (items == null) {
            this.notifyDataSetChanged();
            return;
        }
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QLog.e("SHYDebugInforAdapter", "getView position:" + position);
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. The holder kept as the tag
        // avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shy_debug_listitem, parent, false);
            holder = new ViewHolder();
            holder.keyView = convertView.findViewById(R.id.key);
            holder.valueView = convertView.findViewById(R.id.value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, String> item = getItemAt(position);
        // A missing entry gives null, which TextView shows as empty text.
        String key = item.get("key");
        String value = item.get("data");
        holder.keyView.setText(key);
        holder.valueView.setText(value);
        return convertView;
    }

    /**
     * An index past the end returns an empty map instead of throwing, so getView draws a blank
     * row. For example, with 3 items, index 3 yields an empty map.
     */
    private HashMap<String, String> getItemAt(int index) {
        if (index >= items.size()) {
            return new HashMap<String, String>();
        }
        return items.get(index);
    }

    private class ViewHolder {
        TextView keyView;
        TextView valueView;
    }
}
