/*
 * Handles the refresh button on the global index screen: it starts a data request and spins the
 * navigation bar animation only when that request was actually issued.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.widget.CommonNavigationView;

class CMarketGlobalStockIndexActivity$1 implements CommonNavigationView.RefreshButtonOnClickListener {
	final CMarketGlobalStockIndexActivity activity;

	CMarketGlobalStockIndexActivity$1(CMarketGlobalStockIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onRefreshButtonClick() {
		boolean requestExcuted = activity.requestData();
		if (requestExcuted) activity.navigationView.startAnimation();
		return requestExcuted;
	}
}
