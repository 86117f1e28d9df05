/*
 * Listens for market open/close changes on behalf of MyGroupsFragment: it logs both exchange open
 * flags, then either refreshes the group view's data while the fragment is on screen, or asks
 * GroupPushHelper to resubscribe empty stocks while it is hidden.
 */
package com.tencent.portfolio.mygroups;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.MarketsStatus;

class MyGroupsFragment$1
  implements MarketsStatus.MarketStatucChangedListener
{
  final MyGroupsFragment fragment;

  MyGroupsFragment$1(MyGroupsFragment paramMyGroupsFragment)
  {
    this.fragment = paramMyGroupsFragment;
  }
  
  @Override
  public void onMarketStatusChanged(boolean[] statusChanged)
  {
    QLog.d("diana_group", " onMarketStatusChanged ：onMarketStatusChanged-MyGroupsFragment.mIsApplear-" + this.fragment.appeared + "沪市-" + MarketsStatus.shared().shMarketOpen + "--深市--" + MarketsStatus.shared().szMarketOpen);
    if (this.fragment.appeared)
    {
      if (this.fragment.groupsView != null) {
        this.fragment.groupsView.refreshData();
      }
      return;
    }
    GroupPushHelper.getInstance().resubscribeEmptyStocks();
  }
}
