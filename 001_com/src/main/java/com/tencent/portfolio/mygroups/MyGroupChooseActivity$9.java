/*
 * Cancel button of the overwrite dialog. Unlike a touch outside, it dismisses the dialog and also
 * closes the chooser without moving anything.
 */
package com.tencent.portfolio.mygroups;

import android.app.Dialog;
import android.view.View;

class MyGroupChooseActivity$9
  implements View.OnClickListener
{
  final MyGroupChooseActivity activity;
  final Dialog dialog;

  MyGroupChooseActivity$9(MyGroupChooseActivity paramMyGroupChooseActivity, Dialog paramDialog)
  {
    this.activity = paramMyGroupChooseActivity;
    this.dialog = paramDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
    this.activity.closeActivity();
  }
}
