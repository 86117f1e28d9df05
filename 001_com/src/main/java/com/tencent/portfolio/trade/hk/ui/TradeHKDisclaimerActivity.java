/*
 * Shows a license agreement page in a WebView with JavaScript off. The page URL comes from the
 * launching intent's extras, and a tap on an error tip image reloads it. onCreate reads the URL,
 * then sets up the views, the WebView and its client in that order: intiWebView needs
 * loadingTipsView from initViews, and the client and both back handlers use the webView field. The
 * loadFailed flag is shared by the error callback, onPageFinished and reloadPage, so a failed load
 * ends with the tip shown, not hidden. Links tapped inside the page open outside it through a VIEW
 * intent.
 */
package com.tencent.portfolio.trade.hk.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.R;
import com.tencent.portfolio.tradebase.TradeBaseActivity;
import com.tencent.portfolio.webview.BaseWebView;

public class TradeHKDisclaimerActivity extends TradeBaseActivity {
    private ImageView backButton = null;

    private BaseWebView webView = null;
    private LinearLayout loadingLayout = null;

    /**
     * Read once in onCreate and reused unchanged by every reload; it is null if the extra is
     * absent.
     */
    private String agreementUrl = null;

    private ImageView loadingTipsView = null;

    /**
     * Set by onReceivedError and cleared only by reloadPage; onPageFinished reads it to decide
     * whether the tip stays visible.
     */
    private boolean loadFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each AppMethodBeat.i call is paired with an o call carrying the same number, so every
        // return path, including the early return below, closes its own marker.
        AppMethodBeat.i(5640);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_disclaimer_hk_activity);
        Intent theIntent = getIntent();
        Bundle bundle = theIntent.getExtras();
        // Without extras the method returns before any view is looked up, so webView and the other
        // view fields stay null and nothing is loaded.
        if (bundle == null) {
            AppMethodBeat.o(5640);
            return;
        }
        this.agreementUrl = bundle.getString("SoftwareLicenseAgreementURL");
        initViews();
        intiWebView();
        initWebViewClient();
        AppMethodBeat.o(5640);
    }

    private void initViews() {
        AppMethodBeat.i(5641);
        this.backButton = (ImageView) findViewById(R.id.trade_disclaimer_back);
        ImageView imageView = this.backButton;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(5655);
                    // Back steps through WebView history first and closes the activity when there
                    // is nothing left to go back to, or when offline (history is then cleared).
                    if (TradeHKDisclaimerActivity.this.webView != null && TradeHKDisclaimerActivity.this.webView.canGoBack()) {
                        if (TPNetworkMonitor.getNetworkType() == 0) {
                            TradeHKDisclaimerActivity.this.webView.clearHistory();
                            TradeHKDisclaimerActivity.this.webView.clearCache(true);
                            TPActivityHelper.closeActivity(TradeHKDisclaimerActivity.this);
                        } else {
                            TradeHKDisclaimerActivity.this.webView.goBack();
                        }
                    } else {
                        TPActivityHelper.closeActivity(TradeHKDisclaimerActivity.this);
                    }
                    AppMethodBeat.o(5655);
                }
            });
        }
        // This must run before intiWebView, which uses this view both to hide the tip and to show
        // the offline tip.
        this.loadingTipsView = (ImageView) findViewById(R.id.trade_loading_tips);
        this.loadingTipsView.setVisibility(View.GONE);
        AppMethodBeat.o(5641);
    }

    public void intiWebView() {
        AppMethodBeat.i(5642);
        this.webView = (BaseWebView) findViewById(R.id.trade_software_license_agreement_webview);
        this.webView.requestFocus();
        this.webView.getSettings().setJavaScriptEnabled(false);
        // Removes the named bridge objects that some older WebView builds add on their own;
        // removeJavascriptInterface exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
            this.webView.removeJavascriptInterface("accessibility");
            this.webView.removeJavascriptInterface("accessibilityTraversal");
        }
        // A network type of 0 takes the offline branch: nothing is loaded, and the tip becomes a
        // tap target that calls reloadPage.
        if (TPNetworkMonitor.getNetworkType() != 0) {
            this.loadingTipsView.setVisibility(View.GONE);
            this.webView.loadUrl(this.agreementUrl);
        } else {
            if (TPNetworkMonitor.getNetworkType() == 0) {
                this.webView.clearHistory();
                this.webView.clearCache(true);
            }
            this.loadingTipsView.setVisibility(View.VISIBLE);
            this.loadingTipsView.setImageResource(R.drawable.word_network_error);
            this.loadingTipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(6088);
                    TradeHKDisclaimerActivity.this.reloadPage();
                    AppMethodBeat.o(6088);
                }
            });
        }
        // In both branches the loading layout is shown and the WebView hidden. Only onPageFinished
        // reverses this, so when offline the loading layout stays until a reload finishes.
        this.loadingLayout = (LinearLayout) findViewById(R.id.trade_software_license_agreement_loading);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.webView.setVisibility(View.GONE);
        AppMethodBeat.o(5642);
    }

    private void initWebViewClient() {
        AppMethodBeat.i(5643);
        // Each call installs a new client object that replaces any earlier one; reloadPage calls
        // this again after starting its load.
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AppMethodBeat.i(5820);
                super.onPageStarted(view, url, favicon);
                AppMethodBeat.o(5820);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AppMethodBeat.i(5821);
                super.onPageFinished(view, url);
                // Finishing a page while offline, or the blank page loaded after an error, still
                // shows the error tip, because such a load finishes on cached or empty content.
                if (TPNetworkMonitor.getNetworkType() != 0 && !TradeHKDisclaimerActivity.this.loadFailed) {
                    TradeHKDisclaimerActivity.this.setLoadingTipsVisible(false);
                } else {
                    TradeHKDisclaimerActivity.this.setLoadingTipsVisible(true);
                }
                // The page is revealed and the loading layout removed whether the load succeeded
                // or failed.
                TradeHKDisclaimerActivity.this.webView.setVisibility(View.VISIBLE);
                TradeHKDisclaimerActivity.this.loadingLayout.setVisibility(View.GONE);
                AppMethodBeat.o(5821);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AppMethodBeat.i(5822);
                super.onReceivedError(view, errorCode, description, failingUrl);
                TradeHKDisclaimerActivity.this.loadFailed = true;
                // Replaces the WebView's own error page with an empty document. That load also
                // ends in onPageFinished, which sees loadFailed set and keeps the tip shown. For
                // example, a failed request sets the flag, the blank page finishes, and the
                // WebView is shown empty under the error tip.
                TradeHKDisclaimerActivity.this.webView.loadData("<html />", "text/html; charset=UTF-8", null);
                TradeHKDisclaimerActivity.this.loadingTipsView.setImageResource(R.drawable.word_network_error);
                TradeHKDisclaimerActivity.this.loadingTipsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TradeHKDisclaimerActivity.this.reloadPage();
                    }
                });
                TradeHKDisclaimerActivity.this.setLoadingTipsVisible(true);
                AppMethodBeat.o(5822);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppMethodBeat.i(5823);
                // Every navigation the page itself starts is handed to whatever app handles the
                // URL, and returning true stops the WebView from loading it; the loadUrl calls in
                // this class do not pass through here.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri webUri = Uri.parse(url);
                intent.setData(webUri);
                TradeHKDisclaimerActivity.this.startActivity(intent);
                AppMethodBeat.o(5823);
                return true;
            }
        });
        AppMethodBeat.o(5643);
    }

    private void reloadPage() {
        AppMethodBeat.i(5644);
        // The flag is cleared before loading so that the coming onPageFinished can hide the tip.
        this.loadFailed = false;
        this.webView.loadUrl(this.agreementUrl);
        initWebViewClient();
        AppMethodBeat.o(5644);
    }

    private void setLoadingTipsVisible(boolean visible) {
        AppMethodBeat.i(5645);
        // A missing tip view is tolerated, so the back key still works when onCreate returned
        // early.
        if (this.loadingTipsView == null) {
            AppMethodBeat.o(5645);
            return;
        }
        if (visible) {
            this.loadingTipsView.setVisibility(View.VISIBLE);
        } else {
            this.loadingTipsView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(5645);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        AppMethodBeat.i(5646);
        // Unlike the back button, the back key closes at once without stepping through WebView
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            setLoadingTipsVisible(false);
            // When offline, history and cache are dropped before closing, as the on-screen back
            // button does.
            if (this.webView != null && TPNetworkMonitor.getNetworkType() == 0) {
                this.webView.clearHistory();
                this.webView.clearCache(true);
            }
            TPActivityHelper.closeActivity(this);
            AppMethodBeat.o(5646);
            return true;
        }
        boolean onKeyUp = super.onKeyUp(keyCode, event);
        AppMethodBeat.o(5646);
        return onKeyUp;
    }

    @Override
    protected void onStart() {
        AppMethodBeat.i(5647);
        super.onStart();
        AppMethodBeat.o(5647);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(5648);
        super.onDestroy();
        AppMethodBeat.o(5648);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the tracing library together with this activity.
        AppMethodBeat.at(this, hasFocus);
    }
}
