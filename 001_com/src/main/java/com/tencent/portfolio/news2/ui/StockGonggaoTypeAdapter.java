/*
 * Feeds a list of strings to a popup list, one TextView row per string, reusing recycled rows
 * through a tag holder.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.portfolio.R;

import java.util.ArrayList;

public class StockGonggaoTypeAdapter extends BaseAdapter {
	private ArrayList<String> items = new ArrayList<String>();
	private LayoutInflater inflater = null;
	
	public StockGonggaoTypeAdapter(Context context, ArrayList<String> content) {
		super();
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Keeps the caller's list itself rather than a copy, so changes made to it show once the
		// adapter is notified.
		items = content;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 2;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockGGTypeHolder holder;
		// A new row is inflated once and its TextView looked up once and stored in the tag;
		// recycled rows reuse that holder.
		if (convertView == null) {
			holder = new StockGGTypeHolder();
			convertView = inflater.inflate(R.layout.hsstockgg_type_popitem, null);
			holder.textView = (TextView)convertView.findViewById(R.id.hs_stock_gg_txt);
			convertView.setTag(holder);
		}else {
			holder = (StockGGTypeHolder)convertView.getTag();
		}
		
		holder.textView.setText(items.get(position));
		
		return convertView;
	}

	private class StockGGTypeHolder {
		TextView textView;
	}
}
