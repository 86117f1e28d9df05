package com.tencent.portfolio.transaction.utils;

import android.content.Context;
import android.net.Uri;

import com.sd.router.RouterFactory;
import com.tencent.portfolio.webview.ActivityJump;

import java.util.List;

public class TradeJJWebViewOverrideHelper {
	public static boolean shouldOverrideUrlLoading(Context context,String url,TradeJJWebInterface jjWebviewInterface) {
		if (url != null && jjWebviewInterface != null && url.startsWith("qqstock://")) {
			Uri uri = Uri.parse(url);
			List<String> segments = uri.getPathSegments();

			if("tradetab".equals(uri.getHost())) {
				jjWebviewInterface.gotoQQStockActivity();
			} else if("tradefunc".equals(uri.getHost())) {
				// trade function links are consumed without further action
			} else {
				if(RouterFactory.getInstance().canHandleScheme(uri.toString())){
					RouterFactory.getInstance().jumpToScheme(context,url);
				} else if("stockhybrid".equals(uri.getHost())){
					ActivityJump.openShyPackage(segments, uri, context);
				}
			}
		} else {
			return false;
		}

		return true;
	}
}
