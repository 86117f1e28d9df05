/*
 * Binds the activity's records list, held by reference, to a pinned-section list with two row
 * types: date headers and message rows drawn by GroupSubjectView. The activity edits the list in
 * place and then calls setRecordType, which stores the type passed to each message row and calls
 * notifyDataSetChanged.
 */
package com.tencent.portfolio.groups.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.share.ReallocationRecordActivity.StockRecord;

import java.util.ArrayList;

public class ReallocationRecordListViewAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	public final class DateViewHolder {
		public TextView dayView;
		public TextView monthView;
	}

	public final class ContentViewHolder {
		public GroupSubjectView subjectView;
	}

	public ReallocationRecordListViewAdapter(Context context, ArrayList<StockRecord> records, String groupid,
	                                         Boolean isFollowGroup) {
		// Keeps the activity's list itself, so the activity's clear and add calls are what this
		// adapter shows.
		this.context = context;
		this.records = records;
		this.groupId = groupid;
		this.isFollowGroup = isFollowGroup;
	}

	public void setRecordType(String recordType) {
		this.recordType = recordType;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (records != null) {
			return records.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (records != null) {
			return records.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps StockRecord.type 0 and 1 to the two view types. Any other value falls back to
		// BaseAdapter's default of 0 and is drawn as a date header.
		if (records != null) {
			if (records.get(position).type == 0) {
				return 0;
			} else if (records.get(position).type == 1) {
				return 1;
			}
		}
		return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when its tag holds the holder for the needed row type;
		// otherwise a layout is inflated and tagged. Null day or month text is set to empty, so a
		// recycled header does not keep an old date. Each call's elapsed time is logged.
		DateViewHolder holder;
		ContentViewHolder contentHolder;
		long startScrollTime = System.currentTimeMillis();

		int type = getItemViewType(position);
		if (type == 0) {
			if (convertView != null && convertView.getTag() instanceof DateViewHolder) {
				holder = (DateViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.reallocation_record_item_date, null);
				holder = new DateViewHolder();
				holder.dayView = (TextView) convertView.findViewById(R.id.day);
				holder.monthView = (TextView) convertView.findViewById(R.id.month);
				convertView.setTag(holder);
			}

			if (records.get(position).dayText != null) {
				holder.dayView.setText(records.get(position).dayText);
			} else {
				holder.dayView.setText("");
			}
			if (records.get(position).monthText != null) {
				holder.monthView.setText(records.get(position).monthText);
			} else {
				holder.monthView.setText("");
			}
		} else if (type == 1) {
			if (convertView != null && convertView.getTag() instanceof ContentViewHolder) {
				contentHolder = (ContentViewHolder) convertView.getTag();
			} else {
				contentHolder = new ContentViewHolder();

				convertView = LayoutInflater.from(context).inflate(R.layout.reallocation_record_item_content, null);
				contentHolder.subjectView = (GroupSubjectView) convertView.findViewById(R.id.reallocation_item_content);
				convertView.setTag(contentHolder);
			}

			// Message rows get the current record type, and the follow state and group id given to
			// this adapter when it was built.
			contentHolder.subjectView.bindRecord(records.get(position).msgItem, recordType, isFollowGroup, groupId);
		}

		long endScrollTime = System.currentTimeMillis();
		QLog.dd("debug", "getView()" + position + " " + (endScrollTime - startScrollTime));
		return convertView;
	}

	@Override
	public boolean isItemViewTypePinned(int position) {
		// only the date section type (0) is pinned
		if (position == 0) {
			return true;
		}
		return false;
	}

	private Context context;
	private ArrayList<StockRecord> records;
	private String recordType;
	private String groupId;
	private Boolean isFollowGroup;
}
