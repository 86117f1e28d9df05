/*
 * Tap handler for a stock header row, attached once the stock query succeeds. It opens
 * StockDetailsActivity with a one-element list holding that stock and current index 0, so the
 * details page starts on it.
 */
package com.tencent.portfolio.news2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;

class HotNewsListAdapter$3$1 implements View.OnClickListener
{
    final HotNewsListAdapter$3 queryCallback;

    final BaseStockData stock;

    HotNewsListAdapter$3$1(HotNewsListAdapter$3 queryCallback, BaseStockData stock)
    {
        this.queryCallback = queryCallback;
        this.stock = stock;
    }

    @Override
    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        ArrayList stocks = new ArrayList();
        stocks.add(this.stock);
        bundle.putSerializable("simpledatalist", stocks);
        bundle.putInt("current", 0);
        // The context reached through the query callback's adapter must be an Activity.
        TPActivityHelper.showActivity((Activity)this.queryCallback.adapter.context, StockDetailsActivity.class, bundle, 102, 101);
    }
}
