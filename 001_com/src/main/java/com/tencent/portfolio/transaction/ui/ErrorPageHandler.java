/*
 * Turns WebView load failures into a redirect to a hosted error page, passing the error code and,
 * when known, the failed URL. The host forwards network errors to onReceivedError and HTTP status
 * errors to onReceivedHttpError. Each acts only when the failing URL matches the view's current
 * URL or the last http(s) URL recorded by saveOverrideUrl. Both store the latest code and message
 * for getExceptionData. The error page loads after a short delay, and an error page is never
 * redirected again.
 */
package com.tencent.portfolio.transaction.ui;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.hstrade.JSHandleData;
import com.tencent.portfolio.transaction.utils.TradeBridgeCenter;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ErrorPageHandler {
    private static final String TAG = ErrorPageHandler.class.getSimpleName();

    /**
     * View the error page is loaded into; the view passed to each callback is only used to read
     * its current URL.
     */
    private WebView mWebView;
    /**
     * Last code from either callback, a network error code or an HTTP status; stays 0 until an
     * error arrives.
     */
    private int mWebviewErrorCode;
    /**
     * Return URL for the error page; never cleared, so it keeps the last non-error-page failure
     * when a later failure is the error page itself.
     */
    private String mWebviewErrorUrl;
    private String mWebviewErrorMsg;
    /**
     * Matched as a substring anywhere in a URL, so error-page URLs with any reason or returl still
     * count.
     */
    public static final String ERROR_URL_FLAG = "trade.example/mp/v2/index.html#/system/error?"; // 用于判断url是否为错误页
    /**
     * The error code is appended directly after this base, e.g. code 404 gives a URL ending in
     * reason=zxg.404.
     */
    public static final String mErrorUrl = "https://trade.example/mp/v2/index.html#/system/error?reason=zxg.";
    private String mCurrentOverrideUrl;

    public ErrorPageHandler(WebView webView) {
        mWebView = webView;
    }

    /**
     * Only http(s) URLs replace the stored one; any other scheme leaves the previous target in
     * place.
     */
    public void saveOverrideUrl(String url) {
        if (isHttpUrl(url)) {
            mCurrentOverrideUrl = url;
        }
    }

    private boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Reports the most recently recorded code and message, even when no error page was loaded for
     * them.
     */
    public JSHandleData getExceptionData() {
        return TradeBridgeCenter.getWebViewException(mWebviewErrorCode, mWebviewErrorMsg);
    }

    /**
     * 报错的url与当前WebView的url或已记录的mCurrentOverrideUrl一致时，才加载错误页
     */
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        QLog.d(TAG, "--->>>onReceivedError(), errorCode :" + errorCode + "--description:" + description + "--failingUrl:" + failingUrl);

        mWebviewErrorCode = errorCode;
        mWebviewErrorMsg = description;

        // Compared with failingUrl so a failing subresource, not the page itself, is ignored.
        final String errorUrl = view.getUrl();
        QLog.d(TAG, "\n --->>>onReceivedError() " +
                "\ncurrentWebViewUrl: " + errorUrl +
                "\nfailingUrl: " + failingUrl);

        if (errorUrl != null && failingUrl != null) {
            // Case-insensitive; mCurrentOverrideUrl may still be null, and then only the current
            // URL can match.
            if (failingUrl.equalsIgnoreCase(errorUrl) || failingUrl.equalsIgnoreCase(mCurrentOverrideUrl)) {

                QLog.d(TAG, "--->>>onReceivedError(), hit the target, errorUrl: " + failingUrl);

                // A failure of the error page itself keeps the earlier return URL instead of
                // pointing back at the error page.
                if (!failingUrl.contains(ERROR_URL_FLAG))
                    mWebviewErrorUrl = failingUrl;

                //用户取消是-2，不需要错误页
                if (mWebviewErrorCode != -2) {
                    if (mWebviewErrorCode != -2 && !failingUrl.contains(ERROR_URL_FLAG)) {
                        // 延迟加载错误页
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (mWebviewErrorUrl == null) {
                                        mWebView.loadUrl(mErrorUrl + mWebviewErrorCode);
                                    } else {
                                        // Percent-encoding keeps the return URL's own ?, # and &
                                        // from breaking the error page's query string.
                                        mWebView.loadUrl(mErrorUrl + mWebviewErrorCode + "&returl=" + URLEncoder.encode(mWebviewErrorUrl, "UTF-8"));
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    // Encoding fails before loadUrl, so no page is loaded in this
                                    // case.
                                    e.printStackTrace();
                                }
                            }
                        }, 150);
                    }
                }
            }
        }
    }

    public void onReceivedHttpError(final WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Below API 21 this callback does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri uri = request.getUrl();
            if (uri.getPath() != null) {
                String currentRequestUrl = uri.toString();
                // Empty default lets the equals and contains checks below run when the view has no
                // URL.
                String currentWebViewUrl = "";
                if (view.getUrl() != null) {
                    currentWebViewUrl = view.getUrl();
                }

                QLog.d(TAG, "\n --->>>onReceivedHttpError() " +
                        "\ncurrentWebViewUrl: " + currentWebViewUrl +
                        "\ncurrentRequestUrl" + currentRequestUrl);

                if (currentRequestUrl.equalsIgnoreCase(currentWebViewUrl) ||
                        currentRequestUrl.equalsIgnoreCase(mCurrentOverrideUrl)) {

                    QLog.d(TAG, "--->>>onReceivedHttpError(), hit the target, errorUrl: " + currentRequestUrl);

                    // Stored before the range test, so getExceptionData also reports 2xx and 3xx
                    // statuses of the matched page.
                    mWebviewErrorCode = errorResponse.getStatusCode();
                    mWebviewErrorMsg = errorResponse.getReasonPhrase();
                    // && binds before ||: fires below 200, or at 400 and above except 429; e.g.
                    // 404 and 500 load the error page, 302 and 429 don't.
                    if (mWebviewErrorCode < 200 || mWebviewErrorCode >= 400 && mWebviewErrorCode != 429) {
                        if (!currentWebViewUrl.contains(ERROR_URL_FLAG))
                            mWebviewErrorUrl = currentRequestUrl;

                        QLog.d(TAG, "--->>>onReceivedHttpError(), errorCode :"
                                + errorResponse.getStatusCode() + "--description:"
                                + errorResponse.getReasonPhrase());

                        // 请求的url本身不是错误页时才加载错误页
                        if (!currentRequestUrl.contains(ERROR_URL_FLAG)) {
                            // Shorter delay than onReceivedError's 150 ms; the shared fields are
                            // again read when the runnable runs.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (mWebviewErrorUrl == null) {
                                            mWebView.loadUrl(mErrorUrl + mWebviewErrorCode);
                                        } else {
                                            mWebView.loadUrl(mErrorUrl + mWebviewErrorCode + "&returl=" + URLEncoder.encode(mWebviewErrorUrl, "UTF-8"));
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
        }
    }
}
