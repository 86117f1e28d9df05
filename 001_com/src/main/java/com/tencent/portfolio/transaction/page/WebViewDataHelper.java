/*
 * Hands a string between native and H5 trading code through multi-process shared preferences under
 * one key, with "{}" meaning no data; isZSTradeH5 tests a URL against a fixed prefix.
 */
package com.tencent.portfolio.transaction.page;

import android.text.TextUtils;

import com.tencent.portfolio.utils.TPMultiProSharedPreferenceUtil;

/**
 * 原生和H5中转交易模块数据管理
 */

public class WebViewDataHelper {

	private static final String WEBVIEW_TRANSPARAM = "WebViewDataHelper";

	private static WebViewDataHelper sWebViewDataHelper;

	private WebViewDataHelper(){

	}

	public static WebViewDataHelper getInstance(){
		if(sWebViewDataHelper == null){
			sWebViewDataHelper = new WebViewDataHelper();
		}
		return sWebViewDataHelper;
	}

	public String getData(){
		String stockInfo;

		//稍微分装一下，直接返回，并清空数据
		stockInfo = TPMultiProSharedPreferenceUtil.getString(WEBVIEW_TRANSPARAM, "{}");
		// Reading consumes the value: it is reset to "{}" right after, so a second call returns
		// "{}".
		setData(null);
		return stockInfo;
	}

	public void setData(String data){
		TPMultiProSharedPreferenceUtil.putString2(WEBVIEW_TRANSPARAM, TextUtils.isEmpty(data)? "{}":data);
	}

	public boolean isZSTradeH5(String url){
		return url != null && url.startsWith("https://finance.example/AtradeH5/cms.htm");
	}
}
