/*
 * Adapts the trade main UI delegate to the owning fragment: a login-ticket refresh request starts
 * the portfolio login flow through startLogin.
 */
package com.tencent.portfolio.transaction.page;

import com.tencent.portfolio.transaction.page.delegate.TradeMainUILogicDelegate;

class TransactionPageHKTabFragment$1 implements TradeMainUILogicDelegate
{
  final TransactionPageHKTabFragment fragment;

  TransactionPageHKTabFragment$1(TransactionPageHKTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void refreshLoginTicket()
  {
    this.fragment.startLogin();
  }
}
