/*
 * Adapts the script call log to two-column rows in reverse order, newest entry first. Rows are
 * recycled through a holder. Here the key column, not the data column, is turned into a date when
 * it is a long digit string; the data column is always shown raw.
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
 * ClassName       SHYDebugJsAdapter
 * <br/>PackageName 	com.example.funcshymodule.widget
 * <br/>Description 	显示js调用日志的adapter
 *
 */
public class SHYDebugJsAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    private LayoutInflater inflater = null;

    public SHYDebugJsAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Same replace-and-notify rule as the page adapter: entries are copied into the adapter's own
     * list, and null clears it.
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
        QLog.e("SHYDebugJsAdapter", "getView position:" + position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shy_debug_js_listitem, parent, false);
            holder = new ViewHolder();
            holder.keyView = (TextView) convertView.findViewById(R.id.key);
            holder.valueView = (TextView) convertView.findViewById(R.id.value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, String> data = getItemAt(position);
        String key = data.get("key");

        try {
            // 较长的数字按毫秒时间戳显示为日期
            if(ValueUtils.isNumeric(key) && key.length() > 11) {
                long dataTime= Long.parseLong(key);
                Calendar nowcal = Calendar.getInstance();
                nowcal.setTimeInMillis(dataTime);

                Date nowdate = nowcal.getTime();
                final SimpleDateFormat DATE_FORMAT_DATETIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                holder.keyView.setText(DATE_FORMAT_DATETIME.format(nowdate));
            } else {
                holder.keyView.setText(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.keyView.setText(key);
        }

        String value = data.get("data");
        holder.valueView.setText(value);

        return convertView;
    }

    /**
     * 倒序取数据，最新的日志显示在最前
     */
    private HashMap<String, String> getItemAt(int position) {
        // Mirrors the position: with 5 items, position 0 reads index 4 and position 4 reads index
        // 0, so the most recently appended log shows at the top.
        int srcPos = items.size() - position - 1;
        // Out-of-range positions, such as position 5 of 5 (which gives -1), return an empty map
        // and a blank row.
        if(srcPos >= items.size() || srcPos < 0) {
            return new HashMap<String, String>();
        }
        return items.get(srcPos);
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
