package com.tencent.foundation.framework;

import android.app.Dialog;

/**
 * 
 * 
 * <br><br>Shows a dialog, swallowing exceptions that would otherwise cause a force close.
 *  
 */
public class TPShowDialogHelper {
	/**
	 * A null dialog is ignored, and any exception from show() is discarded without logging.
	 */
	public static void show(Dialog dlg) {
		if(null != dlg){
			try {
				dlg.show();
			} catch (Exception e) {
			}
		}
			
			

	}

	/**
	 * Like show: a null dialog is ignored, and any exception from dismiss() is discarded.
	 */
	public static void dismiss(Dialog dlg) {
		if (null != dlg) {
			try {
				dlg.dismiss();
			} catch (Exception e) {
			}
		}
	}
}
