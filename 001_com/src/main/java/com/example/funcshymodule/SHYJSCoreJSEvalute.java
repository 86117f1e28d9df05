/*
 * Builds script snippets that either set page globals or call the page's StockJSBridge, and runs
 * them through an ISHYJSCoreRuntime, discarding each result. toJsString JSON-quotes the values it
 * embeds. Node ids that start like objects, the system-info JSON and the module version are
 * inserted without it. After evaluating, every method except loadSHYJavaScript passes the exact
 * snippet to the attached SHYWebView's logNativeMessage. The runtime is fixed at construction,
 * while the context and the web view can be replaced later. Some methods also require a non-null
 * context before doing anything.
 */
package com.example.funcshymodule;

import android.content.Context;
import android.text.TextUtils;

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.widget.SHYUtils;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPApkUtil;
import com.tencent.portfolio.utils.ScreenUtils;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.smtt.sdk.ValueCallback;

import org.json.JSONObject;

import java.util.Locale;

public class SHYJSCoreJSEvalute implements ISHYJSBridgeNode {

    public final static String TAG = "SHYJSCoreJSEvalute";
    private ISHYJSCoreRuntime mJSCore;
    private Context mContext;
    /**
     * Set only through updateSHYWebview. While it is null, snippets are evaluated but not logged.
     */
    private SHYWebView mSHYWebView;

    public SHYJSCoreJSEvalute(ISHYJSCoreRuntime jsCore, Context context) {
        this.mJSCore = jsCore;
        this.mContext = context;
    }

    /**
     * The status bar and navigation bar height lookups read whatever context is set here at call
     * time.
     */
    public void updateActivityContext(Context activityRef) {
        mContext = activityRef;
    }

    public void updateSHYWebview(SHYWebView SHYWebView) {
        mSHYWebView = SHYWebView;
    }

    public void addWebviewCreateTimestampHandler(String timestamp) {
        if (mJSCore == null || mContext == null) {
            return;
        }
        // A timestamp of "123" gives __webviewCreateTimestamp__ ="123", so the page sees a string,
        // not a number.
        final String javascriptCode1 = "javascript:__webviewCreateTimestamp__ =" + toJsString(timestamp);
        // The empty callback exists only because the runtime requires one; the result is dropped.
        mJSCore.evaluateJavascript2(javascriptCode1, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
        recordNativeToH5Infor(javascriptCode1);
    }

    public void addWebviewLoadTimeHandler(String loadTime) {
        if (mJSCore == null || mContext == null) {
            return;
        }
        final String javascriptCode = "javascript:__webviewLoadTime__ =" + toJsString(loadTime);
        mJSCore.evaluateJavascript2(javascriptCode, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
        recordNativeToH5Infor(javascriptCode);
    }

    public void addNodeIDHandler(String nodeID) {
        if (mJSCore == null || mContext == null) {
            return;
        }
        final String javascriptCode = "javascript:__webviewId__ =" + toJsString(nodeID);
        mJSCore.evaluateJavascript2(javascriptCode, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
        recordNativeToH5Infor(javascriptCode);
    }

    public void appSystemInfoHandler() {
        if (mJSCore == null) {
            return;
        }
        // The config JSON is appended without quoting, so the engine evaluates its text as an
        // object literal rather than a string.
        final String javascriptCode = "javascript:__SystemInfo__ =" + SHYUtils.getConfigJsonString();
        mJSCore.evaluateJavascript2(javascriptCode, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
        recordNativeToH5Infor(javascriptCode);
    }

    public void appModuleNameHandler(String moduleName) {
        if (mJSCore == null) {
            return;
        }
        final String javascriptCode = "javascript:__moduleName__ =" + toJsString(moduleName);
        mJSCore.evaluateJavascript2(javascriptCode, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
        recordNativeToH5Infor(javascriptCode);
    }

    public void appModuleVersionHandler(String moduleName) {
        if (mJSCore == null) {
            return;
        }
        String version = SHYPackageDBManager.shared().getSHYPackageVersionCode(moduleName);
        // The version goes between single quotes as it is. If the lookup returns null, the page
        // gets the text 'null'.
        final String javascriptCode = "javascript:__moduleVersion__ ='" + version + "'";
        mJSCore.evaluateJavascript2(javascriptCode, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
        recordNativeToH5Infor(javascriptCode);
    }

    public void appStatusHeightHandler() {
        if (mJSCore == null) {
            return;
        }
        // A single snippet sets two globals separated by ';'. The status bar height is converted
        // to dp and set as a string. The navigation bar height comes from getNavigationBarHeight
        // and is set as a bare number.
        final String javascriptCode = "javascript:__statusBarHeight__ ='" + ScreenUtils.pxToDp(mContext, StatusBarCompat.getStatusBarHeight(mContext)) + "';" +
                "__navigationBarHeight__ =" + getNavigationBarHeight();
         mJSCore.evaluateJavascript2(javascriptCode, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
        recordNativeToH5Infor(javascriptCode);

    }

    /**
     * Divides the navigation bar height in px by the app's original density and truncates the
     * result. When that density is zero or negative, it falls back to TPJarEnv.screenDensity. For
     * example, 126 px at density 2.75 gives 45. Any exception gives 0.
     */
    private int getNavigationBarHeight(){
        try {
            float density = TPApkUtil.getOriginApplicationDensity();
            if (density <= 0) {
                density = TPJarEnv.screenDensity;
            }
            int originNavigatorBarHeight = StatusBarCompat.getNavigationBarHeight(mContext);
            //获取到的值是px，除以density转化为dp
            return (int) (originNavigatorBarHeight / density);
        } catch (Exception ignore) {

        }
        return 0;
    }


    public void appRenderHandler(String sendData) {
        if (mJSCore == null || TextUtils.isEmpty(sendData)) {
            return;
        }
        final String javascriptCode =  "App.render(" + toJsString(sendData) + ")";
        // If App.render throws, for example because App is not defined yet, the same call is
        // retried once after 300 ms. Errors in the retry are not caught.
        final String javascriptCodeEx = String.format(Locale.getDefault(), "javascript:try{%s;}catch(e){setTimeout(()=>{%s;},300);}",javascriptCode, javascriptCode);
        mJSCore.evaluateJavascript2(javascriptCodeEx, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
        recordNativeToH5Infor(javascriptCodeEx);
    }

    public void loadSHYJavaScript(String data) {
        if (mJSCore == null || TextUtils.isEmpty(data)) {
            return;
        }
        // The text is evaluated exactly as given, with no prefix or wrapper, and it is not logged.
        mJSCore.evaluateJavascript2(data, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    @Override
    public void invokeCallbackHandler(String index, String callbackHandler, String nodeId, String payload) {
        if (mJSCore == null || mContext == null) {
            return;
        }
        QLog.de(TAG, "invokeCallbackHandler_eventName begin targetID:" + payload);
        // The window.StockJSBridge&& guard turns the call into a no-op when the page has not
        // defined the bridge yet. Of the parameters, only the fourth (quoted) and the third reach
        // the script.
        String javascriptCode = "javascript:window.StockJSBridge&&window.StockJSBridge.invokeCallbackHandler(" + toJsString(payload);
        if (!TextUtils.isEmpty(nodeId)) {
            // A nodeId that starts with "{" is inserted raw as an object literal; any other nodeId
            // is quoted. For example, "n1" gives invokeCallbackHandler("<payload>", "n1"); and
            // {"a":1} gives invokeCallbackHandler("<payload>", {"a":1});.
            if (nodeId.startsWith("{")) {
                javascriptCode += ", " + nodeId + ");";
            } else {
                javascriptCode += ", " + toJsString(nodeId) + ");";
            }
        } else {
            javascriptCode += ");";
        }
        QLog.de(TAG, "invokeCallbackHandler_eventName end targetID:" + payload);
        mJSCore.evaluateJavascript2(javascriptCode, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
        recordNativeToH5Infor(javascriptCode);
    }

    @Override
    public void subscribeHandler(String handlerName, String callback, String nodeId, String header) {
        if (mJSCore == null || mContext == null) {
            return;
        }
        String javascriptCode = "javascript:window.StockJSBridge&&window.StockJSBridge.subscribeHandler(" + toJsString(handlerName);
        if (!TextUtils.isEmpty(nodeId)) {
            // Here nodeId is inserted raw whatever its form, between the quoted handler name and
            // the quoted header.
            javascriptCode += ", " + nodeId + "," + toJsString(header) + ");";
        } else {
            javascriptCode += ", " + toJsString(header) + ");";
        }
        QLog.de(TAG, "subscribeHandler_eventName:" + javascriptCode);
        mJSCore.evaluateJavascript2(javascriptCode, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
        recordNativeToH5Infor(javascriptCode);
    }

    public void notifycribeHandler(String handlerName, String callback, String nodeId) {
        if (mJSCore == null || mContext == null) {
            return;
        }
        // A null handlerName becomes an empty JS string. A null callback is not replaced, so it
        // reaches the page as the string "null".
        handlerName = handlerName == null ? "" : handlerName;
        String javascriptCode = "javascript:window.StockJSBridge&&window.StockJSBridge.notifyHandler(" + toJsString(handlerName) + ", " + toJsString(callback);
        if (!TextUtils.isEmpty(nodeId)) {
            javascriptCode += ", " + nodeId + ");";
        } else {
            javascriptCode += ");";
        }
        QLog.de(TAG, "notifyHandler_eventName:" + javascriptCode);
        mJSCore.evaluateJavascript2(javascriptCode, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
        recordNativeToH5Infor(javascriptCode);
    }

    /**
     * JSON quoting wraps the value in double quotes and escapes quotes, backslashes and control
     * characters. U+2028 and U+2029 are escaped as well because older JavaScript engines treat
     * them as line terminators inside string literals. A null input becomes the JS string "null".
     */
    private static String toJsString(String value) {
        return JSONObject.quote(String.valueOf(value))
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    private void recordNativeToH5Infor(String msg) {
        // Logging happens only when a SHYWebView has been attached.
        if (mSHYWebView != null) {
            mSHYWebView.logNativeMessage(msg);
        }
    }
}
