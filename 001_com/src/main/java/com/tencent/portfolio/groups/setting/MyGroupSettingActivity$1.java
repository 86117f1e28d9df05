/*
 * Click listener holding its owning settings activity; any click calls that activity's
 * onGoingFront, which closes it.
 */
package com.tencent.portfolio.groups.setting;

import android.view.View;

class MyGroupSettingActivity$1
  implements View.OnClickListener
{
  final MyGroupSettingActivity activity;
  
  MyGroupSettingActivity$1(MyGroupSettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.onGoingFront();
  }
}
