/*
 * Opens a record for editing when its row is tapped. Taps within 500 ms of the last accepted click
 * are dropped, rows are ignored while edit mode is on, and only entries whose type is "yk" open.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 股票盈亏页面—列表点击，打开记录编辑。
 */
class ProfitLossMainActivity$6 implements AdapterView.OnItemClickListener {
    final ProfitLossMainActivity activity;

    ProfitLossMainActivity$6(ProfitLossMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currTime = System.currentTimeMillis();
        // lastClickTime is shared with openAddRecord, so a row tap and an Add tap each block the
        // other for 500 ms.
        if (currTime - this.activity.lastClickTime < 500) {
            return;
        } else {
            this.activity.lastClickTime = currTime;
        }
        if (!this.activity.isEditMode) {
            if (this.activity.currentDetailsSet != null) {
                if (this.activity.currentDetailsSet.mDetailDataItemList != null) {
                    int count = this.activity.currentDetailsSet.mDetailDataItemList.size();
                    // two header rows precede the records
                    if (position - 2 >= 0 && position - 2 < count && "yk".equals(this.activity.currentDetailsSet.mDetailDataItemList.get(position - 2).mType)) {
                        // The list position is shifted past the header rows into detailDataItems;
                        // example: position 2 opens index 0, and positions 0 and 1 are skipped.
                        this.activity.openRecordAt(position - 2);
                    }
                }
            }
        }
    }
}
