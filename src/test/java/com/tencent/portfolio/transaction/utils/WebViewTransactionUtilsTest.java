package com.tencent.portfolio.transaction.utils;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HK buy page's address carries the stock's code and name; a name with an ampersand reaches
 * the page whole, and the broker's own query and anchor stay as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTransactionUtilsTest {

    @Test
    public void stockNameWithAmpersandReachesThePageWhole() {
        String url = WebViewTransactionUtils.getWebViewHKBuyURL(
                "https://hk.broker.example/trade/index.html?from=app#/buy", "hk02378", "M&G");

        Uri uri = Uri.parse(url);
        assertEquals("hk02378", uri.getQueryParameter("scode"));
        assertEquals("M&G", uri.getQueryParameter("sname"));
        assertEquals("app", uri.getQueryParameter("from"));
        assertEquals("/buy", uri.getFragment());
    }
}
