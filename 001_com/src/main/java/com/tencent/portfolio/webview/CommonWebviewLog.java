/*
 * Supplies the prefix "CommonWebviewLog-" put before the webview log tags.
 */
package com.tencent.portfolio.webview;

public class CommonWebviewLog {
    public static final String LOG_PREFIX = CommonWebviewLog.class.getSimpleName() + "-";
}
