/*
 * Toggles an index group on tap, animating both the list and the adapter's group header. Returning
 * true marks the click as handled, so the list's own default expand or collapse does not run as
 * well.
 */
package com.tencent.portfolio.market;

import android.view.View;
import android.widget.ExpandableListView;

class CMarketGlobalStockIndexActivity$3 implements ExpandableListView.OnGroupClickListener {
	final CMarketGlobalStockIndexActivity activity;

	CMarketGlobalStockIndexActivity$3(CMarketGlobalStockIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
		if (activity.expandableListView.isGroupExpanded(groupPosition)) {
			activity.expandableListView.collapseGroupWithAnimation(groupPosition);
			activity.adapter.collapseGroupViewWithAnimation(groupPosition);
		}
		else {
			activity.expandableListView.expandGroupWithAnimation(groupPosition);
			activity.adapter.expandGroupViewWithAnimation(groupPosition);
		}
		return true;
	}
}
