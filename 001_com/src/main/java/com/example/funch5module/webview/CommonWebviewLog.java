/*
 * Builds the "CommonWebviewLog-" prefix that this package's log tags share.
 */
package com.example.funch5module.webview;

public class CommonWebviewLog {
    public static final String tagPrefix = CommonWebviewLog.class.getSimpleName() + "-";
}
