/*
 * Supplies the wrapper's defaults when AdLandingPageActivity hosts it: order lookup is inherited,
 * the action-URL and channel-order hooks return empty or null, both animation overrides return
 * false so the wrapper plays its own transitions, and the page is a TadPage built with the order.
 * The open-app callbacks are no-ops.
 */
package com.tencent.tads.splash;

import android.app.Activity;
import android.content.Context;

import com.tencent.adcore.view.AdCorePage;
import com.tencent.adcore.view.AdCorePageListener;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.view.TadPage;
import com.tencent.tads.view.TadServiceHandler;

class DefaultLandingPageListener extends AdLandingPageWrapper.AdLandingPageListener {
    final AdLandingPageActivity activity;

    DefaultLandingPageListener(AdLandingPageActivity activity) {
        this.activity = activity;
    }

    public TadOrder getOrderByUoid(Activity activity, String uoid) {
        return super.getOrderByUoid(activity,uoid);
    }

    /**
     * Returning null keeps the order found by uoid in the wrapper.
     */
    public TadOrder getTadOrderByChannelAndSeq() {
        return null;
    }

    @Override
    public String getUrlFromAction(String actionUrl) {
        // An empty string means a launch with no URL extra loads an empty URL.
        return "";
    }

    @Override
    public String getActionUrl() {
        return "";
    }

    @Override
    public boolean overrideEnterAnimation(boolean b) {
        return false;
    }

    @Override
    public boolean overrideExitAnimation(boolean b) {
        return false;
    }

    /**
     * Unlike the base listener, this passes the order on to the page it creates.
     */
    public AdCorePage createAdPage(Context context, AdCorePageListener listener, boolean openShare, boolean useJsHttpUtil, TadServiceHandler handler, TadOrder order) {
        return new TadPage(context, listener, openShare, useJsHttpUtil, handler, order);
    }

    @Override
    public void onOpenAppSuccess(String url, TadOrder order, boolean hasCustomPage) {

    }

    @Override
    public void onOpenAppCancel(String url, TadOrder order) {

    }

    @Override
    public void onOpenAppFailCancelLimit(String url, TadOrder order) {

    }
}
