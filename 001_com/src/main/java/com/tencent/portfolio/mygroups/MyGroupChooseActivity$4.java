/*
 * Row click handler for the group list. It subtracts one from the clicked position and passes the
 * result to onGroupChosen, which uses it as an index into groups.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;
import android.widget.AdapterView;

class MyGroupChooseActivity$4
  implements AdapterView.OnItemClickListener
{
  final MyGroupChooseActivity activity;

  MyGroupChooseActivity$4(MyGroupChooseActivity paramMyGroupChooseActivity)
  {
    this.activity = paramMyGroupChooseActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.onGroupChosen(paramInt - 1);
  }
}
