/*
 * Decides whether a WebView navigation is handled natively. It checks, in order, a detailstock
 * host, a tel scheme, a tradetab host and the app router. A true result means the WebView must not
 * load the URL.
 */
package com.tencent.portfolio.tradehk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sd.router.RouterFactory;

import java.util.List;

public class TradeHKWebviewOverrideHelper {
    public static boolean shouldOverrideUrl(Context context, String url, TradeHKWebInterface webDelegate) {
        if (url == null || webDelegate == null)
            return false;
        Uri mUri = Uri.parse(url);
        String mScheme = mUri.getScheme();
        List<String> mParam = mUri.getPathSegments();

        // Returns true for a detailstock host even with no path segments, in which case nothing is
        // called; for example, /hk/00700 gives onDetailStock("hk", "00700").
        if ("detailstock".equals(mUri.getHost())) {
            if (mParam.size() >= 2) {
                webDelegate.onDetailStock(mParam.get(0), mParam.get(1));
            }
            else if (mParam.size() >= 1) {
                webDelegate.onDetailStock(mParam.get(0), "");
            }
            return true;
        }

        // A failure to start the dialer is swallowed, and the URL still counts as handled.
        if ("tel".equalsIgnoreCase(mScheme)) {
            try {
                Intent invokeIntent = new Intent(Intent.ACTION_DIAL, mUri);
                context.startActivity(invokeIntent);
            } catch (Exception e) {
            }
            return true;
        } else if ("tradetab".equals(mUri.getHost())) {
            webDelegate.onTradeTab();
            return true;
        }

        // Any URL the router can handle is passed to it; everything else is left for the WebView
        // to load.
        if (RouterFactory.getInstance().canHandleScheme(url)) {
            RouterFactory.getInstance().jumpToScheme(context,url);
            return true;
        }
        return false;
    }
}
