// Stand-in for the X5 WebView SDK (com.tencent.smtt): hands on to android.webkit.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebChromeClientExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

/** A frame around one platform WebView; the X5 clients are adapted to the platform's. */
public class WebView extends FrameLayout {
    private final android.webkit.WebView sysWebView;
    private final WebSettings settings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private IX5WebChromeClientExtension webChromeClientExtension;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sysWebView = new android.webkit.WebView(context);
        settings = new WebSettings(sysWebView.getSettings());
        addView(sysWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebView(Context context, boolean privateBrowsing) {
        this(context);
    }

    /** The platform WebView that does the work. */
    public android.webkit.WebView getSystemWebView() {
        return sysWebView;
    }

    public View getView() {
        return sysWebView;
    }

    /** Only an X5 core has extensions. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public boolean isX5Core() {
        return false;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /** The X5 core's version; the system WebView stands in, so no core is installed (0), as QbSdk.getTbsVersion. */
    public static int getTbsCoreVersion(Context context) {
        return QbSdk.getTbsVersion(context);
    }

    /** The X5 SDK's own version; the stand-in is no X5 SDK, so 0, as getTbsCoreVersion. */
    public static int getTbsSDKVersion(Context context) {
        return 0;
    }

    /**
     * This stub always answers an empty string, while the SDK's method returns text about its X5
     * core for crash reports.
     */
    public static String getCrashExtraMessage(Context context) {
        return "";
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        sysWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        sysWebView.loadUrl(url, headers);
    }

    public void loadData(String data, String mimeType, String encoding) {
        sysWebView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        sysWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void postUrl(String url, byte[] postData) {
        sysWebView.postUrl(url, postData);
    }

    public void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
        sysWebView.evaluateJavascript(script, callback);
    }

    public void addJavascriptInterface(Object object, String name) {
        sysWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        sysWebView.removeJavascriptInterface(name);
    }

    public void setInitialScale(int scaleInPercent) {
        sysWebView.setInitialScale(scaleInPercent);
    }

    public void saveState(android.os.Bundle outState) {
        sysWebView.saveState(outState);
    }

    public void restoreState(android.os.Bundle inState) {
        sysWebView.restoreState(inState);
    }

    public boolean canGoBack() {
        return sysWebView.canGoBack();
    }

    public void goBack() {
        sysWebView.goBack();
    }

    public boolean canGoForward() {
        return sysWebView.canGoForward();
    }

    public void goForward() {
        sysWebView.goForward();
    }

    public void reload() {
        sysWebView.reload();
    }

    public void stopLoading() {
        sysWebView.stopLoading();
    }

    public void destroy() {
        removeView(sysWebView);
        sysWebView.destroy();
    }

    public void onPause() {
        sysWebView.onPause();
    }

    public void onResume() {
        sysWebView.onResume();
    }

    public String getUrl() {
        return sysWebView.getUrl();
    }

    public String getOriginalUrl() {
        return sysWebView.getOriginalUrl();
    }

    public String getTitle() {
        return sysWebView.getTitle();
    }

    public int getProgress() {
        return sysWebView.getProgress();
    }

    public int getContentHeight() {
        return sysWebView.getContentHeight();
    }

    public float getScale() {
        return sysWebView.getScale();
    }

    public int getWebScrollY() {
        return sysWebView.getScrollY();
    }

    public int getWebScrollX() {
        return sysWebView.getScrollX();
    }

    public void clearCache(boolean includeDiskFiles) {
        sysWebView.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        sysWebView.clearHistory();
    }

    public void clearFormData() {
        sysWebView.clearFormData();
    }

    public Picture capturePicture() {
        return sysWebView.capturePicture();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        sysWebView.setBackgroundColor(color);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        sysWebView.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
        sysWebView.setHorizontalScrollBarEnabled(enabled);
    }

    public void setDownloadListener(final DownloadListener listener) {
        sysWebView.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    /**
     * The extension is only stored in this stub and nothing here ever calls it, whereas under an
     * X5 core the SDK sends its extended chrome callbacks to it.
     */
    public void setWebChromeClientExtension(IX5WebChromeClientExtension extension) {
        this.webChromeClientExtension = extension;
    }

    public IX5WebChromeClientExtension getWebChromeClientExtension() {
        return webChromeClientExtension;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setWebViewClient(final WebViewClient client) {
        this.webViewClient = client;
        if (client == null) {
            sysWebView.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        final WebView self = this;
        sysWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(self, wrap(request));
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(self, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(self, url);
            }

            @Override
            public void onLoadResource(android.webkit.WebView view, String url) {
                client.onLoadResource(self, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error) {
                client.onReceivedError(self, wrap(request), new WebResourceError(error.getErrorCode(), error.getDescription()));
            }

            @Override
            public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse response) {
                WebResourceResponse r = new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
                r.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
                r.setResponseHeaders(response.getResponseHeaders());
                client.onReceivedHttpError(self, wrap(request), r);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler, final android.net.http.SslError error) {
                client.onReceivedSslError(self, new SslErrorHandler() {
                    @Override
                    public void proceed() {
                        handler.proceed();
                    }

                    @Override
                    public void cancel() {
                        handler.cancel();
                    }
                }, new SslError() {
                    @Override
                    public int getPrimaryError() {
                        return error.getPrimaryError();
                    }

                    @Override
                    public SslCertificate getCertificate() {
                        return error.getCertificate();
                    }

                    @Override
                    public String getUrl() {
                        return error.getUrl();
                    }
                });
            }

            @Override
            public boolean onRenderProcessGone(android.webkit.WebView view, final android.webkit.RenderProcessGoneDetail detail) {
                return client.onRenderProcessGone(self, new WebViewClient.RenderProcessGoneDetail() {
                    @Override
                    public boolean didCrash() {
                        return detail.didCrash();
                    }

                    @Override
                    public int rendererPriorityAtExit() {
                        return detail.rendererPriorityAtExit();
                    }
                });
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
                WebResourceResponse r = client.shouldInterceptRequest(self, wrap(request));
                return r == null ? null : r.toSystem();
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        this.webChromeClient = client;
        if (client == null) {
            sysWebView.setWebChromeClient(null);
            return;
        }
        final WebView self = this;
        sysWebView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(self, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(self, title);
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
                return client.onJsAlert(self, url, message, new JsResult(result));
            }

            @Override
            public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
                return client.onJsConfirm(self, url, message, new JsResult(result));
            }

            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
                return client.onJsPrompt(self, url, message, defaultValue, new JsPromptResult(result));
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, final android.webkit.ValueCallback<Uri[]> callback, FileChooserParams params) {
                return client.onShowFileChooser(self, new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        callback.onReceiveValue(value);
                    }
                }, new WebChromeClient.FileChooserParams(params));
            }

            @Override
            public void onPermissionRequest(android.webkit.PermissionRequest request) {
                client.onPermissionRequest(new PermissionRequest(request));
            }

            @Override
            public void onShowCustomView(View view, final CustomViewCallback callback) {
                client.onShowCustomView(view, new WebChromeClient.CustomViewCallback() {
                    @Override
                    public void onCustomViewHidden() {
                        callback.onCustomViewHidden();
                    }
                });
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }
        });
    }

    static WebResourceRequest wrap(final android.webkit.WebResourceRequest request) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }

            @Override
            public boolean isRedirect() {
                return request.isRedirect();
            }

            @Override
            public boolean hasGesture() {
                return request.hasGesture();
            }

            @Override
            public String getMethod() {
                return request.getMethod();
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return request.getRequestHeaders();
            }
        };
    }
}
