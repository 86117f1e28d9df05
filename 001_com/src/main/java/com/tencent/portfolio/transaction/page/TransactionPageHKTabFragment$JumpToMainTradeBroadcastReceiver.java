/*
 * Broadcast receiver that switches the owning fragment to its main trade view on any delivered
 * broadcast, ignoring the intent and passing true as the manual-switch flag.
 */
package com.tencent.portfolio.transaction.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TransactionPageHKTabFragment$JumpToMainTradeBroadcastReceiver extends BroadcastReceiver
{
  final TransactionPageHKTabFragment fragment;

  TransactionPageHKTabFragment$JumpToMainTradeBroadcastReceiver(TransactionPageHKTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    this.fragment.onValidityChecked(true);
  }
}
