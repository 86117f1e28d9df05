/*
 * Shows one web page inside a WebView, taking the page URL and an optional title from the
 * launching intent's extras. On create and on each new intent, initData2 reads the extras,
 * initView2 binds the header and the loading/error panel, and initWebView replaces any existing
 * WebView and ends by calling loadPage. loadPage checks connectivity and the URL's prefix before
 * loading, and otherwise shows an error through setState. The WebView callbacks share the
 * pageLoadFailed flag, so a page that finishes after an error keeps the error panel on screen. The
 * back button and the back key step through WebView history first and close the activity only when
 * there is no history left.
 */
package com.tencent.portfolio.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;

public class PrivacyGuideBrowserActivity extends Activity {
    /**
     * Extras keys that initData2 reads from the launching intent.
     */
    public static final String BUNDLE_KEY_TITLE = "title";
    public static final String BUNDLE_KEY_URL = "url";
    public static final String TAG = "CustomBrowserActivity";
    private ProgressBar progressBar;
    private TextView titleView;
    /* Activity needed data */
    private String pageTitle = "";
    /**
     * Null until an intent arrives with extras. If the extras exist but have no url key, a
     * built-in default page address is used instead. A null or empty value fails checkUrl2, so
     * loadPage shows the load error.
     */
    private String url = null;
    /* Activity Components */
    private ImageView backButton = null;
    private WebView webView = null;
    private LinearLayout loadingTipsView = null;
    private TextView loadingTipsWord = null;
    private ProgressBar loadingTipsIcon = null;
    private ImageView warningTipsView = null;
    /**
     * Set to true by onReceivedError and onReceivedSslError, cleared by onPageStarted, and read by
     * onPageFinished. Because a failed load still finishes, this flag is what keeps the error
     * panel up.
     */
    private boolean pageLoadFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_guide_license_browser_layout);
        // Order matters: initView2 reads pageTitle, and initWebView calls loadPage, which needs
        // url and the tip views that setState toggles.
        initData2();
        initView2();
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        QLog.d(TAG, "onNewIntent()");
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first intent, and initData2 would
        // re-read the old extras.
        setIntent(intent);
        initData2();
        initView2();
        // Rebuilds the WebView and loads the new URL, so the previous page and its history are
        // discarded.
        initWebView();
    }

    @Override
    protected void onDestroy() {
        QLog.d(TAG, "onDestroy()");
        super.onDestroy();
        if (webView != null) {
            // Nulling the field makes the back handlers and any pending setState runnable skip the
            // destroyed WebView.
            webView.destroy();
            webView = null;
        }
    }

    /*
     * Read the url and title from the intent that started this activity
     */
    private void initData2() {
        QLog.d(TAG, "initData()");
        Bundle bundle = getIntent().getExtras();
        // With no extras, url and pageTitle keep their current values; on the first create that
        // means a null url and an empty title.
        if (bundle != null) {
            url = bundle.getString(BUNDLE_KEY_URL, "http://finance.example/products/portfolio/m.htm");
            pageTitle = bundle.getString(BUNDLE_KEY_TITLE, "");
        }
    }

    private void initView2() {
        QLog.d(TAG, "initView()");
        /* Set title */
        titleView = (TextView) findViewById(R.id.browser_detail_title);
        // When no title is given, the layout's text stays until onReceivedTitle supplies the
        // page's own title.
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }
        /* Back button */
        backButton = (ImageView) findViewById(R.id.browser_detail_back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        closeBrowser();
                    }
                }
            });
        }
        /* Set loading tips view */
        loadingTipsView = (LinearLayout) findViewById(R.id.loading_tips_view);
        loadingTipsWord = (TextView) findViewById(R.id.loading_tips_word);
        loadingTipsIcon = (ProgressBar) findViewById(R.id.loading_tips_icon);
        warningTipsView = (ImageView) findViewById(R.id.warning_tips_view);
        if (loadingTipsView != null) {
            loadingTipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap retries loadPage only in the error state and only for errors other
                    // than the SSL message. While the spinner is visible (loading) or the SSL text
                    // is shown, the tap is ignored.
                    if (loadingTipsIcon.getVisibility() == View.VISIBLE
                            || getResources().getString(R.string.huodong_ssl_tips).equals(loadingTipsWord.getText())) {
                        return;
                    }
                    loadPage();
                }
            });
        }
        // The page callbacks null-check this bar before changing its visibility; onProgressChanged
        // sets its value directly.
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
    }

    /*
     * Create the webview, configure its settings and clients, then load the page
     */
    public void initWebView() {
        /* Set webview */
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.browser_relative_layout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // On a new intent the old WebView is taken out of the layout and destroyed first, so the
        // layout holds only one WebView.
        if (webView != null) {
            layout.removeView(webView);
            webView.destroy();
        }
        webView = new WebView(this);
        layout.addView(webView, params);
        if (webView != null) {
            webView.setBackgroundColor(0xFFFFFFFF);
            /* Remove javascript interfaces exposed by the system */
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // Pages receive the platform's default agent string with this app marker appended.
            webView.getSettings().setUserAgentString(
                    webView.getSettings().getUserAgentString() + " qqstock/8.8.0");
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // Context.getDir creates the directory if it is missing and returns an app-private
            // folder. The Long.MAX_VALUE size passed below sets no app-side cap.
            String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setAppCachePath(cacheDirPath);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
            /* Turn off scrollbar */
            webView.setVerticalScrollBarEnabled(false);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    QLog.d(TAG, "onPageStarted -- " + url);
                    // Clearing the flag here lets a retry after an error finish in the loaded
                    // state.
                    pageLoadFailed = false;
                    if (progressBar != null)
                        progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    QLog.d(TAG, "onPageFinished -- " + url);
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    // onPageFinished also fires for a failed load; without this check, setState(1,
                    // 0) would show the WebView over the error message.
                    if (!pageLoadFailed)
                        setState(1, 0);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    pageLoadFailed = true;
                    // The error panel becomes tappable, and its click listener calls loadPage
                    // again.
                    setState(2, R.string.huodong_detail_data_load_error);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    // HTTP error statuses only reach the superclass; they do not set
                    // pageLoadFailed, so such responses are displayed like normal pages.
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    if (!TextUtils.isEmpty(url) && url.startsWith("https:") && error != null) {
                        try {
                            pageLoadFailed = true;
                            setState(2, R.string.huodong_ssl_tips);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    QLog.d(TAG, "shouldOverrideUrlLoading -- " + url + " | " + url);
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        String scheme = uri.getScheme();
                        // http and https links go to the default WebViewClient handling; empty
                        // URLs and other schemes return false, leaving the load to the WebView.
                        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                            return super.shouldOverrideUrlLoading(view, url);
                    }
                    return false;
                }

            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // A title passed in the intent always wins. A page title is used only when
                    // none was given, and it is skipped when it appears inside the current URL,
                    // for example a page at …/m.htm reporting "m.htm".
                    if (TextUtils.isEmpty(pageTitle)) {
                        if (title != null && !TextUtils.isEmpty(title) && !view.getUrl().contains(title)) {
                            titleView.setText(title);
                        }
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // newProgress runs from 0 to 100 and fills the top bar as the page loads.
                    progressBar.setProgress(newProgress);

                }
            });

            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Downloads are handed to another app with an ACTION_VIEW intent. If no
                    // activity can handle it, startActivity throws, and the catch only prints the
                    // exception.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
            // The load starts only after every client and listener is attached, so no early
            // callback is missed.
            loadPage();
        }
    }

    /*
     * Get network type info
     * 
     * @param none
     * 
     * @return (0 : no network) (1 : mobile network) (4 : wifi)
     */
    private int getNetworkType() {
        // Stays 0 unless an available mobile (1) or Wi-Fi (4) network is active. Any other
        // connected type also returns 0, which loadPage treats as having no network.
        int iNetoworkType = 0;
        ConnectivityManager mConnMgr = (ConnectivityManager) getApplication().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        try {
            // If this lookup throws, info stays null and the method returns 0.
            info = mConnMgr.getActiveNetworkInfo();
        } catch (Exception ex) {

        }
        boolean mConn = (info == null) ? false : info.isAvailable();
        if (mConn && info != null) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE: {
                    iNetoworkType = 1;
                    break;
                }
                case ConnectivityManager.TYPE_WIFI: {
                    iNetoworkType = 4;
                    break;
                }
            }
        }
        return iNetoworkType;
    }

    private void loadPage() {
        // With no network the WebView is not touched, and only the network error text is shown.
        if (getNetworkType() != 0) {
            if (webView != null) {
                // A URL that fails checkUrl2 is never passed to loadUrl; the generic load error is
                // shown instead.
                if(checkUrl2(url)){
                    webView.loadUrl(url);
                }else{
                    setState(2, R.string.huodong_detail_data_load_error);
                }
            }
        } else {
            setState(2, R.string.huodong_network_error);
        }
    }
    /*
     * check url 
     */
    private boolean checkUrl2(String url) {
        QLog.d(TAG,"checkUrl()");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The parent of the files directory is the app's data directory, one of the two forms
        // accepted for file URLs below.
        String parentPath = getApplication().getFilesDir().getParentFile().getAbsolutePath();
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:///android_asset") ||
            url.startsWith("javascript:")
                || (url.startsWith("file://"+parentPath)&&!url.contains(".."))
                || (url.startsWith("file:///data/data/"+getApplication().getPackageName())&&!url.contains(".."))){
            return true;
        }
        return false;
   }

    @Override
    public boolean onKeyUp(int nKeyCode, KeyEvent keyEvent) {
        QLog.d(TAG,"onKeyUp()");
        // Returning true consumes the back key whether the WebView went back or the activity
        // closed.
        if (nKeyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else
                closeBrowser();
            return true;
        }
        return super.onKeyUp(nKeyCode, keyEvent);
    }

    /*
     * Show the views for the given state: 0 loading, 1 loaded, 2 failed with the given message
     */
    public void setState(final int iState, final int errorNum) {
        QLog.d(TAG,"setState()");
        // runOnUiThread lets callers on any thread change views; on the UI thread the runnable
        // runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (iState) {
                    // Loading: the spinner and loading text are shown over a hidden WebView.
                    case 0:
                        // set webview and alert view
                        if (loadingTipsView != null)
                            loadingTipsView.setVisibility(View.VISIBLE);
                        if (loadingTipsIcon != null)
                            loadingTipsIcon.setVisibility(View.VISIBLE);
                        if (loadingTipsWord != null)
                            loadingTipsWord.setVisibility(View.VISIBLE);
                        if (warningTipsView != null)
                            warningTipsView.setVisibility(View.GONE);
                        if (webView != null)
                            webView.setVisibility(View.INVISIBLE);
                        if (loadingTipsWord != null)
                            loadingTipsWord.setText(R.string.huodong_data_loading);
                        break;
                    // Loaded: this case changes only the WebView and panel visibility, and leaves
                    // the icon and warning views as they were.
                    case 1: {
                        if (webView != null)
                            webView.setVisibility(View.VISIBLE);
                        if (loadingTipsView != null)
                            loadingTipsView.setVisibility(View.GONE);
                    }
                        break;
                    // Failed: the spinner is hidden and the warning image and message are shown.
                    // Any iState other than 0, 1 or 2 changes nothing.
                    case 2: {
                        if (webView != null)
                            webView.setVisibility(View.INVISIBLE);
                        if (loadingTipsView != null)
                            loadingTipsView.setVisibility(View.VISIBLE);
                        if (loadingTipsIcon != null)
                            loadingTipsIcon.setVisibility(View.GONE);
                        if (warningTipsView != null)
                            warningTipsView.setVisibility(View.VISIBLE);
                        if (loadingTipsWord != null) {
                            loadingTipsWord.setVisibility(View.VISIBLE);
                            // errorNum is used as a string resource id, so it must be a valid id
                            // whenever iState is 2.
                            loadingTipsWord.setText(errorNum);
                        }
                    }
                        break;
                }
            }
        });
    }

    private void closeBrowser() {
        // When TPActivityHelper.isAtEndOfStack reports true, QQStockActivity is opened before this
        // activity closes.
        if (TPActivityHelper.isAtEndOfStack(this)) {
            TPActivityHelper.showActivity(this, QQStockActivity.class, null, 108, 109);
        }
        TPActivityHelper.closeActivity(this);
    }
}
