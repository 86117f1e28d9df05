/*
 * Sets a multi-process MMKV flag marking the first Hong Kong trade entry.
 */
package com.tencent.portfolio.webview;

import com.tencent.portfolio.utils.TPMmkvUtil;

public class WebViewJSUtil {
    public static void markFirstEntryHKTrade() {
        TPMmkvUtil.putMultiProcessBoolean("isFirstEntryHKTrade", true);
    }
}
