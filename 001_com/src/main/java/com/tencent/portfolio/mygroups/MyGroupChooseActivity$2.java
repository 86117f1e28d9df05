/*
 * Click handler for the close area; any click closes the chooser through closeActivity, the same
 * path the back key takes.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;

class MyGroupChooseActivity$2
  implements View.OnClickListener
{
  final MyGroupChooseActivity activity;

  MyGroupChooseActivity$2(MyGroupChooseActivity paramMyGroupChooseActivity)
  {
    this.activity = paramMyGroupChooseActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.closeActivity();
  }
}
