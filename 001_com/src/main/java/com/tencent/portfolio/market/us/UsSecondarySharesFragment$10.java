/*
 * Handles taps on list rows by opening the stock details screen with a window of nearby stocks and
 * the tapped stock's index within it; any exception while building or launching is logged and the
 * tap is dropped.
 */
package com.tencent.portfolio.market.us;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

class UsSecondarySharesFragment$10 implements AdapterView.OnItemClickListener {
    final UsSecondarySharesFragment fragment;

    UsSecondarySharesFragment$10(UsSecondarySharesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // position counts the list header, so the header count is taken off the offset from
            // buildStockDataList: with one header, position 15 and 40 items, entries 5 to 25 are
            // copied, 10 is returned and the screen opens at 9.
            int currentPos = this.fragment.buildStockDataList(this.fragment.stockDataList, position) - this.fragment.listView.getHeaderViewsCount();
            if (this.fragment.stockDataList != null && this.fragment.stockDataList.size() > 0 && position >= 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("simpledatalist", this.fragment.stockDataList);
                bundle.putInt("current", currentPos);
                CBossReporter.reportTickInfo("hq.AMStock.us_market_ipo_subnew_sd_click");
                TPActivityHelper.showActivity(this.fragment.getActivity(), StockDetailsActivity.class, bundle, 102, 101);
            }
        } catch (Exception e) {
            QLog.de("UsSecondaryShares", "UsNewStockCalendarFragment onItemClick: cause IndexOutOfBoundsException!!!");
        }
    }
}
