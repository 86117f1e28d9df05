package com.tencent.portfolio.match.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.match.data.MoreInfoData;

import java.util.List;

/**
 * Adapts a replaceable list of entries to a ListView with one title row per entry. setItems swaps
 * the list and triggers a redraw, and a null list counts as empty.
 */
public class MatchMoreListAdapter extends BaseAdapter {

	private Context context;
	private List<MoreInfoData> items;

	public MatchMoreListAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<MoreInfoData> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public MoreInfoData getItemAt(int position) {
		// Returns null outside 0 to size-1 or when there is no list.
		return items != null && 0 <= position && position < items.size() ? items
		 .get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreInfoData itemAt = getItemAt(position);
		if (itemAt == null) {
			// A missing item means getCount and the list disagree; the message gives
			// position/count, e.g. 5/3.
			throw new NullPointerException("BindBrokerListAdapter getView() return null when: " +
			 position +
			 '/' +
			 getCount());
		}
		// Rows are inflated once and their TextView is cached in the tag, so reused rows skip
		// findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.match_more_list_item, null);

			ViewHolder holder = new ViewHolder();

			holder.titleView = (TextView) convertView
			 .findViewById(R.id.tv_match_more_listitem_name);

			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder.titleView != null) {
			holder.titleView.setText(itemAt.type);
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView titleView;
	}
}
