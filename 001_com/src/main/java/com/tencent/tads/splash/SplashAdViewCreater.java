/*
 * Picks the splash view class from the loaded ad's type, after recording an exposure ping and the
 * first play date on the ad data. Call setListener before createSplashAdView, since the listener
 * is passed into the view's constructor then and not afterwards.
 */
package com.tencent.tads.splash;

import android.app.Activity;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.view.SplashAdH5View;
import com.tencent.tads.view.SplashVideoAdView;

public class SplashAdViewCreater {

    private SplashAdLoader adData;
    private SplashManager.OnSplashAdShowListener showListener;

    public SplashAdViewCreater(SplashAdLoader adData) {
        this.adData = adData;
    }

    public SplashAdView createSplashAdView(Activity activity) {
        SplashAdView view = null;
        // With no ad data nothing is pinged or recorded and null is returned.
        if(adData != null){
            adData.pingExposure();
            //记录开屏广告首次播放时间
            adData.recordFirstPlayDate();
            // Type 1 selects the video view and 2 the H5 view; any other value, including unknown
            // ones, falls back to the image view.
            if(adData.type == 1){
                //视频广告
                SLog.d("SplashAdViewCreater","createSplashAdView, SplashAdVideoView");
                view = new SplashVideoAdView(activity,adData,showListener);
            }else if(adData.type == 2){
                SLog.d("SplashAdViewCreater","createSplashAdView, SplashAdH5View");
                view = new SplashAdH5View(activity,adData,showListener);
            }else{
                //图片广告
                SLog.d("SplashAdViewCreater","createSplashAdView, SplashAdView");
                view = new SplashAdView(activity,adData,showListener);
            }
        }
        return view;
    }

    /**
     * 设置监听
     * @param showListener
     */
    public void setListener(SplashManager.OnSplashAdShowListener showListener) {
        this.showListener = showListener;
    }
}
