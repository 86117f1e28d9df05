/*
 * List adapter for the JS-call tab. It matches the page-information adapter except that it shows
 * its items in reverse order, with the last entry at the top, and it inflates its own row layout.
 * Entries are read through the "key" and "data" map keys.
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

public class SHYDebugJsAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private LayoutInflater inflater = null;

    public SHYDebugJsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null clears the list and notifies the view. Otherwise the entries are copied into the
     * adapter's list, replacing the previous set.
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
        QLog.e("SHYDebugJsAdapter", "getView position:" + position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shy_debug_js_listitem, parent, false);
            holder = new ViewHolder();
            holder.keyView = convertView.findViewById(R.id.key);
            holder.valueView = convertView.findViewById(R.id.value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, String> item = getItemAt(position);
        String key = item.get("key");
        String value = item.get("data");
        holder.keyView.setText(key);
        holder.valueView.setText(value);
        return convertView;
    }

    private HashMap<String, String> getItemAt(int index) {
        // Maps a list position to the reversed index: with 5 items, position 0 reads index 4 and
        // position 4 reads index 0.
        int adjustedIndex = items.size() - index - 1;
        // A position at or beyond the count gives a negative index and returns an empty map, which
        // draws a blank row. A negative position gives an index at or past the size and is caught
        // by the same test.
        if (adjustedIndex >= items.size() || adjustedIndex < 0) {
            return new HashMap<String, String>();
        }
        return items.get(adjustedIndex);
    }

    private class ViewHolder {
        TextView keyView;
        TextView valueView;
    }
}
