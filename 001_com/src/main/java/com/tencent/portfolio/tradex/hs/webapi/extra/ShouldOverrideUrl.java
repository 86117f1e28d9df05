/*
 * Decides whether a web view URL is handled by the app instead of loaded: three listed schemes
 * open through an ACTION_VIEW intent and tel URLs open the dialer.
 */
package com.tencent.portfolio.tradex.hs.webapi.extra;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public class ShouldOverrideUrl {

    private static final String SCHEME_TEL = "tel";

    // 是否在白名单scheme，可以拦截后打开外部应用
    public static boolean shouldOverrideUrlLoading(Context context, String url) {
        final Uri uri = Uri.parse(url);
        final String scheme = uri.getScheme();
        // A URL without a scheme yields null, which matches neither test, so the method returns
        // false and loading continues.
        if (isWhiteListScheme(scheme)) {
            openSmartLink(context, uri);
            return true;
        }
        if (SCHEME_TEL.equalsIgnoreCase(scheme)) {
            callPhone(context, uri);
            return true;
        }
        return false;
    }

    // 白名单scheme
    private static boolean isWhiteListScheme(String scheme) {
        // Matching here is case-sensitive, unlike the tel check above.
        Set<String> set = new HashSet<String>();
        set.add("weixin");      //微信
        set.add("mqq");         //QQ
        set.add("qqstock");     //自选股

        return set.contains(scheme);
    }

    private static void openSmartLink(Context context, Uri uri) {
        try {
            // Launch failures, such as no app for the scheme, are swallowed, yet
            // shouldOverrideUrlLoading still returns true, so the web view does not load the URL
            // either.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception ignored) {
        }
    }

    private static void callPhone(Context c, Uri uri) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            c.startActivity(new Intent(Intent.ACTION_DIAL, uri));
        } catch (Exception ignored) {
        }
    }
}
