/*
 * Binds news items to list rows. Each row shows title, source and a short time, and the title
 * colour follows the shared read state. Rows are reused through a holder stored as the view tag.
 * The item list is held by reference, so callers must call notifyDataSetChanged after changing it
 * or calling setItems.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NewsSunclassListAdapter extends BaseAdapter {

    public NewsSunclassListAdapter(Context context, ArrayList<CEachNews2ListItem> items, String tag)
    {
        this.items = items;
        this.context = context;
        this.tag = tag;

    }
    public void setItems(ArrayList<CEachNews2ListItem> items)
    {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Reads items without a null check, so the adapter needs a non-null list before the
        // ListView asks for its count.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the count return null instead of throwing.
        return (items != null && position < getCount() ? items.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHodler hodler = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.news2_subclass_list_item_old_style, null);
            hodler = new ViewHodler();
            hodler.titleView = (TextView) convertView.findViewById(R.id.item_title);
            hodler.subtitleView = (TextView) convertView.findViewById(R.id.item_subtitle);
            hodler.timeView = (TextView) convertView.findViewById(R.id.item_time);
            hodler.sourceView = (TextView) convertView.findViewById(R.id.item_source);
            convertView.setTag(hodler);
            // The subtitle is hidden only when a row is created; reused rows keep that state,
            // because getView never shows it again.
            hodler.subtitleView.setVisibility(View.GONE);
        }
        else
        {
            hodler = (ViewHodler) convertView.getTag();
        }
        CEachNews2ListItem item = items.get(position);
        // For a null item the row is returned without being rebound.
        if (item != null)
        {
            hodler.titleView.setText(item.newsTitle);
            if (CNews2Column.shared().hasReadNews(item.newsID))
            {
                hodler.titleView.setTextColor(context.getResources().getColor(R.color.news_column_listview_item_newsTitle_text_color_readed_night));
            }
            else
            {
                hodler.titleView.setTextColor(context.getResources().getColor(R.color.news_column_listview_item_newsTitle_text_color_light));
            }
            hodler.timeView.setText(formatTime(item.newsTimestamp));
            hodler.sourceView.setText(item.source);
        }
        return convertView;
    }

    public class ViewHodler {
        TextView titleView;
        TextView subtitleView;
        TextView timeView;
        TextView sourceView;
    }

    private ArrayList<CEachNews2ListItem> items;
    private Context context;
    private String tag;


    /**
     * Returns a short display time from seconds since the epoch. The checks run in order: before
     * the start of this year gives yyyy-MM-dd (characters 0–10); from yesterday's midnight up to
     * today's gives "昨天"; from today's midnight on gives HH:mm (11–16). Anything else, earlier
     * this year, gives MM-dd (5–10). The long literal 1000l keeps the multiplication in long, so
     * second values do not overflow int.
     */
    private String formatTime(int timestampInSeconds)
    {
        String formatTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date nowDate = new Date((long) timestampInSeconds * 1000);
        String formatDate = sdf.format(nowDate);

        if (timestampInSeconds * 1000l<getYearStartMillis())
        {
            formatTime =  formatDate.substring(0, 10);
        }
        else if (timestampInSeconds*1000l < getTodayStartMillis() && timestampInSeconds * 1000l >= getYesterdayStartMillis())
        {
            formatTime = "昨天";
        }
        else if (timestampInSeconds * 1000l >= getTodayStartMillis()){
            formatTime = formatDate.substring(11, 16);
        }
        else
        {
            formatTime = formatDate.substring(5, 10);
        }
        return formatTime;
    }

    /**
     * Midnight today in the default time zone, in epoch milliseconds.
     */
    public long getTodayStartMillis(){
        Calendar date = Calendar.getInstance();
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.SECOND,0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.MILLISECOND, 0);

        return date.getTime().getTime();
    }
    public long getYesterdayStartMillis(){
        long timestamp = this.getTodayStartMillis();
        // Yesterday's start is taken as exactly 24 hours before today's midnight.
        return timestamp - (long)24 * 60 * 60 * 1000;
    }
    /**
     * Midnight on January 1 of the current year in the default time zone, so dates from earlier
     * years keep their year in formatTime.
     */
    public long getYearStartMillis(){
        Calendar date = Calendar.getInstance();
        date.set(Calendar.MONTH, Calendar.JANUARY);
        date.set(Calendar.DATE, 1);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.SECOND,0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date.getTime().getTime();
    }
}
