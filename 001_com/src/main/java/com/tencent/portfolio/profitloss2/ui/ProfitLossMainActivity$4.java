package com.tencent.portfolio.profitloss2.ui;

import android.os.Bundle;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.profitloss2.request.ProfitLossCallBackRefreshListener;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;

/**
 * 股票盈亏页面—跳转个股详情。
 */
class ProfitLossMainActivity$4 implements View.OnClickListener {
    final ProfitLossMainActivity activity;

    ProfitLossMainActivity$4(ProfitLossMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens stock details for this single stock, with the current group preselected and source
        // 1. This activity is registered as the refresh callback first, so changes made there come
        // back through onRefresh.
        if (this.activity.stockData != null && this.activity.currentDetailsSet != null) {
            ArrayList list = new ArrayList();
            list.add(this.activity.stockData);
            Bundle bundle = new Bundle();
            bundle.putSerializable("simpledatalist", list);
            bundle.putInt("current", 0);
            bundle.putString("select_group_id", this.activity.currentDetailsSet.mGroupID);
            bundle.putInt("source", 1);
            ProfitLossCallBackRefreshListener.getInstance().setCallback(this.activity);
            TPActivityHelper.showActivity(this.activity, StockDetailsActivity.class, bundle, 102, 110);
        }
    }
}
