/*
 * Exposes one dialog helper: show a cancelable dialog built from a String and an int, reporting
 * cancellation through the given DialogInterface.OnCancelListener.
 */
package com.example.libinterfacemodule.modules.shy;

import android.content.Context;
import android.content.DialogInterface;

import com.example.libinterfacemodule.IComponent;

public abstract interface SHYWidgetUtilsComponent
  extends IComponent
{
  public abstract void showCancelableDialog(Context paramContext, String paramString, int paramInt, DialogInterface.OnCancelListener paramOnCancelListener);
}
