package com.tencent.portfolio.transaction.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Handles broadcasts for init refresh, broker reload, ticket refresh, stock jumps, open-status
 * reports and page finish.
 */
public class TransactionPageHSTabFragment$TransactionForegroundReceiver extends BroadcastReceiver {
    final TransactionPageHSTabFragment fragment;

    public TransactionPageHSTabFragment$TransactionForegroundReceiver(TransactionPageHSTabFragment transactionPageHSTabFragment) {
        super();
        this.fragment = transactionPageHSTabFragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no action would throw here.
        QLog.d("transaction_tag", "getAction: " + intent.getAction());
        if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION")) {
            this.fragment.showInitState();
            this.fragment.showInitLoading();
        } else if ("com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_SELECTED_ACTION".equals(intent.getAction())) {
            BrokerInfoData activeBroker = (BrokerInfoData) intent.getParcelableExtra("brokerInfo");
            // Only one bound-broker request is kept in flight; an earlier one is cancelled before
            // the new id is stored.
            if (this.fragment.boundBrokerRequestId > 0) {
                TransactionCallCenter.shared().cancelGetBoundBrokersList(this.fragment.boundBrokerRequestId);
            }
            this.fragment.boundBrokerRequestId = TransactionCallCenter.shared().executeGetBoundBrokersList(new TransactionPageHSTabFragment$TransactionForegroundReceiver$1(this, activeBroker));
        } else if (intent.getAction().equals("com.tencent.portfolio.TRADE_BD_REFRESH_TICKEY_ACTION")) {
            this.fragment.requestLogin();
        } else if (intent.getAction().equals("com.tencent.portfolio.TRADE_BD_REPORT_ENENT_ACTION")) {
            int from = intent.getIntExtra("bd_key_webview_from", 1);
            if (from == 1) {
                String eventName = intent.getStringExtra("bd_key_event_name");
                Properties eventValue = (Properties) intent.getSerializableExtra("bd_key_event_value");
                if (eventValue != null) {
                    CBossReporter.reportInfo(eventName, eventValue);
                } else {
                    CBossReporter.reportTickInfo(eventName);
                }
            }
        } else if (intent.getAction().equals("com.tencent.portfolio.TRADE_BD_STOCK_DETAIL_ACTION")) {
            int from2 = intent.getIntExtra("bd_key_webview_from", 1);
            if (from2 == 1) {
                String stockCode = intent.getStringExtra("bd_key_stock_code");
                String stockName = intent.getStringExtra("bd_key_stock_name");
                BaseStockData stock = new BaseStockData();
                stock.mStockCode = new StockCode(stockCode);
                stock.mStockName = stockName;
                // The details page is opened right away with the raw code and name, and again when
                // the database lookup succeeds.
                SmartDBDataManager.shared().queryBaseStockData(stock, new TransactionPageHSTabFragment$TransactionForegroundReceiver$2(this));
                Bundle bundle = new Bundle();
                ArrayList<BaseStockData> stockArrayList = new ArrayList<>();
                stockArrayList.add(stock);
                bundle.putSerializable("simpledatalist", stockArrayList);
                bundle.putInt("current", 0);
                TPActivityHelper.showActivity(this.fragment.getActivity(), StockDetailsActivity.class, bundle, 102, 101);
            }
        } else if (intent.getAction().equals("com.tencent.portfolio.TRADE_BD_REQUEST_OPENSTATUS")) {
            String qsId = intent.getStringExtra("bd_key_webview_qsid");
            String qsName = intent.getStringExtra("bd_key_webview_qsname");
            int from3 = intent.getIntExtra("bd_key_webview_from", 1);
            // Only reports coming from the trade tab WebView, source 1, are forwarded; the
            // fragment also drops them unless the entry source is 1000.
            if (from3 == 1) {
                this.fragment.reportOpenStatus(qsId, qsName);
            }
        } else if (intent.getAction().equals("com.tencent.portfolio.TRADE_BD_PAGE_FINISH")) {
            int from4 = intent.getIntExtra("bd_key_webview_from", 1);
            int errorType = intent.getIntExtra("bd_key_webview_finish_ok", 0);
            // A nonzero finish type counts as a failed load and shows the network error in the
            // WebView.
            if (from4 == 1 && errorType != 0) {
                this.fragment.resetWebView();
            }
        }
    }
}
