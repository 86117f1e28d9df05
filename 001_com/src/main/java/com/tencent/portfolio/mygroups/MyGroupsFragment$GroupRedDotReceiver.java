/*
 * Receives the group red-dot update broadcast that MyGroupsFragment registers in
 * registerRedDotReceiver, and asks the fragment's current group view to redraw its red dots; the
 * broadcast is ignored while that view is null, such as before onCreateView or after onDestroy.
 */
package com.tencent.portfolio.mygroups;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyGroupsFragment$GroupRedDotReceiver
  extends BroadcastReceiver
{
  final MyGroupsFragment fragment;

  public MyGroupsFragment$GroupRedDotReceiver(MyGroupsFragment paramMyGroupsFragment)
  {
    this.fragment = paramMyGroupsFragment;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if ((paramIntent.getAction().equals("com.tencent.portfolio.user.action.UI_UPDATE_GROUP_REDDOT")) && (this.fragment.groupsView != null) && (this.fragment.groupsView != null)) {
      this.fragment.groupsView.refreshRedDots();
    }
  }
}
