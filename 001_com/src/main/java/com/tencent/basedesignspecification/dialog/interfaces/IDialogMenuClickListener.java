/*
 * Callbacks for a left click and a right click, with no arguments.
 */
package com.tencent.basedesignspecification.dialog.interfaces;

public interface IDialogMenuClickListener {
  void onLeftClick();
  void onRightClick();
}
