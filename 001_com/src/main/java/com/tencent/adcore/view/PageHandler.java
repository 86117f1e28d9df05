/*
 * Main-thread handler for the landing page. Message 1000 clears the JS bridge and reloads the web
 * view, or postpones by reposting 1003 when the error panel of type 2 is showing.
 */
package com.tencent.adcore.view;

import android.os.Handler;
import android.os.Message;

import com.tencent.adcore.utility.SLog;

class PageHandler extends Handler {
    final AdCorePage page;

    PageHandler(AdCorePage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // Only what 1000 is handled here; other codes are ignored.
        if (msg.what == 1000) {
            if (this.page.mJsBridge != null) {
                this.page.mJsBridge.clear();
            }
            // Instead of reloading while this error is visible, another message is queued after
            // 2000 ms.
            if (this.page.mLnrError != null && this.page.mLnrError.isShown() && this.page.mErrorType == 2) {
                this.page.mHandler.sendEmptyMessageDelayed(1003, 2000);
                return;
            }
            if (this.page.mWebViewWrapper != null) {
                try {
                    // A reload failure is caught and logged so that it cannot crash the handler.
                    this.page.mWebViewWrapper.reload();
                } catch (Throwable t) {
                    SLog.e("AdCorePage", t.getMessage());
                }
            }
        }
    }
}
