/*
 * Builds short JavaScript snippets, each prefixed with "javascript:", and runs them through the
 * held ISHYJSCoreRuntime's evaluateJavascript, discarding each result in an empty ValueCallback.
 * Some methods assign globals such as __webviewId__ or __moduleName__ in the script context, and
 * others call StockJSBridge.invokeCallbackHandler, subscribeHandler or notifyHandler, or
 * App.render. Plain values pass through jsString to become JS string literals, while params and
 * bridge objects that are already script or JSON text are spliced in unquoted. The Context feeds
 * the status bar height and acts as a guard, and updateActivityContext replaces it when the
 * hosting activity changes.
 */
package com.tencent.portfolio.hybrid;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.gesturepassword.ScreenUtils;
import com.tencent.portfolio.hybrid.packagemanage.SHYPackageDBManager;
import com.tencent.portfolio.hybrid.utils.SHYUtils;
import com.tencent.smtt.sdk.ValueCallback;

import org.json.JSONObject;

public class SHYJSCoreJSEvalute implements ISHYJSBridgeNode {
    public static final String TAG = "SHYJSCoreJSEvalute";
    private Context mContext;
    private ISHYJSCoreRuntime mJSCore;

    public SHYJSCoreJSEvalute(ISHYJSCoreRuntime jsCore, Context context) {
        this.mJSCore = jsCore;
        this.mContext = context;
    }

    public void updateActivityContext(Context context) {
        this.mContext = context;
    }

    /**
     * Wraps the value as a double-quoted, escaped JSON string, which is also a valid JS string
     * literal: a"b becomes "a\"b". String.valueOf turns null into the text null, so the script
     * receives the string "null", not JS null.
     */
    private static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    public void addWebviewCreateTimestampHandler(String handler) {
        // Does nothing unless both the runtime and a context are set. With handler 123 the script
        // run is javascript:__webviewCreateTimestamp__ ="123".
        if (this.mJSCore != null && this.mContext != null) {
            String ret = "javascript:__webviewCreateTimestamp__ =" + jsString(handler);
            this.mJSCore.evaluateJavascript(ret, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    public void addWebviewLoadTimeHandler(String handler) {
        if (this.mJSCore != null && this.mContext != null) {
            String ret = "javascript:__webviewLoadTime__ =" + jsString(handler);
            this.mJSCore.evaluateJavascript(ret, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    public void addNodeIDHandler(String handler) {
        if (this.mJSCore != null && this.mContext != null) {
            String ret = "javascript:__webviewId__ =" + jsString(handler);
            this.mJSCore.evaluateJavascript(ret, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    public void appSystemInfoHandler(String handler) {
        ISHYJSCoreRuntime iSHYJSCoreRuntime = this.mJSCore;
        // Only the runtime is checked here. The theme config text is appended without quoting, so
        // buildThemeConfig has to return a complete JS expression.
        if (iSHYJSCoreRuntime != null) {
            String ret = "javascript:__SystemInfo__ =" + SHYUtils.buildThemeConfig(handler);
            iSHYJSCoreRuntime.evaluateJavascript(ret, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    public void appModuleNameHandler(String moduleName) {
        ISHYJSCoreRuntime iSHYJSCoreRuntime = this.mJSCore;
        if (iSHYJSCoreRuntime != null) {
            String ret = "javascript:__moduleName__ =" + jsString(moduleName);
            iSHYJSCoreRuntime.evaluateJavascript(ret, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    public void appModuleVersionHandler(String moduleName) {
        ISHYJSCoreRuntime iSHYJSCoreRuntime = this.mJSCore;
        if (iSHYJSCoreRuntime != null) {
            // The version code is looked up by the module name and placed between single quotes
            // without escaping, so version 12 gives __moduleVersion__ ='12'.
            String ret = "javascript:__moduleVersion__ ='" + SHYPackageDBManager.shared().getSHYPackageVersionCode(moduleName) + "'";
            iSHYJSCoreRuntime.evaluateJavascript(ret, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    public void appStatusHeightHandler() {
        ISHYJSCoreRuntime iSHYJSCoreRuntime = this.mJSCore;
        if (iSHYJSCoreRuntime != null) {
            // Reads the status bar height in pixels through mContext, converts it to dp, and sends
            // it to the script as a quoted string.
            String ret = "javascript:__statusBarHeight__ ='" + ScreenUtils.pxToDp(this.mContext, StatusBarCompat.getStatusBarHeight(this.mContext)) + "'";
            iSHYJSCoreRuntime.evaluateJavascript(ret, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    public void appPushHandler(String msg) {
        ISHYJSCoreRuntime iSHYJSCoreRuntime = this.mJSCore;
        // A null or empty message is dropped, so App.render is never called without an argument.
        if (iSHYJSCoreRuntime != null && !TextUtils.isEmpty(msg)) {
            // The message is quoted, so App.render receives one string; if that string holds JSON,
            // the script side has to parse it.
            String str = "javascript:App.render(" + jsString(msg) + ");";
            iSHYJSCoreRuntime.evaluateJavascript(str, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    public void loadSHYJavaScript(String urlStr) {
        ISHYJSCoreRuntime iSHYJSCoreRuntime = this.mJSCore;
        // The text is evaluated exactly as given, with no prefix added, so the caller must supply
        // a complete script or javascript: URL.
        if (iSHYJSCoreRuntime != null && !TextUtils.isEmpty(urlStr)) {
            iSHYJSCoreRuntime.evaluateJavascript(urlStr, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    @Override
    public void invokeCallbackHandler(String message, String JS_BRIDGE_NAME, String JSBridgeObject, String callBackId) {
        ISHYJSCoreRuntime iSHYJSCoreRuntime = this.mJSCore;
        if (iSHYJSCoreRuntime != null && this.mContext != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("javascript:StockJSBridge.invokeCallbackHandler(");
            sb.append(jsString(callBackId));
            String urlStr = sb.toString();
            // With callBackId 7, the script is StockJSBridge.invokeCallbackHandler("7", {"a":1});
            // for {"a":1}, the same call ending ("7", "ok"); for ok, and ("7"); when the object is
            // empty. Only the first character is tested, so text that starts with a space is
            // quoted.
            if (!TextUtils.isEmpty(JSBridgeObject)) {
                // JSON objects are passed as-is, anything else as a quoted string
                if (JSBridgeObject.startsWith("{")) {
                    urlStr = urlStr + ", " + JSBridgeObject + ");";
                } else {
                    urlStr = urlStr + ", " + jsString(JSBridgeObject) + ");";
                }
            } else {
                urlStr = urlStr + ");";
            }
            QLog.de(TAG, "invokeCallbackHandler_eventName:" + JS_BRIDGE_NAME + " param:" + JSBridgeObject + " time:" + System.currentTimeMillis());
            iSHYJSCoreRuntime.evaluateJavascript(urlStr, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    @Override
    public void subscribeHandler(String message, String eventName, String params, String webviewId) {
        ISHYJSCoreRuntime iSHYJSCoreRuntime = this.mJSCore;
        if (iSHYJSCoreRuntime != null && this.mContext != null) {
            String urlStr = "javascript:StockJSBridge.subscribeHandler(" + jsString(eventName);
            // Params are inserted raw and must already be a JS expression. Event e, params {"x":1}
            // and webview 3 give StockJSBridge.subscribeHandler("e", {"x":1},"3"); with empty
            // params the call is ("e", "3"), so the webview id moves to the second argument.
            if (!TextUtils.isEmpty(params)) {
                urlStr = urlStr + ", " + params + "," + jsString(webviewId) + ");";
            } else {
                urlStr = urlStr + ", " + jsString(webviewId) + ");";
            }
            QLog.de(TAG, "subscribeHandler_eventName:" + eventName + " param:" + params + " time:" + System.currentTimeMillis());
            iSHYJSCoreRuntime.evaluateJavascript(urlStr, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    public void notifycribeHandler(String callback, String eventName, String param) {
        String str;
        ISHYJSCoreRuntime iSHYJSCoreRuntime = this.mJSCore;
        if (iSHYJSCoreRuntime != null && this.mContext != null) {
            // A null or empty param produces the two-argument call notifyHandler("cb", "ev"). Any
            // other param is appended raw as a third argument and must be valid script text.
            if (param == null || TextUtils.equals(param, "")) {
                StringBuilder sb = new StringBuilder();
                sb.append("javascript:StockJSBridge.notifyHandler(");
                sb.append(jsString(callback));
                sb.append(", ");
                sb.append(jsString(eventName));
                sb.append(");");
                str = sb.toString();
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("javascript:StockJSBridge.notifyHandler(");
                sb2.append(jsString(callback));
                sb2.append(", ");
                sb2.append(jsString(eventName));
                sb2.append(", ");
                sb2.append(param);
                sb2.append(");");
                str = sb2.toString();
            }
            // Logs the event name, the raw param and the current time before the script is
            // evaluated.
            StringBuilder sb3 = new StringBuilder();
            sb3.append("notifyHandler_eventName:");
            sb3.append(eventName);
            sb3.append(" param:");
            sb3.append(param);
            sb3.append(" time:");
            sb3.append(System.currentTimeMillis());
            QLog.de(TAG, sb3.toString());
            iSHYJSCoreRuntime.evaluateJavascript(str, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }
}
