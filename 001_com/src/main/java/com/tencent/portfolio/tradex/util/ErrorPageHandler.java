/*
 * Turns WebView load failures into a redirect to a fixed error page that can send the user back.
 * setTargetUrl optionally records the page being opened and accepts only http or https addresses.
 * handleReceivedError and handleHttpError act only when the failing address equals the WebView's
 * current address or that target, ignoring case. Each then records the code and description, which
 * the getters read, and keeps the failing address as the return address unless it is the error
 * page itself. After a short delay it loads the error page with the code and the URL-encoded
 * return address. Only the network-error path also reports through reportError.
 */
package com.tencent.portfolio.tradex.util;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.sd.router.tool.RouterUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ErrorPageHandler {

    private static final String TAG = ErrorPageHandler.class.getSimpleName();

    private String targetUrl;
    /**
     * Only ever overwritten, never cleared, so it can hold an address from an earlier failure.
     * While it is still null the error page is loaded without returl.
     */
    private String returnUrl;
    private int errorCode;
    private String errorDescription;

    private WebView webView;

    public ErrorPageHandler(WebView webView) {
        this.webView = webView;
    }

    public void setTargetUrl(String targetUrl) {
        if (isHttpUrl(targetUrl)) {
            this.targetUrl = targetUrl;
        }
    }

    private boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        }

        return false;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void handleReceivedError(final WebView view, int errorCode, final String description, final String failingUrl) {
        QLog.d(TAG, "--->>>onReceivedError(), errorCode :" + errorCode + "--description:" + description + "--failingUrl:" + failingUrl);
        // The code and description are stored before the address check, so the getters reflect the
        // latest error even when no redirect follows.
        this.errorCode = errorCode;
        this.errorDescription = description;

        String currentWebViewUrl = view.getUrl();
        QLog.d(TAG, "\n --->>>onReceivedError() " + "\ncurrentWebViewUrl: " + currentWebViewUrl + "\nfailingUrl: " + failingUrl);
        if (currentWebViewUrl == null || failingUrl == null) {
            return;
        }
        if (failingUrl.equalsIgnoreCase(currentWebViewUrl) || failingUrl.equalsIgnoreCase(this.targetUrl)) {
            QLog.d(TAG, "--->>>onReceivedError(), hit the target, errorUrl: " + failingUrl);
            if (!failingUrl.contains("trade.example/mp/v2/index.html#/system/error?")) {
                this.returnUrl = failingUrl;
            }
            // No redirect for error code -2, nor when the failing address is already the error
            // page, which would otherwise reload itself.
            if (this.errorCode != -2 && !failingUrl.contains("trade.example/mp/v2/index.html#/system/error?")) {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (returnUrl == null) {
                                // The runnable reads the field errorCode when it runs, 150 ms
                                // later, so an error recorded in between changes the reason shown.
                                // reportError gets the code passed to this call instead.
                                webView.loadUrl("https://trade.example/mp/v2/index.html#/system/error?reason=zxg." + ErrorPageHandler.this.errorCode);
                            } else {
                                webView.loadUrl("https://trade.example/mp/v2/index.html#/system/error?reason=zxg." + ErrorPageHandler.this.errorCode + "&returl=" + URLEncoder.encode(returnUrl, "UTF-8"));
                            }
                            reportError(currentWebViewUrl, errorCode, description, "currentWebViewUrl: " + currentWebViewUrl
                                    + "\n" + "failingUrl: " + failingUrl
                                    + "\n" + "description: " + description,new HashMap<String, String>());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 150);
            }
        }
    }

    public void handleHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
        // The request URL comes from WebResourceRequest.getUrl, so before Lollipop this handler
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            final Uri uri = request.getUrl();

            if (null == uri.getPath()) return;
            final String requestUrl = uri.toString();
            // A null current address becomes empty, so the comparisons and the contains check
            // below cannot fail on null.
            String currentUrl = (view.getUrl() != null) ? view.getUrl() : "";
            QLog.d(TAG, "\n --->>>onReceivedHttpError() " + "\ncurrentWebViewUrl: " + currentUrl + "\ncurrentRequestUrl" + requestUrl);
            if (requestUrl.equalsIgnoreCase(currentUrl) || requestUrl.equalsIgnoreCase(this.targetUrl)) {
                QLog.d(TAG, "--->>>onReceivedHttpError(), hit the target, errorUrl: " + requestUrl);
                this.errorCode = errorResponse.getStatusCode();
                this.errorDescription = errorResponse.getReasonPhrase();
                // Redirects for codes below 200 and for 400 and above except 429; codes 200 to 399
                // are ignored. E.g. 404 redirects, 429 does not.
                if (this.errorCode < 200 || (this.errorCode >= 400 && this.errorCode != 429)) {

                    // This guard tests the current page address while the skip below tests the
                    // request address, so returnUrl can change even when no redirect follows.
                    if (!currentUrl.contains("trade.example/mp/v2/index.html#/system/error?")) {
                        this.returnUrl = requestUrl;
                    }
                    QLog.d(TAG, "--->>>onReceivedHttpError(), errorCode :" + errorResponse.getStatusCode() + "--description:" + errorResponse.getReasonPhrase());
                    if (requestUrl.contains("trade.example/mp/v2/index.html#/system/error?")) {
                        return;
                    }
                    // Unlike the network-error path, this redirect waits 50 ms and posts no
                    // report.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (returnUrl == null) {
                                    webView.loadUrl("https://trade.example/mp/v2/index.html#/system/error?reason=zxg." + errorCode);
                                } else {
                                    webView.loadUrl("https://trade.example/mp/v2/index.html#/system/error?reason=zxg." + errorCode + "&returl=" + URLEncoder.encode(returnUrl, "UTF-8"));
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 50);
                }
            }
        }
    }

    /**
     * 错误上报Bugly
     * 错误域名为fund-check.example时重新请求该地址并上报检测结果
     */
    private void reportError(final String errorUrl,final int errorCode, final String title, final String description, final Map<String, String> map){

        // An empty address is replaced by a fixed default so a host can still be taken from it.
        String errUrl = errorUrl;
        if(TextUtils.isEmpty(errUrl)){
            errUrl = "http://url.notfound.com";
        }
        String report_errorReason = title;
        if(report_errorReason == null){
            report_errorReason = "";
        }

        String report_errorDomain = RouterUtil.getHost2(errUrl);
        // The exception name joins the code and the host from RouterUtil.getHost2, e.g. code -6 on
        // host h gives zxg.-6[h].
        CrashReport.postException(8,"zxg."+errorCode+"["+report_errorDomain+"]"
                ,report_errorReason,description,map);
        // Only for this domain is the same address requested again. A second report then follows
        // with a -CheckSuccess or -CheckFailed suffix on the name.
        if("fund-check.example".equalsIgnoreCase(report_errorDomain)){
            final TPAsyncRequest.AsyncRequestStruct  requestStruct = new TPAsyncRequest.AsyncRequestStruct();
            requestStruct.url = errUrl;
            //zxg.errorCode[domain]-CheckSuccess(failed)
            TPAsyncRequest ps = new TPAsyncRequest(new TPAsyncRequest.TPAsyncRequestCallback() {
                @Override
                public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct struct) {
                    String report_errorDomain = RouterUtil.getHost2(requestStruct.url);
                    CrashReport.postException(8,"zxg."+errorCode+"["+report_errorDomain+"]-CheckSuccess"
                            ,struct.mErrorMsg,description,map);

                }

                @Override
                public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct struct) {
                    // A failed request with connection code 0 is still reported as -CheckSuccess;
                    // any other code gives -CheckFailed.
                    if(struct.connectionCode == 0){
                        String report_errorDomain = RouterUtil.getHost2(requestStruct.url);
                        CrashReport.postException(8,"zxg."+errorCode+"["+report_errorDomain+"]-CheckSuccess"
                                ,struct.mErrorMsg,description,map);
                    }else {
                        String report_errorDomain = RouterUtil.getHost2(requestStruct.url);
                        CrashReport.postException(8,"zxg."+errorCode+"["+report_errorDomain+"]-CheckFailed"
                                ,struct.mErrorMsg,description,map);
                    }
                }
            }) {};
            ps.doRequest(requestStruct);
        }

    }
}
