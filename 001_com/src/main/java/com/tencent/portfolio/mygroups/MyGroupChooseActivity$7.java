/*
 * Move-all button of the overwrite dialog. It closes the dialog, then moves every code in
 * stockCodes, including the ones whose profit/loss records the dialog warned about.
 */
package com.tencent.portfolio.mygroups;

import android.app.Dialog;
import android.view.View;

class MyGroupChooseActivity$7
  implements View.OnClickListener
{
  final MyGroupChooseActivity activity;
  final Dialog dialog;
  final String targetGroupID;
  final String targetGroupName;

  MyGroupChooseActivity$7(MyGroupChooseActivity paramMyGroupChooseActivity, Dialog paramDialog, String paramString1, String paramString2)
  {
    this.activity = paramMyGroupChooseActivity;
    this.dialog = paramDialog;
    this.targetGroupID = paramString1;
    this.targetGroupName = paramString2;
  }

  @Override
  public void onClick(View paramView)
  {
    // The dialog is dismissed before the move, whether the move then succeeds or fails.
    this.dialog.dismiss();
    this.activity.moveStocksToGroup(this.targetGroupID, this.targetGroupName, this.activity.stockCodes);
  }
}
