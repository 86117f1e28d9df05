/*
 * Drives the ad page's browser UI from WebView navigation events. It updates the progress, title,
 * back button and error page, and reports load end to page.mAdQuality. onPageStarted clears
 * errorOccurred, onReceivedError sets it, and onPageFinished reads it to decide whether to restore
 * the title and WebView or leave the error page showing. shouldOverrideUrlLoading handles every
 * URL itself: it reloads http URLs in the same view, shows an error page for intercepted ones and
 * opens the rest as native intents. After a load it also fires the MRAID ready events and resolves
 * share info for the right-hand button.
 */
package com.tencent.adwebview.adapter.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.AdShareInfoResolver;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.view.AdCorePage;

public class AdCorePageWebViewClient extends AdCoreJsWebViewClient {
    AdCorePage page;
    
    public AdCorePageWebViewClient(AdCoreJsBridge bridge, AdCorePage page) {
        super(bridge);
        this.page = page;
    }
    
    private boolean errorOccurred;
    
    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (page.mAdQuality != null) {
            page.mAdQuality.endLoadLp();
        }
        errorOccurred = true;
        SLog.d("AdCorePageWebViewClient", "onReceivedError: " + failingUrl);
        page.titleView.setText(null);
        page.mErrorType = 1;
        page.showErrorPage();
        view.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Set when a navigation is intercepted before the current page finished, such as a redirect.
     * The next onPageFinished then leaves isLoadFinished false, skips endLoadLp and clears the
     * flag. While the flag is set, the mind ping is also skipped.
     */
    private boolean urlLoadPending;
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        page.updateProgress(0);
        page.isLoadFinished = false;
        errorOccurred = false;
        SLog.d("AdCorePageWebViewClient", "onPageStarted:" + url);
        page.titleView.setText("正在载入...");
        page.mHandler.sendEmptyMessageDelayed(1003, 3000L);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        SLog.d("AdCorePageWebViewClient", "onPageFinished:" + url);
        page.updateProgress(100);
        if(!urlLoadPending) {
            page.isLoadFinished = true;
            if (page.mAdQuality != null) {
                page.mAdQuality.endLoadLp();
            }
        }
        urlLoadPending = false;
        // The back button is hidden when there is no history. On KitKat, a finish for about:blank
        // also hides it and keeps the previous title.
        if(!view.canGoBack() || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && "about:blank".equals(url)) {
            page.mImgBtnPrevious.setVisibility(View.INVISIBLE);
        }
        if(!errorOccurred) {
            if(Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT || !"about:blank".equals(url)) {
                page.mLastTitle = view.getTitle();
                page.titleView.setText(page.mLastTitle);
            }
            if(page.mLnrError != null && page.mLnrError.getVisibility() == View.VISIBLE) {
                page.mLnrError.setVisibility(View.GONE);
            }
            if(view != null && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        }
        
        if (jsBridge!= null && jsBridge.isMraidReady()) {
            jsBridge.fireSetAppContext(page.getContext());
            jsBridge.fireReadyEvent();
        }
        
            // Share info is resolved only while page.shareInfo is null. When the resolver updates,
            // the right button is switched on only if its tag is Boolean false and the share info
            // validates.
            if(page.shareInfo == null) {
                AdShareInfoResolver.resolveShareInfo(page.shareInfo, jsBridge, page.mWebViewWrapper,
                        new AdShareInfoResolver.UiUpdateListener() {
                    @Override
                    public void onUpdateUI() {
                        if(page.mImgBtnRight != null) {
                            if(page.mImgBtnRight.getTag() != null 
                                && page.mImgBtnRight.getTag() instanceof Boolean
                                && ((Boolean)page.mImgBtnRight.getTag()).booleanValue() == false) {
                                if(page.validateShareInfo()) {
                                    page.updateRightImgButton(true, page.mImgBtnRight, true);
                                }
                            }
                        }
                    }
                    
                });
            }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SLog.d("shouldOverrideUrlLoading: " + url);
        if (page.mContentView != null) {
            page.mContentView.setHeaderText("网页由 "+ page.getDomain(url) + " 提供");
        }
        final WebView.HitTestResult result = view.getHitTestResult();
        // A hit-test result of known type is treated as a user click: it reveals the back button
        // and ends the quality timing.
        if (result != null && result.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
            SLog.d("shouldOverrideUrlLoading CLICK ");
            page.mImgBtnPrevious.setVisibility(View.VISIBLE);
            if (page.mAdQuality != null) {
                page.mAdQuality.endLoadLp();
            }
        }
        if (!page.isLoadFinished) {
           urlLoadPending = true;
        }

        // Intercepted URLs show error type 2, while load failures show type 1. The method returns
        // true on every path, so WebView never loads a URL by itself.
        if (AdCoreUtils.isIntercepted(url)) {
            page.mErrorType = 2;
            page.showErrorPage();
        } else if (AdCoreUtils.isHttpUrl(url)) {
            if(!urlLoadPending && page.isMindClick(url)) {
                page.doMindPing();
            }
            // A new http load after an error hides the error layout and shows the WebView again
            // before loading.
            if(errorOccurred) {
                if(page.mLnrError != null) {
                    page.mLnrError.setVisibility(View.GONE);
                }
                view.setVisibility(View.VISIBLE);
            }
            page.titleView.setText("正在载入...");
            errorOccurred = false;
            view.loadUrl(url);
        } else {
            try {
                // A null native URL means nothing to open, and the URL is swallowed. Failures to
                // start the activity are logged.
                String targetUrl = page.makeNativeUrl(url);
                if (targetUrl == null) {
                    return true;
                }
                Uri uri = Uri.parse(targetUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                page.mContext.startActivity(intent);
            } catch (Throwable e) {
                SLog.e("AdCorePageWebViewClient", e);
            }
        }
        return true;
    }
    
}
