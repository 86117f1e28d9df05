/*
 * Click listener that getView builds for one row position. It marks that ReportData selected, has
 * the adapter unmark the others and redraw, then passes the row's typeId to the selection
 * callback. For example, position 0 sends "0".
 */
package com.tencent.portfolio.social.ui;

import android.view.View;

import com.tencent.portfolio.social.data.ReportData;

class ReportListAdapter$1 implements View.OnClickListener {
    final ReportListAdapter adapter;

    final int position;

    ReportListAdapter$1(ReportListAdapter reportListAdapter, int itemPosition) {
        adapter = reportListAdapter;
        position = itemPosition;
    }

    @Override
    public void onClick(View view) {
        ((ReportData) adapter.reportItems.get(position)).selected = true;
        adapter.clearSelectionExcept(position);
        adapter.typeSelectedCallback.onReportTypeSelected(((ReportData) adapter.reportItems.get(position)).typeId);
    }
}
