/*
 * Fills grid cells for share items, each showing a skinned icon and a title. A null list is
 * treated as empty, and cell views are reused through a holder kept in the view tag.
 */
package com.tencent.portfolio.share.ui;

import android.content.Context;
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

public class ShareOMListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ShareItemData> items;
	
	protected static class ViewHolder{
		ImageView icon;
		TextView title;
	}
	
	public ShareOMListAdapter(Context c, ArrayList<ShareItemData> data){
		context = c;
		items = data;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list yields null; an index out of range throws from the list.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, since items carry no stable id here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup root) {
		ShareItemData data = items == null ? null : items.get(position);
		ViewHolder vh = null;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shares_om_list_item, null);
			vh.icon = (ImageView)convertView.findViewById(R.id.shares_om_item_img);
			vh.title = (TextView)convertView.findViewById(R.id.shares_om_item_text);
			// The holder is stored in the tag so that recycled cells skip the view lookups.
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		// With null data a recycled cell keeps its previous icon and title.
		if(null != data){
			// The icon is resolved through the skin utility from the item's resource id, so it
			// follows the current skin.
			vh.icon.setImageDrawable(SkinResourcesUtils.getDrawable(data.bgresId));
			vh.title.setText(data.title);
		}
		return convertView;
	}

}
