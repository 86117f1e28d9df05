/*
 * Sends a URL to WeChat through its open SDK so that it opens in a WeChat web view.
 */
package com.tencent.portfolio.advertising.tenpaycgi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;

public class TenPayWXAgent {
    public IWXAPI wxApi = null;

    public TenPayWXAgent(Context context){
        wxApi = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
    }

    public void openWebPage(String url){
        if (TextUtils.isEmpty(url)) return;
        try {
            OpenWebview.Req req = new OpenWebview.Req();
            // The URL is expected percent-encoded and is decoded as UTF-8 first. A decoding or
            // send error is printed and not rethrown.
            req.url = URLDecoder.decode(url, "UTF-8");
            wxApi.sendReq(req);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
