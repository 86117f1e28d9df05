/*
 * Click callback that carries the item's index and its text.
 */
package com.tencent.basedesignspecification.dialog.interfaces;

public interface IDialogMenuItemClickListener {
  void onItemClick(int index, String text);
}
