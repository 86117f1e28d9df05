/*
 * Maps a list of AgencyRateItem onto rows of CAnalysisRatingView. A null list gives zero rows. A
 * position outside the list gives a null item, which the row shows as dashes.
 */
package com.tencent.portfolio.stockdetails.analysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.portfolio.R;

import java.util.ArrayList;

public class AnalysisRatingAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<AgencyRateItem> items;

	public AnalysisRatingAdapter(Context context, ArrayList<AgencyRateItem> list) {
		super();

		this.context = context;
		inflater = LayoutInflater.from(context);

		this.items = list;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public AgencyRateItem getAgencyRateItem(int position) {
		int count = items == null ? 0 : items.size();
		if (position >= 0 && position < count) {
			return items.get(position);
		}

		return null;
	}

	@Override
	public Object getItem(int position) {
		return getAgencyRateItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CAnalysisRatingView itemView = null;
		if (null == convertView) {
			// The layout's root must be a CAnalysisRatingView for this cast. init() runs again
			// here because the constructor's call happens before inflation attaches the children,
			// so its child lookups only succeed now.
			itemView = (CAnalysisRatingView) inflater.inflate(R.layout.stockdetails_hsgp_analysis_rating_lyt, null);
			itemView.init();
		}
		else {
			itemView = (CAnalysisRatingView) convertView;
		}
		
		// Recycled rows are rebound on every call, so no stale text survives.
		itemView.bindItem(getAgencyRateItem(position));

		return itemView;
	}
}
