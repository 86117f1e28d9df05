package com.tencent.portfolio.transaction.page;

import android.os.Bundle;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;

/**
 * Opens stock details once the local stock database resolves the code.
 */
class TransactionPageHSTabFragment$TransactionForegroundReceiver$2 implements ISmartDB.SmartDBBaseStockDataQueryDelegate {
    final TransactionPageHSTabFragment$TransactionForegroundReceiver receiver;

    TransactionPageHSTabFragment$TransactionForegroundReceiver$2(TransactionPageHSTabFragment$TransactionForegroundReceiver transactionForegroundReceiver) {
        this.receiver = transactionForegroundReceiver;
    }

    @Override // com.tencent.portfolio.common.smartdb.ISmartDB.SmartDBBaseStockDataQueryDelegate
    public void result_queryBaseStockData(int result, BaseStockData baseStockData) {
        // Only result 0 opens the page; other results do nothing.
        if (result == 0) {
            CBossReporter.reportTickProperty("stock_detail_from_keyword", "stockID", baseStockData.mStockCode.toString(4));
            Bundle extras = new Bundle();
            ArrayList<BaseStockData> arrayList = new ArrayList<>();
            arrayList.add(baseStockData);
            extras.putSerializable("simpledatalist", arrayList);
            extras.putInt("current", 0);
            TPActivityHelper.showActivity(this.receiver.fragment.getActivity(), StockDetailsActivity.class, extras, 102, 101);
        }
    }
}
