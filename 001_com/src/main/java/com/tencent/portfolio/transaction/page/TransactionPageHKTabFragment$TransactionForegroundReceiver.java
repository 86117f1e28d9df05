/*
 * Turns H5 trade broadcasts into a URL for the owning fragment's web view. The entry action
 * carries a trader and a reload flag; the login action uses the last active trader. In both, the
 * trade result URL replaces the trader's login URL when H5 trading is enabled, and the fragment's
 * onUrlReady loads it.
 */
package com.tencent.portfolio.transaction.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.trade.hk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;

public class TransactionPageHKTabFragment$TransactionForegroundReceiver extends BroadcastReceiver
{
  final TransactionPageHKTabFragment fragment;

  public TransactionPageHKTabFragment$TransactionForegroundReceiver(TransactionPageHKTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    QLog.d("transaction_tag", "getAction: " + intent.getAction());
    if (intent.getAction().equals("com.tencent.portfolio.TRADE_BROADCAST_ENTRY_H5TRADE_ACTION"))
    {
      HKTraderInfo entryTraderInfo = (HKTraderInfo)intent.getSerializableExtra("h5_trade_info");
      // Reload defaults to true when the extra is missing, so the web view reloads the URL.
      boolean reload = intent.getBooleanExtra("h5_trade_refresh", true);
      String entryLoginUrl = entryTraderInfo.mLoginUrl;
      String url = HKTradeDataUtil.getInstance().isH5TradeEnabled() ? HKTradeDataUtil.getInstance().getTradeResultUrl() : entryLoginUrl;
      this.fragment.onUrlReady(reload, url);
    }
    else if (intent.getAction().equals("com.tencent.portfolio.TRADE_BROADCAST_LOGIN_H5TRADE_ACTION"))
    {
      HKTraderInfo currentTraderInfo = HKTradeDataUtil.getInstance().getLastActiveTrader();
      String loginUrl = currentTraderInfo.mLoginUrl;
      if (HKTradeDataUtil.getInstance().isH5TradeEnabled())
        loginUrl = HKTradeDataUtil.getInstance().getTradeResultUrl();
      // An H5 trader always reloads the URL; any other trader does so only when the fragment is
      // already in web view state 4.
      if (currentTraderInfo.isH5Trade)
        this.fragment.onUrlReady(true, loginUrl);
      else if (this.fragment.pageState == 4)
        this.fragment.onUrlReady(true, loginUrl);
    }
  }
}
