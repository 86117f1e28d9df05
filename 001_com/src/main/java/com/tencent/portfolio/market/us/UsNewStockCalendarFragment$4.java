/*
 * Opens the IPO detail screen when a list row is tapped, after reporting the tap. It reads the
 * fragment's noticeItems and puts the chosen item into a Bundle as a Parcelable under
 * "ipo_detail_data". It then starts USIPODetailActivity through TPActivityHelper.
 */
package com.tencent.portfolio.market.us;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.CBossReporter;

class UsNewStockCalendarFragment$4 implements AdapterView.OnItemClickListener {
    final UsNewStockCalendarFragment this$0;

    UsNewStockCalendarFragment$4(UsNewStockCalendarFragment fragment) {
        this.this$0 = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            CBossReporter.reportTickInfo("hq.AMStock.us_market_ipo_notice_sd_click");
            Bundle bundle = new Bundle();
            // ListView positions include header rows, so position 2 maps to noticeItems[0]. A tap
            // on position 0 or 1 gives a negative index, and an index past the end also throws;
            // both are logged in the catch instead of crashing. Items must be Parcelable for the
            // cast to succeed.
            bundle.putParcelable("ipo_detail_data", (Parcelable) this.this$0.noticeItems.get(position - 2));
            TPActivityHelper.showActivity(this.this$0.getActivity(), USIPODetailActivity.class, bundle, 102, 101);
        } catch (IndexOutOfBoundsException e) {
            QLog.de("UsNewStockFragment", "UsNewStockCalendarFragment onItemClick: cause IndexOutOfBoundsException!!!");
        }

    }
}
