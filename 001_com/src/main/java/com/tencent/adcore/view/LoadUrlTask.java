/*
 * Runnable that loads the given URL in the page's web view, doing nothing if the wrapper is
 * already gone.
 */
package com.tencent.adcore.view;

class LoadUrlTask implements Runnable {
    final AdCorePage page;
    final String url;

    LoadUrlTask(AdCorePage page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void run() {
        if (page.mWebViewWrapper != null) {
            page.mWebViewWrapper.loadUrl(url);
        }
    }
}
