/*
 * Click handler for the landing page's back button. When the error panel is showing, it closes the
 * panel and brings the web view back; otherwise it moves the web view back through its history.
 */
package com.tencent.adcore.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AdCorePage page;

    BackClickListener(AdCorePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (this.page.mWebViewWrapper == null || this.page.mWebViewWrapper.getWebview() == null) {
            return;
        }
        // The error panel takes priority: back restores the web view and the saved title instead
        // of navigating, and hides the previous button when there is no history left.
        if (this.page.mLnrError != null && this.page.mLnrError.isShown()) {
            this.page.mLnrError.setVisibility(View.GONE);
            if (!this.page.mWebViewWrapper.canGoBack()) {
                this.page.mImgBtnPrevious.setVisibility(View.GONE);
            }
            this.page.titleView.setText(this.page.mLastTitle);
            this.page.mWebViewWrapper.getWebview().setVisibility(View.VISIBLE);
            return;
        }
        this.page.mWebViewWrapper.goBack();
    }
}
