/*
 * Dismiss listener for the overwrite dialog. It is empty; the buttons that dismiss the dialog do
 * their own work before or after.
 */
package com.tencent.portfolio.mygroups;

import android.content.DialogInterface;

class MyGroupChooseActivity$6
  implements DialogInterface.OnDismissListener
{
  final MyGroupChooseActivity activity;

  MyGroupChooseActivity$6(MyGroupChooseActivity paramMyGroupChooseActivity)
  {
    this.activity = paramMyGroupChooseActivity;
  }

  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
  }
}
