/*
 * Base activity for match screens that closes itself on logout and gives subclasses shared toast,
 * error and progress-dialog helpers. onCreate registers the activity with the login component
 * fetched from ModelService and registers a receiver for a permission-guarded logout broadcast;
 * onDestroy undoes both and dismisses the progress dialog. When the login state changes to 1284,
 * the activity sends that broadcast, so each instance registered at that moment, this one
 * included, receives it and closes. States 1282 and 1283 open the login flow, but only while the
 * activity is visible.
 */
package com.tencent.portfolio.match.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

public class MatchBaseFragmentActivity extends TPBaseFragmentActivity implements PortfolioLoginStateListener {
	private MatchProgressDialog progressDialog;
	private MatchForegroundReceiver foregroundReceiver = null;
	private PortfolioLogin loginService;
	
	/* (non-Javadoc)
	 * @see com.tencent.foundation.framework.TPBaseFragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The login model may be absent, so every use of loginService is null-checked.
		loginService = ((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
		if(loginService != null){
			loginService.addLoginStateListener(this);
		}
		registerLogoutReceiver();
	}
	
	/**
	 * This override does not call super, so the framework saves no view or fragment state for this
	 * activity.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Unregistering the receiver here pairs with the registration in onCreate. Skipping it would
	 * keep the receiver registered past the activity's life.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterLogoutReceiver();
		dismissTransactionProgressDialog();
		// Clearing the field stops a later showTransactionProgressDialog call from reusing a
		// dialog tied to this destroyed window.
		progressDialog = null;
		
		if(loginService != null){
			loginService.removeLoginStateListener(this);
		}
	}
	
	private void handleLogout(Intent intent) {
		TPActivityHelper.closeActivity(this, 0, 0);
	}
	
	private void registerLogoutReceiver() {
		foregroundReceiver = new MatchForegroundReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tencent.portfolio.MATCH_BROADCAST_LOGOUT_ACTION");
		// Only senders holding this permission can deliver the action.
		// onPortfolioLoginStateChanged sends it with the same permission.
		registerReceiver(foregroundReceiver, intentFilter, "com.tencent.portfolio.permission.MATCH_BROADCAST_PERMISSION", null);
	}
	
	private void unregisterLogoutReceiver() {
		if (foregroundReceiver != null) {
			unregisterReceiver(foregroundReceiver);
			foregroundReceiver = null;
		}
	}
	
	@Override
	public void onPortfolioLoginStateChanged(int loginState) {
		// A broadcast is sent instead of closing directly, so that it reaches every registered
		// instance, and each one closes itself in handleLogout.
		if (loginState == 1284) {
			Intent logoutIntent = new Intent("com.tencent.portfolio.MATCH_BROADCAST_LOGOUT_ACTION");
			sendBroadcast(logoutIntent, "com.tencent.portfolio.permission.MATCH_BROADCAST_PERMISSION");
		}
		if (loginState == 1282 || loginState == 1283) {
			if (isVisible()) {
				showPortfolioLoginDialog();
			}
		}
	}
	
	public void showRequestSuccess(String description) {
		TPToast.showToast((ViewGroup)getWindow().getDecorView(), description);
	}
	
	public void showPortfolioLoginDialog() {
		loginService = ((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
		if (loginService != null) {
			loginService.doLoginAction(this, 8);
		}
	}
	
	/**
	 * 展示请求失败的提示:错误码99时弹出登录框,有错误信息时弹出对话框,否则toast
	 * @param retCode 请求返回结果,非0时展示错误toast
	 * @param errorCode 错误码
	 * @param errDesc 错误信息
	 */
	public void showRequestFail(int retCode, int errorType, int errorCode, String errDesc,int nouin,int nFuncID) {
		// Code 99 and the error description win over retCode. Code 99 opens login, with or without
		// text. Any other nonzero code with text shows a dialog with the code in parentheses, e.g.
		// "余额不足(12)". The inner else can't be reached because the outer test needs code 99 or text.
		if (errorCode != 0 && (errorCode == 99 || !TextUtils.isEmpty(errDesc))) {
			if (errorCode == 99) {
				QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDUIN");
				showPortfolioLoginDialog();
			}
			else if (!TextUtils.isEmpty(errDesc)) {
				TransactionPromptDialog.createDialog(this).setPromptContent(errDesc + "(" + errorCode + ")").setPositiveBtn("确定", null).show();
			}
			else {
				TPToast.showToast((ViewGroup)getWindow().getDecorView(), "请求数据失败", 2.0F);
			}
		}
		else if (retCode!=0){
			TPToast.showErrorToast((ViewGroup)getWindow().getDecorView(),1);
		}
		else  {
			TPToast.showToast((ViewGroup)getWindow().getDecorView(), "请求数据失败", 2.0F);
		}
	}
	
	public void showTransactionProgressDialog(int progressType) {
		// The dialog is created once and reused, so later calls only change its type and show it
		// again. Cancelling it also closes the activity through closeCurrentActivity.
		if (progressDialog == null) {
			progressDialog = MatchProgressDialog.createDialog(this);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.cancel();
					closeCurrentActivity();
				}
			});
		}
		
		progressDialog.setProgressDialogType(progressType);
		progressDialog.show();
	}
	
	protected void closeCurrentActivity() {
		TPActivityHelper.closeActivity(this);
	}
	
	public void dismissTransactionProgressDialog() {
		// Checking isShowing lets onDestroy call this even when the dialog was never shown or is
		// already dismissed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	public class MatchForegroundReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			QLog.d("transaction_tag", "getAction: " + intent.getAction());
			// The action is compared with the only action added to the filter. handleLogout
			// ignores the intent's contents.
			if (intent.getAction().equals("com.tencent.portfolio.MATCH_BROADCAST_LOGOUT_ACTION")) {
				handleLogout(intent);
			}
		}
	}
}
