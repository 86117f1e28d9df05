/*
 * Callbacks around the landing page: before and after it shows, before and after it closes, and
 * when the close button is clicked.
 */
package com.tencent.adcore.view;

public interface AdCorePageListener {

    /**
     * 落地页即将展示回调
     */
    void onLandingViewWillPresent();

    /**
     * 落地页已经展示回调
     */
    void onLandingViewPresented();

    /**
     * 落地页即将关闭回调
     */
    void onLandingViewWillClose();

    /**
     * 落地页已经关闭回调
     */
    void onLandingViewClosed();

    void onCloseButtonClicked();
}
