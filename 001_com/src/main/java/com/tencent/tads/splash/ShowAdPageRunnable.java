/*
 * Builds the landing page once onCreate's posted task runs: it asks the listener for the page (or
 * builds a plain AdCorePage without one), copies the wrapper's ids, share info and playback stats
 * into it, attaches it to the Activity and loads the URL. The setters run before loadWebView, so
 * the page already holds these values when loading starts.
 */
package com.tencent.tads.splash;

import com.tencent.adcore.view.AdCorePage;

class ShowAdPageRunnable implements Runnable {
    final AdLandingPageWrapper wrapper;

    ShowAdPageRunnable(AdLandingPageWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void run() {
        if (wrapper.listener != null) {
            // The page gets no page listener and sharing is switched on; the wrapper's
            // useSafeInterface value fills the useJsHttpUtil parameter.
            wrapper.adPage = wrapper.listener.createAdPage(wrapper.activity, null, true, wrapper.useSafeInterface, wrapper.tadServiceHandler, wrapper.order);
        } else {
            wrapper.adPage = new AdCorePage(wrapper.activity, null, true, wrapper.useSafeInterface, wrapper.tadServiceHandler);
        }
        wrapper.adPage.setSoid(wrapper.soid);
        wrapper.adPage.needStatQuality(wrapper.playedTime, wrapper.index);
        wrapper.adPage.setRequestId(wrapper.requestId);
        wrapper.adPage.setShareInfo(wrapper.shareInfo);
        wrapper.adPage.setOid(wrapper.oid);
        wrapper.adPage.attachToCurrentActivity();
        wrapper.adPage.loadWebView(wrapper.mUrl);
    }
}
