/*
 * Broadcast receiver that sends the owning fragment back to its trader login view: it clears the
 * stored HK login validity state, then re-shows login for the trader the fragment already holds.
 */
package com.tencent.portfolio.transaction.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.portfolio.trade.hk.validity.HKValidityManager;

class TransactionPageHKTabFragment$JumpToTradeLoginBroadcastReceiver extends BroadcastReceiver
{
  final TransactionPageHKTabFragment fragment;

  TransactionPageHKTabFragment$JumpToTradeLoginBroadcastReceiver(TransactionPageHKTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Nothing happens until the fragment has been given a trader, because onTraderReady binds this
    // one.
    if (this.fragment.traderInfo != null)
    {
      HKValidityManager.getInstance().clearLoginState();
      this.fragment.onTraderReady(this.fragment.traderInfo);
    }
  }
}
