/*
 * Wraps the smtt WebView so that loadUrl only loads http, https and javascript URLs plus file URLs
 * in certain folders, and records the last requested URL even when it is rejected. Outside publish
 * mode a rejected URL throws NullPointerException; in publish mode it is dropped without a word.
 * Every constructor calls init to remove the searchBoxJavaBridge_ JavaScript interface.
 * shyEvaluateJavascript runs scripts on the UI thread of the hosting Activity.
 */
package com.tencent.portfolio.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

public class CustomWebView extends WebView{


    protected String mUrl;
    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public static boolean checkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
            return checkHttpUrl(url);

        } else if (url.startsWith("file://")) {
            return checkFileUrl(url);

        } else if (url.startsWith("javascript:")) {
            if (checkJSUrl(url)) return true;
        }

        return false;
    }

    private static boolean checkHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        }

        return false;
    }

    private static boolean checkFileUrl(String url){

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.startsWith("file://")) {
            String root = TPPathUtil.getRootPath();
            if (url.startsWith("file:///android_asset")
                    || (url.startsWith("file://" + root) && !url.contains(".."))
                    || (url.startsWith("file:///data/data/" + PConfigurationCore.sApplicationContext.getPackageName()) && !url.contains(".."))
            ) {
                return true;
            }
            return false;
        }
        return false;
    }

    private static boolean checkJSUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.startsWith("javascript:")) {
            return true;
        }
        return false;
    }

    @Override
    public void loadUrl(String url) {
        QLog.dd("CustomWebView", "---> loadUrl(), url: " + url);

        // The URL is stored before it is checked, so getRequestUrl also returns a URL that was
        // rejected.
        mUrl = url;
        if (checkUrl(url)) {
            super.loadUrl(url);

        } else {
            // In publish mode a rejected URL is ignored and nothing is loaded.
            if (!PConfigurationCore.mIsPublishMode) {
                throw new NullPointerException("loadUrl error url: " + url);
            }

        }
    }

    public String getRequestUrl() {
        return mUrl;
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    /**
     * 在UI线程中执行JS脚本，脚本为空时不执行
     * @param script
     * @param valueCallback
     */
    public void shyEvaluateJavascript(final String script, final ValueCallback<String> valueCallback) {
        // The log entry is written even when the script is empty and nothing runs.
        TPSniffer.shared().recordLogForWebview("shyEvaluateJavascript  url: " + mUrl + " \n script: " + script);
        if (!TextUtils.isEmpty(script)) {
            if (getContext() != null) {
                try {
                    // If the context is not an Activity, the cast throws ClassCastException, which
                    // is caught and printed. The script is then skipped and valueCallback is never
                    // called.
                    Activity activity = (Activity) getContext();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            evaluateJavascript(script, valueCallback);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
