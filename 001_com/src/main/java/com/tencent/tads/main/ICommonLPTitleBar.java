package com.tencent.tads.main;

import android.view.View;
import android.widget.TextView;

public interface ICommonLPTitleBar {
	public enum WEBVIEW_STATUS {
		START, FINISH, ERROR, BACK_BUTTON_VISIBLE, BACK_BUTTON_GONE, SHOW_LOADING_VIEW, DISMISS_LOADING_VIEW, UPDATE_TITLE
	}

	public interface OnWebviewProcess {
		public void onProcess(WEBVIEW_STATUS status);

		/**
		 * A status that carries the page's title (UPDATE_TITLE); a callback that shows no title
		 * takes it as the plain status.
		 */
		default void onProcess(WEBVIEW_STATUS status, String title) {
			onProcess(status);
		}
	}
	
	public interface OnViewClickPreprocess {
		/**
		 * 按钮点击前的预处理
		 * @param v 被点击的view
		 */
		public void onPreprocess(View v);
	}

	void setTitleView(TextView titleView);

	void setShareView(View shareView);

	void setCloseView(View closeView);

	void setRefreshView(View refreshView);

	void setTitleBar(View titleBar);

	public void setLoadingView(View view);
	public void setBackView(View view);
	public void setTitleBarHeightInDp(int height);
	public boolean hasShareInfo();
	
	public void setWebviewProcessCallBack(OnWebviewProcess callBack);
	public void setClickPreProcessCallBack(OnViewClickPreprocess listener);
	
	public enum VIEW_TAG{
		CLOSE,REFRESH,SHARE,BACK,ERROR_REFRESH;
	}
}
