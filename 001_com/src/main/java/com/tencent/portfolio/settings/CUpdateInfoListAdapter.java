/*
 * Binds release-note lines to the rows of a ListView, one string per row, painted in a
 * configurable text color with a skin color fallback. The caller owns the item list and swaps it
 * in through setItems, which also refreshes the list.
 */
package com.tencent.portfolio.settings;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.versioncheck.R;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class CUpdateInfoListAdapter extends BaseAdapter {

	private ArrayList<String> items;
	private LayoutInflater inflater;
	private String indicatorColor;
	private String textColor;

	CUpdateInfoListAdapter(Context context, ArrayList<String> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	void setItems(ArrayList<String> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Only stores the colors; rows pick them up at their next getView, so they must be set before
	 * the data changes.
	 */
	void setTextColors(String indicatorColor, String textColor) {
		this.indicatorColor = indicatorColor;
		this.textColor = textColor;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String product = (String) getItem(position);
		View view;
		ItemHolder holder;
		// Recycled rows reuse the holder stored as the view tag, skipping another inflate and
		// findViewById.
		if (convertView == null) {
			holder = new ItemHolder();
			view = inflater.inflate(R.layout.update_info_list_item, null);
			holder.textView = view.findViewById(R.id.update_info_list_item_text);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ItemHolder) view.getTag();
		}
		holder.textView.setText(product);

		try {
			// parseColor throws on null or an unknown string; the catch then uses the skin's main
			// content color.
			holder.textView.setTextColor(Color.parseColor(textColor));
		}
		catch (Exception e) {
			QLog.de("CUpdateInfoListAdapter", "getView: Color.parseColor" + textColor +"cause exception!!!");
			holder.textView.setTextColor(SkinResourcesUtils.getColor(R.color.version_grade_main_content_text));
		}

		// The text size is reset to 14 sp on every bind.
		holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		return view;
	}

	private class ItemHolder {
		AutofitTextView textView;
	}
}
