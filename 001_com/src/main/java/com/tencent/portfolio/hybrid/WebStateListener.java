/*
 * Shows the fragment's loading view when the web page starts, and hides every error-layout view
 * when it ends.
 */
package com.tencent.portfolio.hybrid;

class WebStateListener implements SHYWebView.ShyWebviewStateListener {
    final SHYFragment fragment;

    WebStateListener(SHYFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStart() {
        fragment.errorLayoutManager.showLoading();
    }

    @Override
    public void onPageEnd() {
        fragment.errorLayoutManager.hideAllView();
    }
}
