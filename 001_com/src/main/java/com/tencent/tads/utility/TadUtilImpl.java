/*
 * Implements the public ad utility interface by forwarding each call to internal helpers. Screen
 * metrics and network checks go to TadUtil, impression tracking to the TadImpressionUtil
 * singleton, pings to TadPing and AdPing, and configuration reads to AdConfig. Ad loading goes to
 * TadManager, TadExecutor and SplashManager. Interface arguments such as ITadOrder and
 * IChannelAdLoader are cast to their concrete classes, so any other implementation causes a
 * ClassCastException.
 */
package com.tencent.tads.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.ads.service.AdPing;
import com.tencent.tads.data.ChannelAdLoader;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.main.IAdUtil;
import com.tencent.tads.main.IAdUtil.OnSplashAdShowListener;
import com.tencent.tads.main.IAdUtil.VideoUrlCallback;
import com.tencent.tads.main.IChannelAdLoader;
import com.tencent.tads.main.ITadOrder;
import com.tencent.tads.manager.TadExecutor;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.service.AdConfig;
import com.tencent.tads.service.AppUserInfo;
import com.tencent.tads.splash.SplashConstants;
import com.tencent.tads.splash.SplashAdViewCreater;
import com.tencent.tads.splash.SplashManager;

import java.util.ArrayList;

public class TadUtilImpl implements IAdUtil {
    public TadUtilImpl(Context context) {
        TadUtil.initParams(context);
    }

    @Override
    public float getSdensity() {
        return TadUtil.sDensity;
    }

    @Override
    public int getSwidth() {
        return TadUtil.sWidth;
    }

    @Override
    public int getSheight() {
        return TadUtil.sHeight;
    }

    @Override
    public void cookiePingBanner(Context context, Intent intent)
    {
        TadUtil.cookiePingBanner(context, intent);
    }

    @Override
    public int dip2px(int dipValue)
    {
        return TadUtil.dip2px(dipValue);
    }

    @Override
    public void startADActivity(Context ctx, ITadOrder order) {

        AdClickUtil.startADActivity(ctx, (TadOrder) order);
    }

    @Override
    public boolean isWifi()
    {
        return TadUtil.isWifi();
    }

    @Override
    public void doMindPing(String channel, String cid)
    {
        AdPing.doMindPing(channel, cid);
    }

    @Override
    public void doDislikePing(ITadOrder order, String complaintId)
    {
        TadPing.doDislikePing((TadOrder) order, complaintId);
    }

    @Override
    public void getVideoItemByVid(String vid, IAdUtil.VideoUrlCallback callback) {

        TadUtil.getVideoItemByVid(vid, callback);
    }

    @Override
    public void updateQQ(String qq) {

        AppUserInfo.getInstance().updateQQ(qq);
    }

    @Override
    public void init(Context context) {
        AppInfo.updateActivity(context);
    }

    @Override
    public void addImpressionItem(View view, View parent, Object item, int type) {

        // Goes through getInstance, so the first registration also starts the detection loop.
        TadImpressionUtil.getInstance().addImpressionItem(view, parent, item, type);
    }

    @Override
    public void addChannelAd(IChannelAdLoader l)
    {
        // The loader becomes reachable by its channel for setCurChannelId; a loader with an empty
        // channel is ignored.
        TadImpressionUtil.addChannelAd((ChannelAdLoader)l);
    }

    @Override
    public void setCurChannelId(final String id) {
        TadImpressionUtil.setCurChannelId(id);
    }

    @Override
    public void updateStreamAd(ArrayList<String> list) {
        TadExecutor.requestStreamAd(list);
    }

    @Override
    public void getStreamAd(IChannelAdLoader adl) {
        TadManager.getInstance().getStreamAd((ChannelAdLoader)adl);
    }

    @Override
    public void requestSplashAd(final IAdUtil.OnSplashAdShowListener listener, final Context context)
    {
        // SplashManager is started before the request is made.
        SplashManager.start(context);
        // 开屏选单结果转给应用：有单时在主线程建好开屏 view 交给应用
        SplashManager.requestSplashAd(new SplashManager.OnSplashAdShowListener() {
            @Override
            public void onJump() {
                listener.onJump();
            }

            @Override
            public void onNonAd() {
                listener.onNonAd();
            }

            @Override
            public void onStart(final SplashAdViewCreater creater) {
                // The splash view needs an Activity; with any other context, the app is told there
                // is no ad instead.
                if (!(context instanceof Activity)) {
                    listener.onNonAd();
                    return;
                }
                // The view is built on the UI thread with no delay, and a null view also falls
                // back to onNonAd.
                TadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View view = creater.createSplashAdView((Activity) context);
                        if (view == null) {
                            listener.onNonAd();
                        } else {
                            listener.onStart(view);
                        }
                    }
                }, 0);
            }

            @Override
            public void onEnd(int cause) {
                // The end cause is not passed on, because the app listener's onEnd takes no
                // argument.
                listener.onEnd();
            }

            // This callback has no counterpart in the app listener and is ignored.
            @Override
            public void onSplashWillShow() {
            }
        });
    }

    @Override
    public void setSplashLPAnimIDs(int animEnter, int animStay, int animOut,
                                   int animFloat) {
        SplashConstants.setSplashLPAnimIDs(animEnter, animStay, animOut,
                animFloat);
    }

    @Override
    public void changeAppStatus(Context context) {
        AppInfo.changeAppStatus(context);
    }

    @Override
    public void stopADService() {
        TadManager.getInstance().stop(true);
    }

    @Override
    public int getImpressionCount() {
        // A negative count turns off visibility counting in detectExecute.
        return AdConfig.getInstance().getImpressionCount();
    }

    @Override
    public int getImpressionRatio() {
        return AdConfig.getInstance().getImpressionRatio();
    }

    @Override
    public int getImpressionUnit() {
        // Returns the raw configured value; the polling loop itself substitutes 100 ms when the
        // value is 0 or less.
        return AdConfig.getInstance().getImpressionUnit();
    }

    @Override
    public void clearImpressionDetectList() {
        // Also creates the singleton, and with it the polling loop, if no earlier call has done
        // so.
        TadImpressionUtil.getInstance().clearDetectList();
    }

}
