/*
 * Turns one of three native event names, plus its JSON parameters, into a javascript: URL that
 * calls window.StockJSBridge.invokeCallbackHandler. The script is appended to a builder the caller
 * supplies, and the webview then runs the builder's text.
 */
package com.example.funch5module.webview;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;

public class CommonNative2JsAssistant {
    public static final String logTag = CommonWebviewLog.tagPrefix + "CommonNative2JsAssistant";

    /**
     * Params are inserted unquoted, so they must be a JS expression such as a JSON object. Empty
     * params become the literal null: cmd "ononThemeChange" with params "" gives
     * ...invokeCallbackHandler('ononThemeChange',null,'').
     */
    private static String buildCallbackScript(String cmd, String params){
        String script = String.format("javascript:window.StockJSBridge&&" +
                        "window.StockJSBridge.invokeCallbackHandler('%s',%s,'');",
                cmd,
                TextUtils.isEmpty(params) ? "null" : params
        );

        QLog.d(logTag, "callbackToWebview()-url--" + script);
        return script;
    }

    /**
     * Returns false and appends nothing when cmd is empty, when the builder is null, or when cmd
     * is not one of the three handled event names.
     */
    public boolean dispatchEvent(String cmd, String params,StringBuilder javascriptStringBuilder, StringBuilder appCmdStringBuilder) {
        if (TextUtils.isEmpty(cmd) || javascriptStringBuilder == null){
            return false;
        }

        String jsScript = "";
        String appCmd = "";
        boolean retCode = true;

        if ("ononThemeChange".equals(cmd)
                || "ononRefreshDataFromServer".equals(cmd)
                || "ononFlucShowChange".equals(cmd)) {
            String callbackParams = params == null ? "" : params;
            jsScript = buildCallbackScript(cmd, callbackParams);
        }
        else {
            retCode = false;
        }

        if (!TextUtils.isEmpty(jsScript)) {
            javascriptStringBuilder.append(jsScript);
        }

        if (appCmdStringBuilder != null && !TextUtils.isEmpty(appCmd)){
            appCmdStringBuilder.append(appCmd);
        }

        return retCode;
    }
}
