package com.tencent.portfolio.market;

import android.view.View;

/**
 * Retry handler on the empty view: it hides that view and calls loadData again, which shows
 * loading and re-requests the list.
 */
class LongHuBangListActivity$4 implements View.OnClickListener {
	final LongHuBangListActivity activity;
	
	LongHuBangListActivity$4(LongHuBangListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.mNoDataView.setVisibility(View.GONE);
		activity.loadData();
	}
}
