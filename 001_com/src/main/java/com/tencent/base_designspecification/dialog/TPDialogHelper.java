/*
 * Dismisses a dialog, ignoring null and swallowing any exception that dismiss throws.
 */
package com.tencent.base_designspecification.dialog;

import android.app.Dialog;

public class TPDialogHelper {

	/**
	 * 解决dismiss异常的问题
	 * @param dialog 要关闭的对话框
	 */
	public static void dismiss(Dialog dialog) {
		if(dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
}
