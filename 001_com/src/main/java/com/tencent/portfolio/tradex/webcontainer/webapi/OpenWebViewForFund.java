/*
 * Opens a URL from the page in one of two ways: a PDF goes to an external viewer, and anything
 * else goes to the trade fund page through the router with an empty title. No path in invoke calls
 * the callback.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sd.router.RouterFactory;
import com.tencent.portfolio.shdynamic.cache.FileUtilsNew;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;
import com.tencent.sd.core.model.WebPageBean;

import org.json.JSONObject;

public class OpenWebViewForFund extends WebApi {
    public OpenWebViewForFund(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject data, WebApiCallback callback) throws Exception {
        String url = data.optString("url");
        if (TextUtils.isEmpty(url)) {
            // A missing or empty url simply returns.
            return;
        }

        try {
            String fileExtension = FileUtilsNew.getFileExtension(url);
            // The extension check ignores case, so report.PDF and report.pdf both go to an
            // ACTION_VIEW intent, which lets the system choose an app.
            if ("pdf".equalsIgnoreCase(fileExtension)) {
                Intent bizNewsDetailPdf = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(bizNewsDetailPdf);
            } else {
                WebPageBean bean = new WebPageBean();
                bean.p_url = url;
                bean.p_title = "";
                // Other URLs are wrapped in a WebPageBean, serialized to JSON and sent to the
                // OpenTradeJJPage action.
                RouterFactory.getInstance().jumpToAction(mContext, "OpenTradeJJPage", bean.toJson());
            }
        } catch (Exception e) {
            // Failures, such as no activity being able to view the URL, are only printed.
            e.printStackTrace();
        }
    }
}
