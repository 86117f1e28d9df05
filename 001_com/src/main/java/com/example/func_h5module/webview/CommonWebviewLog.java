/*
 * Holds "CommonWebviewLog-", the prefix this package's log tags are built from.
 */
package com.example.func_h5module.webview;

public class CommonWebviewLog {

    public static final String logPrefix = CommonWebviewLog.class.getSimpleName() + "-";

}
