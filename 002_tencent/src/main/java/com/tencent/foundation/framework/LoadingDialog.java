/*
 * Centered progress dialog built from the floating-view resources. createLoadingDialog picks a
 * plain layout or a layout with a message line, depending on whether text was given, and turns off
 * dismissal by touching outside. Key handling passes through to Dialog unless blockKeys is false.
 */
package com.tencent.foundation.framework;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.floatingview.resources.FloatingViewResources;

public class LoadingDialog extends Dialog {
	
	/**
	 * When false, key events are consumed instead of going to Dialog's default handling. It starts
	 * as true.
	 */
	private boolean blockKeys = true;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 得到自定义的progressDialog
	 * @param context
	 */
	public static LoadingDialog createLoadingDialog(Context context, String txt) {
		LoadingDialog loadingDialog = new LoadingDialog(context, FloatingViewResources.Style.commonLoadingDialogStyle);
		// A freshly constructed Dialog already has its window, so gravity can be set before any
		// content exists.
		loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		View layout;

		// Null or empty text selects the layout without a message view.
		if (TextUtils.isEmpty(txt)) {
			layout = LayoutInflater.from(context).inflate(FloatingViewResources.Layout.common_loading_dialog, null);
		} else {
			layout = LayoutInflater.from(context).inflate(FloatingViewResources.Layout.common_loading_dialog_message, null);
			TextView textView = (TextView) layout.findViewById(FloatingViewResources.Id.custom_progress_textview);
			// The null check lets the message layout lack the text view without crashing.
			if (textView != null){
				textView.setText(txt);
			}
		}
		loadingDialog.getWindow().setContentView(layout);
		loadingDialog.setCanceledOnTouchOutside(false);

		return loadingDialog;
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public boolean isShowing() {
		return super.isShowing();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// With blockKeys false, every key up returns true, so the back key never reaches Dialog's
		// cancel handling.
		if (!blockKeys) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!blockKeys) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
