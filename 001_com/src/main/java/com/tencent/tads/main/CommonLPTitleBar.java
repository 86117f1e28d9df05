/*
 * A plain holder that implements ICommonLPTitleBar by storing each view, the share flag and two
 * callbacks in fields, with a getter beside each setter so the landing page can read them back.
 * Nothing is checked or copied. Each setter overwrites its field, null included, and each getter
 * returns whatever was last stored. No call order is enforced, so a reader only sees values set
 * before it reads and otherwise gets null, false or the default height.
 */
package com.tencent.tads.main;

import android.view.View;
import android.widget.TextView;

/**
 * Default landing-page title bar handed out by AdManager.getCommonLPTitleBar(): holds the views
 * and callbacks the app registers, for the landing page (ads.view.AdPage) to lay out and drive.
 */
public class CommonLPTitleBar implements ICommonLPTitleBar {
	private View titleBar;
	private TextView titleView;
	private View shareView;
	private View closeView;
	private View refreshView;
	private View loadingView;
	private View backView;
	/**
	 * Stays at 45 unless setTitleBarHeightInDp replaces it, and that setter accepts any int, zero
	 * or negative included, without checking.
	 */
	private int titleBarHeightInDp = 45;
	/**
	 * False until setHasShareInfo is called, so hasShareInfo reports no share info by default.
	 */
	private boolean hasShareInfo;
	private OnWebviewProcess webviewProcessCallBack;
	private OnViewClickPreprocess clickPreProcessCallBack;

	public CommonLPTitleBar() {
	}

	@Override
	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	public TextView getTitleView() {
		return titleView;
	}

	@Override
	public void setShareView(View shareView) {
		this.shareView = shareView;
	}

	public View getShareView() {
		return shareView;
	}

	@Override
	public void setCloseView(View closeView) {
		this.closeView = closeView;
	}

	public View getCloseView() {
		return closeView;
	}

	@Override
	public void setRefreshView(View refreshView) {
		this.refreshView = refreshView;
	}

	public View getRefreshView() {
		return refreshView;
	}

	@Override
	public void setTitleBar(View titleBar) {
		this.titleBar = titleBar;
	}

	public View getTitleBar() {
		return titleBar;
	}

	@Override
	public void setLoadingView(View view) {
		this.loadingView = view;
	}

	public View getLoadingView() {
		return loadingView;
	}

	@Override
	public void setBackView(View view) {
		this.backView = view;
	}

	public View getBackView() {
		return backView;
	}

	@Override
	public void setTitleBarHeightInDp(int height) {
		this.titleBarHeightInDp = height;
	}

	public int getTitleBarHeightInDp() {
		return titleBarHeightInDp;
	}

	/**
	 * Unlike the other setters this one overrides nothing, so code holding only the
	 * ICommonLPTitleBar type can read the flag through hasShareInfo but cannot set it.
	 */
	public void setHasShareInfo(boolean hasShareInfo) {
		this.hasShareInfo = hasShareInfo;
	}

	@Override
	public boolean hasShareInfo() {
		return hasShareInfo;
	}

	@Override
	public void setWebviewProcessCallBack(OnWebviewProcess callBack) {
		this.webviewProcessCallBack = callBack;
	}

	public OnWebviewProcess getWebviewProcessCallBack() {
		return webviewProcessCallBack;
	}

	@Override
	public void setClickPreProcessCallBack(OnViewClickPreprocess listener) {
		this.clickPreProcessCallBack = listener;
	}

	public OnViewClickPreprocess getClickPreProcessCallBack() {
		return clickPreProcessCallBack;
	}
}
