/*
 * Click handler for the footer's add-group row; each click calls openAddGroup on the chooser
 * activity it was built with.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;

class MyGroupChooseActivity$1
  implements View.OnClickListener
{
  final MyGroupChooseActivity activity;

  MyGroupChooseActivity$1(MyGroupChooseActivity paramMyGroupChooseActivity)
  {
    this.activity = paramMyGroupChooseActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.openAddGroup();
  }
}
