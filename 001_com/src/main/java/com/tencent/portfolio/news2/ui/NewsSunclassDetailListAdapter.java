/*
 * Binds an ArrayList of CEachNews2ListItem entries to inflated list rows, caching each row's
 * TextViews in a ViewHodler stored as the row's tag so recycled rows skip findViewById. For each
 * row, getView sets the title, colours it by whether CNews2Column reports the news as read, turns
 * the seconds timestamp into a short label through formatTimestamp, and shows the abstract with
 * all whitespace stripped and cut to 40 characters, or hides it when empty. formatTimestamp
 * compares the time with midnight today, midnight yesterday and January 1 of this year, each
 * recomputed from the default Calendar on every call.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Context;
import android.text.TextUtils;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsSunclassDetailListAdapter extends BaseAdapter {

	/**
	 * Holds CEachNews2ListItem objects, cast in getView; it must not be null because getCount
	 * calls size() directly.
	 */
	private ArrayList items;
	private Context context;
	
	public NewsSunclassDetailListAdapter(Context context,ArrayList items)
	{
		this.items = items;
		this.context = context;
	}
	
	/**
	 * Only swaps the list reference; it does not call notifyDataSetChanged, so the list redraws
	 * only when the caller triggers it.
	 */
	public void setItems(ArrayList item)
	{
		items = item;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Row data is read straight from items in getView, so nothing relies on this returning an
		// element.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler retView;
		// A fresh row is inflated and its three views are looked up once, then reached through the
		// tag on later reuse.
		if (convertView == null) 
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.sunclass_detail_news_list_view_item, null);
			retView = new ViewHodler(this);
			retView.titleView = (TextView) convertView.findViewById(R.id.news_list_title);
			retView.abstractView = (TextView) convertView.findViewById(R.id.news_list_abstract);
			retView.timeView = (TextView) convertView.findViewById(R.id.news_list_time);
			convertView.setTag(retView);
		} else {
			retView = (ViewHodler) convertView.getTag();
		}
		
		CEachNews2ListItem cellData = (CEachNews2ListItem)items.get(position);
		// A null entry skips all binding for that row.
		if(cellData != null){
			retView.titleView.setText(cellData.newsTitle);
			if(CNews2Column.shared().hasReadNews(cellData.newsID)){
				retView.titleView.setTextColor(context.getResources().getColor(R.color.news_item_title_read));
			}else{
				retView.titleView.setTextColor(context.getResources().getColor(R.color.news_item_title_unread));
			}
			String formatTime = formatTimestamp(cellData.newsTimestamp);
			retView.timeView.setText(formatTime);
			if(TextUtils.isEmpty(cellData.newsAbstract)){
				retView.abstractView.setVisibility(View.GONE);
			}else{
				retView.abstractView.setVisibility(View.VISIBLE);
				String absDeleteIllegal = removeWhitespace(cellData.newsAbstract);
				// Length is checked after whitespace removal, so a 50-character stripped abstract
				// becomes its first 40 characters plus "...", 43 in all.
				if(absDeleteIllegal.length()>40){
					absDeleteIllegal = absDeleteIllegal.substring(0, 40)+"...";
				}
				retView.abstractView.setText(absDeleteIllegal);
			}
		}
		return  convertView;
	}
	
	/**
	 * 将秒级时间戳转换为 09:38（今天），昨天，06-28（今年），2015-08-28（往年）
	 * @param timestamp 秒级时间戳
	 */
	private String formatTimestamp(int timestamp){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		// Multiplying by 1000L widens to long first; timestamp*1000 in int arithmetic would
		// overflow for any time after about 25 days past the epoch.
		String dateTime = sdf.format(new Date(timestamp*1000L));
		String formatTime = "";
		// The year check runs first, so on January 1 a time from the last day of the old year
		// shows the full yyyy-MM-dd date rather than "昨天".
		if(timestamp*1000L < getYearStartMillis()){//非今年
			formatTime = dateTime.substring(0, 10);
		}else if(timestamp*1000L >= getYesterdayStartMillis() && timestamp*1000L < getTodayStartMillis()){//昨天
			formatTime = "昨天";
		}else if(timestamp*1000L >= getTodayStartMillis()){//今天
			// Characters 11 to 16 of "yyyy-MM-dd HH:mm:ss" are HH:mm; the final branch takes 5 to
			// 10, which is MM-dd.
			formatTime = dateTime.substring(11, 16);
		}else{
			formatTime = dateTime.substring(5, 10);
		}
		return formatTime;
	}
	/**
	 * 今天零点的毫秒值
	 */
	public long getTodayStartMillis() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime().getTime();
	}
	/**
	 * 昨天零点的毫秒值
	 */
	public long getYesterdayStartMillis(){
		// 24*60*60*1000 is 86,400,000 ms, small enough to compute in int before being subtracted
		// from the long.
		return getTodayStartMillis() - 24*60*60*1000;
	}
	/**
	 * 今年1月1日零点的毫秒值
	 */
	public long getYearStartMillis(){
		// Calendar.getInstance starts from the current moment, so only the month, day and time
		// fields need resetting to reach the start of the current year.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.MONTH, Calendar.JANUARY);
		c.set(Calendar.DATE, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime().getTime();
	}
	/**
	 * 去除摘要里面的空白字符
	 */
	public String removeWhitespace(String data){
		if(data != null){
			// \s covers spaces, tabs and line breaks, so every whitespace character is removed,
			// including spaces between words: "a b\nc" becomes "abc". A null input gives "".
			String regex = "\\s*|\t|\r|\n"; 

		    Pattern p = Pattern.compile(regex); 

		    Matcher m = p.matcher(data); 

		    return m.replaceAll("");
		}else{
			return "";
		}
	}

	public static class ViewHodler {
		final NewsSunclassDetailListAdapter adapter;
		TextView titleView;
		TextView abstractView;
		TextView timeView;

		public ViewHodler(NewsSunclassDetailListAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
