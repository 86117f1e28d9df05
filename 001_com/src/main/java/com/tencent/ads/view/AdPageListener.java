package com.tencent.ads.view;

/**
 * Callbacks from the landing page (AdPage) to the video ad view; a listener overrides only the
 * ones it needs.
 */
public abstract class AdPageListener {
    public void onLandingViewPresented() {
    }

    public void onLandingViewWillClose() {
    }

    public void onLandingViewClosed() {
    }

    public void onCloseButtonClicked() {
    }

    public void onClickWebViewStart() {
    }

    public void onClickWebViewCont() {
    }
}
