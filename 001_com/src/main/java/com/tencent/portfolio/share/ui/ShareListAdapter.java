/*
 * Adapter for the share menu grid. It inflates one icon-and-title cell per ShareItemData and
 * reuses cells through a ViewHolder. The holder keeps the title colors from inflation, so a
 * recycled cell loses the delete item's warning color. After release the adapter reports zero
 * items.
 */
package com.tencent.portfolio.share.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.share.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class ShareListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ShareItemData> items;

	public ShareListAdapter(Context context, ArrayList<ShareItemData> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Drops the items and the context once the dialog is gone; the grid then shows nothing.
	 */
	public void release() {
		this.items = null;
		this.context = null;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list from release is treated as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item IDs are the positions themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		ViewHolder holder = null;
		ShareItemData itemData = items == null ? null : items.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.view_share_list_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.shareImg);
			holder.title = (TextView) view.findViewById(R.id.shareStrText);
			// The colors are captured before any item changes them, so they stay the default
			// colors for this cell.
			holder.titleColors = holder.title.getTextColors();
			view.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// With no item, the cell is returned without its icon or title being set.
		if (itemData != null) {
			holder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(itemData.bgresId));
			holder.title.setText(itemData.subTitleName);

			// Only the delete item's title gets the warning color. Other items get the title
			// color the view was inflated with.
			if ("onShareViewDeleteButtonClick".equals(itemData.name)) {
				holder.title.setTextColor(SkinResourcesUtils.getColor(R.color.share_dialog_funcbtn_del_color));
			} else {
				holder.title.setTextColor(holder.titleColors);
			}
		}

		return view;
	}

	protected static class ViewHolder {
		ImageView icon;
		TextView title;
		ColorStateList titleColors;
	}
}
