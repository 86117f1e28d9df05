/*
 * Routes two broadcast actions into the owning fragment's child views: a stock selected for an
 * order goes to the main trade view, and a pull-to-refresh flag goes to the login web view list.
 * Each target view is null-checked because the fragment's fields stay null until its initViews has
 * run.
 */
package com.tencent.portfolio.transaction.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.portfolio.common.data.BaseStockData;

class TransactionPageHKTabFragment$ReceiveStockInfoBroadcastReceiver extends BroadcastReceiver
{
  final TransactionPageHKTabFragment fragment;

  TransactionPageHKTabFragment$ReceiveStockInfoBroadcastReceiver(TransactionPageHKTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    switch (intent.getAction())
    {
    case "com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_ORDER_ACTION":
      if (intent.getExtras() != null)
      {
        // The extra may be absent, in which case null is passed on to the main trade view as is.
        BaseStockData stockData = (BaseStockData)intent.getExtras().get("key_selected_stock");
        if (this.fragment.tradeMainView != null)
          this.fragment.tradeMainView.onStockDataSelected(stockData);
      }
      break;
    case "com.tencent.portfolio.permission.HK_TRADE_BD_PERMISSION":
      {
        // A missing extra turns pull-to-refresh off.
        boolean pullRefreshEnabled = intent.getBooleanExtra("transaction_trade_tab_pullrefresh", false);
        if (this.fragment.loginWebViewList != null)
          this.fragment.loginWebViewList.updateRefreshEnable(pullRefreshEnabled);
        break;
      }
    default:
      break;
    }
  }
}
