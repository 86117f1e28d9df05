/*
 * Builds javascript: URLs that call back into the page's StockJSBridge for three recognised
 * commands and appends them to dataBuffer.
 */
package com.tencent.portfolio.webview;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;

public class CommonNative2JsAssistant {
    public static final String TAG = CommonWebviewLog.LOG_PREFIX + "CommonNative2JsAssistant";

    public boolean handleNative2JsCall(String command, String args, StringBuilder dataBuffer, StringBuilder callbackBuffer) {
        boolean isHandle = false;
        // An empty command or a null dataBuffer returns false before anything is built.
        if (TextUtils.isEmpty(command) || dataBuffer == null) {
            return isHandle;
        }

        String result = "";
        // Other commands return false and append nothing; a null args becomes an empty string, so
        // the literal text null is not embedded in the script.
        if (command.equals("ononThemeChange")
                || command.equals("ononRefreshDataFromServer")
                || command.equals("ononFlucShowChange")
        ) {
            isHandle = true;
            if (args == null) {
                args = "";
            }
            result = buildCallbackScript(command, args);
        } else {
            isHandle = false;
        }

        if (!TextUtils.isEmpty(result)) {
            dataBuffer.append(result);
        }
        if (callbackBuffer != null && !TextUtils.isEmpty("")) {
            callbackBuffer.append("");
        }

        return isHandle;
    }

    private static String buildCallbackScript(String command, String args) {
        // For command ononThemeChange and args {}, this yields
        // javascript:window.StockJSBridge.ononThemeChange.callback(JSON.parse('{}')); which is
        // logged before being returned.
        String callbackData = "javascript:window.StockJSBridge." + command + ".callback(JSON.parse(\'" + args + "\'));";
        QLog.d(TAG, "callbackToWebview()-url--" + callbackData);
        return callbackData;
    }
}
