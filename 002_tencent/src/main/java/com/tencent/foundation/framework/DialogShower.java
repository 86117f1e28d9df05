/*
 * Shows a dialog when it is non-null and swallows any exception that show() throws.
 */
package com.tencent.foundation.framework;

import android.app.Dialog;

/**
 * 弹对话框处理类
 * 
 */
public class DialogShower {

	public static void showSafely(Dialog dialog) {
		if (dialog != null) {
			try {
				dialog.show();
			} catch (Exception e) {
			}
		}
	}
}
