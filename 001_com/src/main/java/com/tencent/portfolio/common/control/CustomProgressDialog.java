/*
 * Progress dialog built on TPDialog. Its factories create it with the commonProgressDialog style,
 * set its content and center its window. An optional switch makes it swallow key events.
 */
package com.tencent.portfolio.common.control;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.foundation.framework.TPDialog;
import com.tencent.tpfoundation.R;

public class CustomProgressDialog extends TPDialog {

	/**
	 * When false, both key handlers return true without calling super, so key presses such as back
	 * never reach the dialog's default handling.
	 */
	private boolean bResponseKeyEvent = true;

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public CustomProgressDialog(Context context, int themeResId) {
		super(context,themeResId);
	}
	
	/**
	 * Uses the shared waiting layout and puts the given text into its message view, if that layout
	 * has one.
	 */
	public static CustomProgressDialog createDialog(Context context, String quoteSource){
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.commonProgressDialog);
		dialog.setContentView(R.layout.common_sending_wait_progressdialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                TextView textView = (TextView) dialog.findViewById(R.id.custom_progress_textview);
                if(textView != null) {
                    textView.setText(quoteSource);
                }
		return dialog;
	}
	
	/**
	 * Same styling and centering as the other factory, but with the caller's layout and no text
	 * set.
	 */
	public static CustomProgressDialog createDialog(Context context, int layoutResID){
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.commonProgressDialog);
		dialog.setContentView(layoutResID);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	public void setResponseKey(boolean bResponseKeyEvent) {
		this.bResponseKeyEvent = bResponseKeyEvent;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(!bResponseKeyEvent)return true;
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(!bResponseKeyEvent)return true;
		return super.onKeyDown(keyCode, event);
	}
}
