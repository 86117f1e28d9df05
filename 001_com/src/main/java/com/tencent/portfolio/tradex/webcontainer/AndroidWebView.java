/*
 * A WebView subclass that filters every URL passed to loadUrl. The URL first goes through the
 * domain-migration check and is recorded as the last requested URL. It is then loaded only if
 * isSafeUrl accepts its scheme and, for file URLs, its location. Rejected URLs throw in
 * non-publish builds and are dropped silently in publish builds. Each constructor also removes the
 * "searchBoxJavaBridge_" JavaScript interface.
 */
package com.tencent.portfolio.tradex.webcontainer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.domain.DomainMigrationUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;

public class AndroidWebView extends WebView {

    protected String mRequestUrl;

    public AndroidWebView(Context context) {
        super(context);

        removeSearchBoxBridge();
    }

    public AndroidWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        removeSearchBoxBridge();
    }

    public AndroidWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        removeSearchBoxBridge();
    }

    public static boolean isSafeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (url.startsWith("http://")) {
            // http://
            return isHttpUrl(url);
        } else if (url.startsWith("https://")) {
            // https://
            return isHttpUrl(url);
        } else if (url.startsWith("file://")) {
            // file://
            return isLocalFileUrl(url);
        } else if (url.startsWith("javascript:")) {
            // javascript:
            return isJavascriptUrl(url);
        } else {
            return false;
        }
    }

    /**
     * 判断是否是一个http(https)的url
     * @param url
     * @return
     */
    private static boolean isHttpUrl(String url){
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            return url.startsWith("http://") || url.startsWith("https://");
        }
    }
    /**
     * 判断是否为本地文件url，仅放行应用资源及应用目录下的 file:// 地址
     * @param url
     * @return
     */
    private static boolean isLocalFileUrl(String url){
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (url.startsWith("file://")) {
            String rootpath = TPPathUtil.getRootPath();
            if (url.startsWith("file:///android_asset")
                    || (url.startsWith("file://" + rootpath) && !url.contains(".."))
                    || (url.startsWith("file:///data/data/" + PConfigurationCore.sApplicationContext.getPackageName()) && !url.contains(".."))
                    || (url.startsWith("file://" + PConfigurationCore.sApplicationContext.getApplicationInfo().dataDir) && !url.contains(".."))
            ) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private static boolean isJavascriptUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            return url.startsWith("javascript:");
        }
    }

    @Override
    public void loadUrl(String url) {
        //统一拦截，检查域名是否需要更改
        url = DomainMigrationUtil.INSTANCE.urlCheck(url);

        QLog.dd("CustomWebView", "---> loadUrl(), url: " + url);

        // Stored before the check, so getRequestUrl returns the migrated URL even when it was
        // rejected and not loaded.
        mRequestUrl = url;

        if (isSafeUrl(url)) {
            super.loadUrl(url);
        } else {
            if (!PConfigurationCore.mIsPublishMode) {
                throw new NullPointerException("loadUrl error url: " + url);
            }
        }
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    protected void removeSearchBoxBridge() {
        // removeJavascriptInterface only exists from API 11 (HONEYCOMB), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }
}
