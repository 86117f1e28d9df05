/*
 * Answers the confirm dialog shown when every selected stock overlaps: the left button moves the
 * matched codes to the target group, and the right button closes the chooser without moving
 * anything.
 */
package com.tencent.portfolio.mygroups;

import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog.OnDialogClickListener;

class MyGroupChooseActivity$10
  implements CommonAlertDialog.OnDialogClickListener
{
  final MyGroupChooseActivity activity;
  final String targetGroupID;
  final String targetGroupName;

  MyGroupChooseActivity$10(MyGroupChooseActivity paramMyGroupChooseActivity, String paramString1, String paramString2)
  {
    this.activity = paramMyGroupChooseActivity;
    this.targetGroupID = paramString1;
    this.targetGroupName = paramString2;
  }

  @Override
  public void dialogLeftListener()
  {
    // matchedCodes is read at click time, so it holds whatever the last computeOverlap call left
    // in it.
    this.activity.moveStocksToGroup(this.targetGroupID, this.targetGroupName, this.activity.matchedCodes);
  }

  @Override
  public void dialogRightListener()
  {
    this.activity.closeActivity();
  }
}
