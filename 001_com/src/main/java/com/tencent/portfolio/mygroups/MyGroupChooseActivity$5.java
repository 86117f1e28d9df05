/*
 * Cancel listener for the overwrite dialog. It does nothing, so cancelling by touching outside
 * leaves the chooser open on the group list.
 */
package com.tencent.portfolio.mygroups;

import android.content.DialogInterface;

class MyGroupChooseActivity$5
  implements DialogInterface.OnCancelListener
{
  final MyGroupChooseActivity activity;

  MyGroupChooseActivity$5(MyGroupChooseActivity paramMyGroupChooseActivity)
  {
    this.activity = paramMyGroupChooseActivity;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
