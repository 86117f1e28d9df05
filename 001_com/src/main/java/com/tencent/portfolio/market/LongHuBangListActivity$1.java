/*
 * Child-click handler for the activity's expandable list. It reads the clicked item from
 * activity.groups and reports a click event carrying the item's typeCode. It then opens
 * LHBDetailsActivity, passing the item's trade date, name and code in a Bundle.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.market.data.CLongHuBangItemData;

import java.util.ArrayList;
import java.util.Properties;

class LongHuBangListActivity$1 implements ExpandableListView.OnChildClickListener {
    final LongHuBangListActivity activity;

    LongHuBangListActivity$1(LongHuBangListActivity activity) {
        this.activity = activity;
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Returns true (click consumed) and does nothing when groups is null or empty, which is
        // the case before the first successful load.
        if (activity.groups == null || activity.groups.size() == 0) {
            return true;
        }
        // Indexes groups directly, so the group and child positions must match the adapter built
        // from this same list.
        CLongHuBangItemData data =
                (CLongHuBangItemData) ((ArrayList) activity.groups.get(groupPosition)).get(childPosition);
        Properties properties = new Properties();
        properties.put("rankname", data.typeCode);
        CBossReporter.reportInfo("lhblist_click_stocklhb", properties);
        Bundle bundle = new Bundle();
        bundle.putString("jyrq", data.tradeDate);
        bundle.putString("zqjc", data.stockName);
        bundle.putString("zqdm", data.stockCode);
        TPActivityHelper.showActivity(activity, LHBDetailsActivity.class, bundle, 102, 101);
        return true;
    }
}
