/*
 * Supplies rows for a single-choice list of TradeIdentityItem entries, keeping the list and one
 * selected index (-1 when nothing is selected). Each row shows the item's name and a selected or
 * unselected icon, with its divider hidden; rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.tencent.portfolio.trade.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

import java.util.ArrayList;

public class TradeIdentityAdapter	extends BaseAdapter{
	private LayoutInflater inflater = null;
	private ArrayList<TradeIdentityItem> items;
	/**
	 * -1 means no row is selected; any index outside the list also leaves every row showing the
	 * unselected icon.
	 */
	private int selectedPosition = -1;

	public TradeIdentityAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	public void setItems(ArrayList<TradeIdentityItem> _items) {
		items = _items;
		notifyDataSetChanged();
	}
	
	/**
	 * Only stores the index; the caller must call notifyDataSetChanged before the icons redraw.
	 */
	public void setSelectedPosition(int pos) {
		this.selectedPosition = pos;
	}
	
	public int getSelectedPosition() {
		return this.selectedPosition;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows until setItems supplies one.
		if(items != null) {
			return items.size();
		} else {
			return 0;
		}
		
	}

	@Override
	public Object getItem(int position) {
		if(items != null) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only for a newly inflated row; a recycled row brings its
		// holder back through its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mygroups_groupchoose_listitem, parent,false);
			holder = new ViewHolder();
			holder.groupLayout = (LinearLayout) convertView
					.findViewById(R.id.groupchoose_listitem_group);
			holder.groupImg = (ImageView) convertView
					.findViewById(R.id.groupchoose_listitem_group_img);
			holder.groupNameLabel = (TextView) convertView
					.findViewById(R.id.groupchoose_listitem_groupname_label);
			holder.dividerImg = (ImageView) convertView
					.findViewById(R.id.groupchoose_listitem_devider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TradeIdentityItem item = items.get(position);
		
		if (holder.groupNameLabel != null) {
			holder.groupNameLabel.setText(item.name);
		}
		
		// The icon is set on both branches because a recycled row may still show the state of the
		// row it last displayed.
		if (selectedPosition == position) {
			holder.groupImg.setImageResource(R.drawable.groupchoose_item_select);
		} else {
			// 未选中状态
			holder.groupImg.setImageResource(R.drawable.groupchoose_item_unselect);
		}
		
		holder.dividerImg.setVisibility(View.GONE);
		return convertView;
	}
	
	private class ViewHolder {
		LinearLayout groupLayout;
		ImageView groupImg;
		TextView groupNameLabel;
		ImageView dividerImg;
	}

}
