/*
 * Contract for a dialog's header section, which supplies its LinearLayout and accepts the owning
 * dialog.
 */
package com.tencent.basedesignspecification.dialog.interfaces;

import android.widget.LinearLayout;

import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;

public interface IHeaderComponent {
  LinearLayout getView();
  void setDialog(TPBaseSpecificationAlertDialog dialog);
}
