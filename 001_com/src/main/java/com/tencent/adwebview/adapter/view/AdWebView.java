/*
 * A WebView subclass that removes three named JavaScript interfaces on every construction path and
 * sends non-javascript URL loads with the current page as Referer. It also forwards each
 * over-scroll to an optional handler after the platform has handled it, and blocks parents from
 * intercepting touches from a down event until up or cancel.
 */
package com.tencent.adwebview.adapter.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;

public class AdWebView extends WebView {

	/**
	 * Null until setOverScrollHandler is called; overScrollBy skips forwarding while it is null.
	 */
	private OverScrollHandler overScrollHandler;


	public AdWebView(Context context) {
		super(context);
		removeSystemJavascriptInterfaces();
	}

	public AdWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
		AppMethodBeat.i(66320);
		removeSystemJavascriptInterfaces();
		AppMethodBeat.o(66320);
	}

	public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		AppMethodBeat.i(66318);
		removeSystemJavascriptInterfaces();
		AppMethodBeat.o(66318);
	}

	public AdWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		AppMethodBeat.i(66319);
		removeSystemJavascriptInterfaces();
		AppMethodBeat.o(66319);
	}

	/**
	 * 视频播放需要在有用户手势动作的情况下才能播放开始，特殊需求屏蔽该功能
	 */
	public AdWebView(Context context, boolean loadWithOverviewMode) {
		super(context);
		AppMethodBeat.i(66321);
		removeSystemJavascriptInterfaces();
		getSettings().setUseWideViewPort(true);
		// When the flag is false, overview mode keeps the WebView default.
		if (loadWithOverviewMode) {
			getSettings().setLoadWithOverviewMode(true);
		}
		// The two settings calls exist only from API 17 and API 21, so older devices skip them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			getSettings().setMediaPlaybackRequiresUserGesture(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		getSettings().setGeolocationEnabled(true);// 使用定位
		AppMethodBeat.o(66321);
	}

	/**
	 * 非javascript的url加载时带上当前页面作为Referer
	 */
	@Override
	public void loadUrl(String args) {
		AppMethodBeat.i(66322);
		String s = args;

		boolean isJs = false;

		// The length test uses the untrimmed string while the prefix test trims it. "javascript:"
		// alone (length 11) fails and is loaded with a Referer, while "  javascript:x" (length 14)
		// passes.
		if (s.length() > 11 // "javascript:" 长度为11
				&& s.trim().toLowerCase().startsWith("javascript:")) {
			isJs = true;
		}

		if (isJs) {
			super.loadUrl(s);
		} else {
			Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
			// 4.4.3和4.4.4版本的Referer键带一个空格
			if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
				// On these two releases the header key is sent with a trailing space.
				additionalHttpHeaders.put("Referer ", getUrl());
			} else {
				additionalHttpHeaders.put("Referer", getUrl());
			}

			// This two-argument overload is not overridden here, so the call does not come back
			// into this method.
			loadUrl(args,
					additionalHttpHeaders);
		}
		AppMethodBeat.o(66322);
	}

	public interface OverScrollHandler {
		void overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);

	}

	@Override
	public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		AppMethodBeat.i(66323);
		// The platform scroll runs first, and its result is returned unchanged whether or not a
		// handler is set.
		boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
		if (overScrollHandler != null) {
			overScrollHandler.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
		}
		AppMethodBeat.o(66323);
		return result;
	}

	public void setOverScrollHandler(OverScrollHandler overScrollHandler) {
		this.overScrollHandler = overScrollHandler;
	}

	/**
	 * 移除系统默认添加的js接口
	 */
	private void removeSystemJavascriptInterfaces() {
		AppMethodBeat.i(66324);
		// removeJavascriptInterface exists only from API 11.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			removeJavascriptInterface("searchBoxJavaBridge_");
			removeJavascriptInterface("accessibility");
			removeJavascriptInterface("accessibilityTraversal");
		}
		AppMethodBeat.o(66324);
	}

	/**
	 * 按下时禁止父控件拦截触摸事件，抬起或取消时恢复
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		AppMethodBeat.i(66325);
		// getAction() is compared unmasked, so multi-touch pointer actions match neither branch,
		// and move events leave the disallow flag as it was.
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			requestDisallowInterceptTouchEvent(true);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			requestDisallowInterceptTouchEvent(false);
		}
		boolean onTouchEvent = super.onTouchEvent(event);
		AppMethodBeat.o(66325);
		return onTouchEvent;
	}

}
