/*
 * Click handler for the close image; like the close area, it only calls closeActivity and so
 * leaves every group unchanged.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;

class MyGroupChooseActivity$3
  implements View.OnClickListener
{
  final MyGroupChooseActivity activity;

  MyGroupChooseActivity$3(MyGroupChooseActivity paramMyGroupChooseActivity)
  {
    this.activity = paramMyGroupChooseActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.closeActivity();
  }
}
