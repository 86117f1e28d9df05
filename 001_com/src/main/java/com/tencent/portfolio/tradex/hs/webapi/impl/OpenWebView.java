/*
 * Opens a url sent by a web page, either through a system view intent for PDFs or through
 * TradeHSRouter with common trade parameters appended.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.portfolio.cache.FileUtilsNew;
import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils;

import org.json.JSONObject;

public class OpenWebView extends WebApi {

    public OpenWebView(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject params, JSONObject jsonpCallback, WebApiCallback callback) throws Exception {

        String url = params.optString("url");
        // An empty or missing url returns without calling the callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A url counts as a PDF when its file extension is pdf in any case or when it contains
        // __viewer=pdf.
        if ("pdf".equalsIgnoreCase(FileUtilsNew.getFileExtension(url)) || url.contains("__viewer=pdf")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);
                handleSuccess(callback, null);
            } catch (Exception e) {
                // If starting the activity throws, the error is only printed and the callback is
                // never answered.
                e.printStackTrace();
            }
        } else {
            TradeHSRouter.openPage(mContext, WebViewTransactionUtils.addTradeCommonParams(url));
            handleSuccess(callback, null);
        }
    }
}
