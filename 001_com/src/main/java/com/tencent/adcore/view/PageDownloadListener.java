/*
 * Hands a download started in the landing page to whichever activity the system picks for viewing
 * its URL, instead of downloading inside the web view. The page supplies the context that starts
 * that activity. Only the URL is acted on; the MIME type is logged, and the user agent,
 * disposition and length are ignored.
 */
package com.tencent.adcore.view;

import android.content.Intent;
import android.net.Uri;

import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.webview.AdWebViewWrapper;

/**
 * A download started in the landing page is handed to the system (browser or download app).
 */
class PageDownloadListener implements AdWebViewWrapper.OnDownloadListener {

    final AdCorePage page;

    PageDownloadListener(AdCorePage page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                long contentLength) {
        SLog.d("AdCorePage", "onDownloadStart, url: " + url + ", mimeType: " + mimeType);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The new-task flag is needed because the page's context may not be an Activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            page.getContext().startActivity(intent);
        } catch (Throwable t) {
            SLog.e("AdCorePage", "onDownloadStart, no app to handle the download.", t);
        }
    }
}
