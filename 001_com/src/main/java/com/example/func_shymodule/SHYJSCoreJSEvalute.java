/*
 * Pushes native values and bridge calls into the page's JavaScript runtime. Each method builds a
 * "javascript:" statement and runs it through mJSCore.evaluateJavascript with a callback that
 * ignores the result. Most then pass the statement to the current SHYWebView so it can log it.
 * Strings are embedded through jsString so they arrive as JS string literals, while a few
 * arguments (system info JSON, callback params that start with "{", subscribe and notify types)
 * are inserted raw as JS expressions. Context and webview can be swapped later through the update
 * methods, so a statement sees whichever was set most recently.
 */
package com.example.func_shymodule;

import android.content.Context;
import android.text.TextUtils;

import com.example.func_shymodule.packagemanage.SHYPackageDBManager;
import com.example.func_shymodule.widget.SHYUtils;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.utils.ScreenUtils;
import com.tencent.smtt.sdk.ValueCallback;

import org.json.JSONObject;

public class SHYJSCoreJSEvalute implements ISHYJSBridgeNode {

    public static final String TAG = "SHYJSCoreJSEvalute";

    /**
     * Needed by the ID, timestamp and callback methods, which skip their work while it is null,
     * and by the status bar height lookup.
     */
    private Context mContext;

    private ISHYJSCoreRuntime mJSCore;

    /**
     * Optional: while it is null, statements still run but nothing is recorded.
     */
    private SHYWebView mSHYWebView;

    public SHYJSCoreJSEvalute(ISHYJSCoreRuntime iSHYJSCoreRuntime, Context context) {
        mJSCore = iSHYJSCoreRuntime;
        mContext = context;
    }
    public void updateActivityContext(Context context){
        mContext = context;
    }
    public void updateSHYWebview(SHYWebView shyWebView){
        mSHYWebView = shyWebView;
    }

    /**
     * Sets the page global __webviewCreateTimestamp__ to the quoted text, so the page gets a
     * string even if the input looks numeric.
     */
    public void addWebviewCreateTimestampHandler(String str) {
        if (null != mJSCore && null != mContext) {
            String eval = "javascript:__webviewCreateTimestamp__ =" + jsString(str);
            mJSCore.evaluateJavascript(eval, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
    
                }
            });
            recordNativeToH5Infor(eval);
        }
    }
    
    public void addWebviewLoadTimeHandler(String str) {
        if (null != mJSCore && null != mContext) {
            String eval = "javascript:__webviewLoadTime__ =" + jsString(str);
            mJSCore.evaluateJavascript(eval, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
    
                }
            });
            recordNativeToH5Infor(eval);
        }
    }
    
    /**
     * Same pattern for the page global __webviewId__; nothing runs unless both runtime and context
     * are set.
     */
    public void addNodeIDHandler(String str) {
        if (null != mJSCore && null != mContext) {
            String eval = "javascript:__webviewId__ =" + jsString(str);
            mJSCore.evaluateJavascript(eval, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
    
                }
            });
            recordNativeToH5Infor(eval);
        }
    }
    
    public void appSystemInfoHandler(String packageName) {
    
        if (null == mJSCore) {
            return;
        }
        // The JSON text from buildAppInfoJson is inserted unquoted, so the page receives an object
        // literal rather than a string.
        String eval = "javascript:__SystemInfo__ =" + SHYUtils.buildAppInfoJson(packageName);
        mJSCore.evaluateJavascript(eval, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
    
            }
        });
        recordNativeToH5Infor(eval);
    }
    
    public void appModuleNameHandler(String moduleName) {
        if (null == mJSCore) {
            return;
        }
        String eval = "javascript:__moduleName__ =" + jsString(moduleName);
        mJSCore.evaluateJavascript(eval, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
    
            }
        });
        recordNativeToH5Infor(eval);
    }
    
    public void appModuleVersionHandler(String moduleName) {
        if (null == mJSCore) {
            return;
        }
        // The version code is wrapped in single quotes by hand, so the page sees it as a string
        // such as '12' instead of a number.
        String eval = "javascript:__moduleVersion__ ='" + SHYPackageDBManager.shared().getSHYPackageVersionCode(moduleName) + "'";
        mJSCore.evaluateJavascript(eval, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
    
            }
        });
        recordNativeToH5Infor(eval);
    }
    
    public void appStatusHeightHandler() {
        if (null == mJSCore) {
            return;
        }
        // The status bar height is converted from pixels to dp before it is sent.
        String eval = "javascript:__statusBarHeight__ ='" + ScreenUtils.pxToDp(mContext, StatusBarCompat
                .getStatusBarHeight
                        (mContext)) + "'";
        mJSCore.evaluateJavascript(eval, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
    
            }
        });
        recordNativeToH5Infor(eval);
    }
    
    public void appPushHandler(String data) {
        // Empty or null data is skipped so App.render is never called with no argument.
        if (null != mJSCore && !TextUtils.isEmpty(data)) {
            String appPush = "javascript:" + "App.render" + "(" + jsString(data) + ");";
            mJSCore.evaluateJavascript(appPush, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
    
                }
            });
            recordNativeToH5Infor(appPush);
        }
    }
    
    
    /**
     * Runs the given script exactly as passed, with no prefix and no quoting; unlike the other
     * methods it is not recorded on the webview.
     */
    public void loadSHYJavaScript(String eval) {
        if (null != mJSCore && !TextUtils.isEmpty(eval)) {
            mJSCore.evaluateJavascript(eval, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
    
                }
            });
        }
    }
    
    @Override
    public void invokeCallbackHandler(String eventName,String name, String param, String cbID) {
        if (null != mJSCore && null != mContext) {
            QLog.de(TAG, "invokeCallbackHandler_eventName begin targetID:" + cbID);
            String str = "javascript:" + "StockJSBridge.invokeCallbackHandler" + "(" + jsString(cbID);
            if (!TextUtils.isEmpty(param)) {
                // A param starting with "{" is passed through as a JS object literal; any other
                // text is quoted so it arrives as a string.
                if (param.startsWith("{")) {
                    str += ", " + param + ");";
                } else {
                    str += ", " + jsString(param) + ");";
                }
    
            } else {
                str += ");";
            }
            QLog.de(TAG, "invokeCallbackHandler_eventName end targetID:" + cbID);
            mJSCore.evaluateJavascript(str, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
    
                }
            });
            recordNativeToH5Infor(str);
        }
    }
    
    @Override
    public void subscribeHandler(String param, String targetID, String type, String name) {
        if (null == mJSCore || null == mContext) {
            return;
        }
        String str = "javascript:" + "StockJSBridge.subscribeHandler" + "(" + jsString(targetID);
        if (!TextUtils.isEmpty(type)) {
            str += ", " + type + "," + jsString(name) + ");";
        } else {
            str += ", " + jsString(name) + ");";
        }
        QLog.de(TAG, "subscribeHandler_eventName:" + str);
        mJSCore.evaluateJavascript(str, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
    
            }
        });
        recordNativeToH5Infor(str);
    }

    
    /**
     * Calls StockJSBridge.notifyHandler with the quoted event name and target ID, followed by the
     * type as a raw expression when it is not empty.
     */
    public void notifycribeHandler(String eventName, String targetID, String type) {
        if (null == mJSCore || null == mContext) {
            return;
        }
        String str = "javascript:" + "StockJSBridge.notifyHandler" + "(" + jsString(eventName) + ", " + jsString(targetID);
        if (!TextUtils.isEmpty(type)) {
            str += ", " + type + ");";
        } else {
            str += ");";
        }
        QLog.de(TAG, "notifyHandler_eventName:" + str);
        mJSCore.evaluateJavascript(str, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
        recordNativeToH5Infor(str);
    }
    
    /**
     * Hands every statement built here, except those from loadSHYJavaScript, to the webview for
     * logging when one is attached.
     */
    private void recordNativeToH5Infor(String url) {
        if (null != mSHYWebView) {
            mSHYWebView.recordJsMessage(url);
        }
    }

    /**
     * JSONObject.quote escapes quotes, backslashes and control characters and adds surrounding
     * double quotes. Because of String.valueOf, a null value becomes the quoted text "null".
     */
    private static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value));
    }


}
