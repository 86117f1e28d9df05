/*
 * Callback for a share result by type and for dismissal.
 */
package com.tencent.portfolio.share.ui;

public interface ShareResultListener {


    public abstract void onShareResult(int type);
    public abstract void onShareDismissed();
}
