/*
 * Opens the stock details page when the compare area of SQZDetailViewGPNew is clicked. It reads
 * the AHComparePriceData that setCompareData stored as the content layout's tag and wraps it in a
 * one-element stock list with current index 0 and an empty group id. It then reports two tick
 * events with the stock code and starts StockDetailsActivity.
 */
package com.tencent.portfolio.stockdetails.stockQuoteZone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.ah.AHComparePriceData;

import java.util.ArrayList;

class SQZDetailViewGPNew$1
  implements View.OnClickListener
{
  final SQZDetailViewGPNew detailView;
  
  SQZDetailViewGPNew$1(SQZDetailViewGPNew detailView)
  {
    this.detailView = detailView;
  }
  
  public void onClick(View v)
  {
    Bundle localBundle = new Bundle();
    AHComparePriceData data = (AHComparePriceData)this.detailView.contentLayout.getTag();
    BaseStockData basedata = new BaseStockData(data.stockName, data.remark, data.securityType);
    ArrayList<BaseStockData> selectedStocks = new ArrayList();
    selectedStocks.add(basedata);
    localBundle.putSerializable("simpledatalist", selectedStocks);
    localBundle.putInt("current", 0);
    localBundle.putString("select_group_id", "");
    
    CBossReporter.reportTickProperty("sd_hgt_stock_click", "stockID", basedata.mStockCode.toString(12));
    CBossReporter.reportTickProperty("sd_from_hgcompare", "stockID", basedata.mStockCode.toString(12));
    // The view's context is cast to Activity, so the view must be built with an Activity context
    // for this to work.
    TPActivityHelper.showActivity((Activity)this.detailView.context, StockDetailsActivity.class, localBundle, 102, 110);
  }
}
