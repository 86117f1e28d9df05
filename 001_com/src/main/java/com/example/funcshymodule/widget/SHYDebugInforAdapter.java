/*
 * Adapts a list of key/data string maps to two-column rows for the page data tab. setItems
 * replaces the contents and notifies the list. getView reuses row views through a holder and shows
 * the value as a date when it looks like a millisecond timestamp.
 */
package com.example.funcshymodule.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.funcshymodule.R;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.utils.ValueUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * ClassName       SHYDebugInforAdapter
 * <br/>PackageName 	com.example.funcshymodule.widget
 * <br/>Description 	显示页面信息的adapter
 *
 */
public class SHYDebugInforAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    private LayoutInflater inflater = null;

    public SHYDebugInforAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given entries into the adapter's own list, while the maps themselves stay shared.
     * Null empties the list, and both paths notify so the list redraws.
     */
    public void setItems(ArrayList<HashMap<String, String>> infor) {
        items.clear();
        if(infor == null) {
            notifyDataSetChanged();
            return;
        }
        items.addAll(infor);
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        QLog.e("SHYDebugInforAdapter", "getView position:" + position);

        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so the child lookups happen only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shy_debug_listitem, parent, false);
            holder = new ViewHolder();
            holder.keyView = (TextView) convertView.findViewById(R.id.key);
            holder.valueView = (TextView) convertView.findViewById(R.id.value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, String> data = getItemAt(position);
        String key = data.get("key");
        String value = data.get("data");

        holder.keyView.setText(key);
        try {
            // 较长的数字按毫秒时间戳显示为日期
            if(ValueUtils.isNumeric(value) && value.length() > 11) {
                long dataTime= Long.parseLong(value);
                Calendar nowcal = Calendar.getInstance();
                nowcal.setTimeInMillis(dataTime);

                Date nowdate = nowcal.getTime();
                final SimpleDateFormat DATE_FORMAT_DATETIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                holder.valueView.setText(DATE_FORMAT_DATETIME.format(nowdate));
            } else {
                holder.valueView.setText(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.valueView.setText(value);
        }

        return convertView;
    }

    private HashMap<String, String> getItemAt(int position) {
        // A position past the end yields an empty map, so both fields read null and the row shows
        // no text.
        if(position >= items.size()) {
            return new HashMap<String, String>();
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView keyView;
        TextView valueView;
    }
}
