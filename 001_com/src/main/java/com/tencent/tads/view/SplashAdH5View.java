/*
 * Shows an H5 splash ad. It unpacks the order's zip package into a folder beside the zip and loads
 * that package's index.html into an AdCoreMraidAdView. The mraid view is placed hidden inside the
 * welcome layout and is revealed when the page-loaded callback arrives, after a pre-splash
 * animation, or from a 3-second fallback task. This view is also the RichMediaAdView callback
 * target for the mraid view, turning its calls into click pings, landing-page or canvas jumps,
 * countdown control and immediate dismissal; several callbacks only log. A connectivity receiver
 * forwards network status to the page and is unregistered and re-registered as the dismiss timing
 * changes.
 */
package com.tencent.tads.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.adcore.mraid.AdCoreMraidAdView;
import com.tencent.adcore.plugin.RichMediaAdView;
import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.CanvasAdManager;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.splash.SplashAdView;
import com.tencent.tads.splash.SplashConfigure;
import com.tencent.tads.splash.SplashManager;
import com.tencent.tads.utility.SplashCostAnalysis;
import com.tencent.tads.utility.SplashHighSpeedFileUtils;
import com.tencent.tads.utility.TadUtil;

import java.io.File;

/**
 * 开屏H5广告View
 */
public class SplashAdH5View extends SplashAdView implements RichMediaAdView {

    /**
     * Created in loadH5Package; it is destroyed and set back to null in releaseSplashBitmap, after
     * which the receiver and the fallback task ignore it.
     */
    private AdCoreMraidAdView mraidAdView;
    private BroadcastReceiver connectionReceiver;

    /**
     * Timestamp taken just before the page load starts; closeLandingPage logs the elapsed time
     * against it.
     */
    private long h5LoadTime;
    /**
     * Set by the first page-loaded callback so that the countdown and playback start only once
     * from that path.
     */
    private boolean pageLoaded = false;

    public SplashAdH5View(Context context, SplashAdLoader splashAdLoader, SplashManager.OnSplashAdShowListener showListener) {
        super(context, splashAdLoader, showListener);
    }

    @Override
    public void showSplashAd(){
        // When prepareSplash refuses, nothing is built and no timers are started.
        if (!prepareSplash()) {
            return;
        }

        splashFrameLayout = splashLayout.createWelcomeLayout();
        // The welcome layout is created hidden before showSplashViewAd. loadH5Package then inserts
        // the mraid view into this same layout, so it must exist before that call.
        splashFrameLayout.setVisibility(View.INVISIBLE);
        showSplashViewAd();

        File fileH5 = new File(splashData.getH5Url());
        // The forced close using the H5 time life is scheduled only when the package loaded; on
        // any failure path loadH5Package has already reported and no forced close is set here.
        if (loadH5Package(fileH5)) {
            forceCloseSplash(splashData.getH5TimeLife());
        }
    }

    private boolean loadH5Package(File fileH5){
        SLog.i("SplashAdH5View", "showSplashH5View, invoked");
        long t = System.currentTimeMillis();
        String tempDir = fileH5.getAbsolutePath();
        // Strips the extension at the last dot in the whole absolute path, so /a/b/ad.zip becomes
        // /a/b/ad/. With no dot, or a dot only at index 0, the separator is appended to the full
        // path.
        int index = tempDir.lastIndexOf(".");
        if (index > 0) {
            tempDir = tempDir.substring(0, index) + File.separator;
        } else {
            tempDir += File.separator;
        }

        try {
            File destDirFile = new File(tempDir);
            //任何情况下都先删除原有解压内容，以防有脏数据
            AdCoreUtils.deleteFile(destDirFile);
            TadUtil.unZipFile(fileH5.getAbsolutePath(), destDirFile);
        } catch (Exception e) {
            // An unzip failure is reported as custom event 9, and the splash does not play the H5
            // content.
            SplashReporter.getInstance().fillCustom(9, "H5 splash cannot play, due to unzip failed.");
            return false;
        }

        long t1 = System.currentTimeMillis();
        SLog.d("SplashAdH5View", "showSplashH5View, h5 unzip cost: " + (t1 - t));

        registerConnectionReceiver();

        // 添加到全局FrameLayout
        long t2 = System.currentTimeMillis();
        SplashCostAnalysis.logCost("[showSplashH5View] registerConnectionChangeReceiver", t2 - t1);
        // This check comes after unzipping and receiver registration, so both have already
        // happened even when loading stops here.
        if (null == splashFrameLayout) {
            SLog.d("SplashAdH5View", "showSplashH5View, frameLayout got null");
            return false;
        }

        // 创建AdCoreMraidAdView
        try {
            // Any Throwable from construction, errors included, is reported as resource check 1256
            // plus an exception report, and loading ends with false.
            mraidAdView = new AdCoreMraidAdView(mContext, this , null, serviceHandler, splashData.getOrder().useSafeInterface, true,
                    SplashHighSpeedFileUtils.isUseX5() ? 1 : 2);
            mraidAdView.setBackgroundColor(Color.WHITE);
        }catch(Throwable e){
            SLog.e("SplashAdH5View", "showSplashH5View, H5 mraid ad view create error.", e);
            SplashReporter.getInstance().fillResourceCheck(1256, splashData.getOrder());
            SplashReporter.getInstance().reportException(e, "showSplashH5 Failed");
            return false;
        }

        // tempDir already ends in a separator, so the path contains a doubled separator; File
        // normalizes it when checking existence.
        File indexFile = new File(tempDir + File.separator + "index.html");
        long t3 = System.currentTimeMillis();
        SplashCostAnalysis.logCost("[showSplashH5View] createMraidAdView", t3 - t2);
        // Records the load start time just before loadRichAdUrl is called.
        h5LoadTime = t3;
        if(indexFile.exists()) {
            if (mraidAdView != null) {
                String mUrl = "file://" + tempDir + File.separator + "index.html";
                mraidAdView.loadRichAdUrl(mUrl);
                // Kept invisible until startH5Play, so the welcome image stays on screen while the
                // page loads.
                mraidAdView.setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams mraidParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // Index 1 stacks the mraid view above the layout's first child; the layout must
                // already hold at least one child or addView throws.
                splashFrameLayout.addView(mraidAdView, 1, mraidParams);

                // Starts as the full H5 time life; updateDismissDelay later lowers it by the time
                // already spent.
                dismissDelay = splashData.getH5TimeLife();
                SLog.d("SplashAdH5View", "showSplashH5View, timeLife: " + dismissDelay);
                // Fallback: runH5Task runs on the UI thread 3000 ms later and starts playback if
                // the page has not been shown yet.
                TadUtil.runOnUiThread(new SplashH5ViewTask(this), 3000);
                SLog.d("SplashAdH5View", "showSplashH5View, h5 load html cost: " + (System.currentTimeMillis() - t3));
                return true;
            }
            SLog.d("SplashAdH5View", "showSplashH5View, mBaseMraidAdView == null");
        } else {
            SLog.d("SplashAdH5View", "showSplashH5View, index.html is not exist.");
            // A missing index.html is reported as resource check 1254.
            SplashReporter.getInstance().fillResourceCheck(1254, splashData.getOrder());
        }
        return false;
    }

    /* 注册网络变化事件，网络变化时把当前网络状态通知给H5广告 **/
    private void registerConnectionReceiver() {
        // Reuses the existing receiver instance, so unregistering and registering again act on the
        // same object.
        if (null == connectionReceiver) {
            connectionReceiver = new ConnectionChangeReceiver();
        }
        try {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(connectionReceiver, intentFilter);
            SLog.d("SplashAdH5View", "registerConnectionChangeReceive:");
        } catch (Throwable e) {
            SLog.e("SplashAdH5View", "registerConnectionReceiver error.", e);
        }
    }

    private void unregisterConnectionReceiver() {
        if (connectionReceiver != null) {
            try {
                mContext.unregisterReceiver(connectionReceiver);
                SLog.d("SplashAdH5View", "unregisterConnectionReceiver");
            } catch (Throwable e) {
                SLog.e("SplashAdH5View", "unregisterConnectionReceiver error.", e);
            }
        }
    }

    @Override
    public void closeLandingPage() {
        SLog.d("SplashAdH5View", "onRichMediaPageLoaded cost: " + (System.currentTimeMillis() - h5LoadTime)
                + ", pageLoaded: " + pageLoaded);
        // Only the first callback acts; later ones just log the timing.
        if (!pageLoaded) {
            pageLoaded = true;
            // With a load-animation listener installed, playback is deferred through
            // callPreSplashAnim; onSplashAnimFinished later starts play and the countdown.
            // Otherwise both start at once.
            if (SplashManager.getOnLoadAnimationListener() != null) {
                callPreSplashAnim();
            } else {
                startCountDown(dismissDelay);
                startH5Play();
            }
        }
    }

    // H5 加载 3 秒后仍未开播时，直接开播
    void runH5Task() {
        // Acts only while the mraid view is not yet visible, so a page that has already started is
        // not restarted. pageLoaded is not set here, so a later page-loaded callback still starts
        // the countdown and calls startH5Play again.
        if (mraidAdView != null && mraidAdView.getVisibility() != View.VISIBLE) {
            startH5Play();
        }
    }

    private void startH5Play() {
        if (mraidAdView != null) {
            // Starts the page's content with the "splash" argument, then makes the view visible
            // and hides the welcome image behind it.
            mraidAdView.startPlay("splash");
            mraidAdView.setVisibility(View.VISIBLE);
        }
        if (splashLayout != null) {
            splashLayout.hideWelcomeImage();
        }
        this.layoutOverlayUI(2);
    }

    @Override
    protected void updateDismissDelay(long costTime) {
        // Remaining display time, clamped at zero: a time life of 5000 with a cost of 1200 gives
        // 3800, and a cost of 6000 gives 0.
        dismissDelay = Math.max(0, splashData.getH5TimeLife() - costTime);

        // Network updates are paused while away from the splash; scheduleDismiss registers the
        // receiver again.
        unregisterConnectionReceiver();
    }

    @Override
    protected void scheduleDismiss(boolean isLandingPageClosed) {
        // With time left, the countdown resumes unless the landing page was already closed, and
        // network forwarding restarts. With none left, the splash finishes immediately.
        if (dismissDelay > 0) {
            if (!isLandingPageClosed) {
                startCountDown(dismissDelay);
            }

            registerConnectionReceiver();
        } else {
            finishSplash();
        }
    }

    /********************RichMediaAdView的方法实现，重写*********************/

    @Override
    public void viewMore(String urlStr) {
        SLog.d("SplashAdH5View", "mraid viewMore:"+urlStr+ ", isAdClicked: " + isAdClicked);
        // Only the first click is handled. isAdClicked and the click ping are set before the URL
        // checks, so even a click that finds no URL blocks later ones.
        if(isAdClicked){
            return;
        }
        isAdClicked = true;
        SplashReporter.getInstance().pingClick(splashData.getOrder(), true);
        boolean useH5Url = false;
        String url;
        // The literal string "undefined" is treated the same as an empty URL, and the order's URL
        // is used instead.
        if (!TextUtils.isEmpty(urlStr) && !urlStr.equalsIgnoreCase("undefined")) {
            url = urlStr;
            useH5Url = true;
        } else {
            url = splashData.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
        }
        // Passes the time elapsed since startShowTime so that the base class can compute the
        // remaining display time.
        long costTime = System.currentTimeMillis() - startShowTime;
        jumpToAdLandingPage(url, -1, -1, costTime, useH5Url);
    }

    @Override
    public void cancelSplashAdCountdown() {
        super.cancelSplashAdCountdown();
    }

    @Override
    public void startSplashAdCountdown(int countdown) {
        startCountDown(countdown);
    }

    @Override
    public void setMuted(boolean b){
    }

    @Override
    public void openCanvasAd(String title){
        // The click ping is sent before any URL is chosen and whether or not the canvas opens.
        SplashReporter.getInstance().pingClick(splashData.getOrder(), true);

        String canvasAdUrl = null;
        String oid = null;
        String soid = null, orderCanvasVerticalUrl = null, orderCanvasHorizontalUrl = null;
        if (null != splashData) {
            TadOrder order = splashData.getOrder();
            if (null != order) {
                oid = order.oid;
                soid = order.soid;
                orderCanvasVerticalUrl = order.canvasVerticalUrl;
                orderCanvasHorizontalUrl = order.canvasHorizontalUrl;
            }
        }
        SLog.d("SplashAdH5View", "openCanvasAd, url: " + title + ", oid: " + oid + ", soid: " + soid + ", orderCanvasVerticalUrl: "
                + orderCanvasVerticalUrl + ", orderCanvasHorizontalUrl: " + orderCanvasHorizontalUrl);
        // URL preference is the passed value, then the order's vertical canvas URL, then its
        // horizontal one; the last can be null or empty and is passed on as it is.
        if (!TextUtils.isEmpty(title) && !title.equalsIgnoreCase("undefined")) {
            canvasAdUrl = title;
        } else if (!TextUtils.isEmpty(orderCanvasVerticalUrl)) {
            SLog.d("SplashAdH5View", "url is empty, use order canvas vertical url.");
            canvasAdUrl = orderCanvasVerticalUrl;
        } else {
            SLog.d("SplashAdH5View", "url & orderCanvasVerticalUrl is empty, use order canvas horizontal url.");
            canvasAdUrl = orderCanvasHorizontalUrl;
        }

        // onAdJump runs before the open attempt; the splash is dismissed only if the canvas page
        // reports success.
        onAdJump();
        boolean isCanvasOpenSuccess = false;
        isCanvasOpenSuccess = CanvasAdManager.getInstance().openCanvasLandingPage(mContext, canvasAdUrl, null, oid, soid);
        SLog.d("SplashAdH5View", "openCanvasAd, isCanvasOpenSuccess: " + isCanvasOpenSuccess);
        if (isCanvasOpenSuccess) {// 是否打开成功
            dismissSplashImmediately();
        }
    }

    @Override
    protected boolean isWifiPreload(){
        return SplashConfigure.allowAlreadyPreloadedTips;
    }

    @Override
    public String getParams() {
        SLog.e("SplashAdH5View", "UnsupportedOperationException for splash h5 ad: getParams");
        return "";
    }

    @Override
    public float getVolume() {
        SLog.e("SplashAdH5View", "UnsupportedOperationException for splash h5 ad: getProgress");
        return 0;
    }

    @Override
    public void pause() {
        SLog.e("SplashAdH5View", "UnsupportedOperationException for splash h5 ad: pause");
    }

    @Override
    public void resume() {
        SLog.e("SplashAdH5View", "UnsupportedOperationException for splash h5 ad: resume");
    }

    @Override
    public void setObjectViewable(int id, boolean isVisible) {
        SLog.e("SplashAdH5View", "UnsupportedOperationException for splash h5 ad: setObjectViewable");
    }


    @Override
    public void getUrlsForVids(String[] vids, String quality){
        SLog.e("SplashAdH5View", "UnsupportedOperationException for splash h5 ad: getUrlsForVids");
    }

    @Override
    public void richMediaViewPing(){
        SLog.e("SplashAdH5View", "UnsupportedOperationException for splash h5 ad: richMediaViewPing");
    }

    @Override
    public void richMediaClickPing(boolean isFinalUrl){
    }

    @Override
    public void hideRichAd(){
        SLog.e("SplashAdH5View", "UnsupportedOperationException for splash h5 ad: stageReady");
    }

    @Override
    public void removeRichAd(){
        // Treated the same as a skip: the splash is dismissed immediately.
        this.showRichAd();
    }

    @Override
    public void showRichAd(){
        SLog.d("SplashAdH5View", "onH5SkipAd invoked");
        dismissSplashImmediately();
    }

    @Override
    public int getPlayedPosition() {
        return 0;
    }

    @Override
    public String getUserKey() {
        // Supplies the encrypted data string from TadUtil as the user key requested by the rich
        // media view.
        return TadUtil.getEncryptDataStr();
    }

    @Override
    protected void recycle() {
        super.recycle();
        // Detaches this object as the mraid view's callback target so that it no longer receives
        // callbacks during teardown.
        if(mraidAdView != null){
            mraidAdView.setRichMediaAdView(null);
        }
        unregisterConnectionReceiver();
        // Cleared so that a later registerConnectionReceiver creates a fresh receiver.
        connectionReceiver = null;
    }

    @Override
    protected void releaseSplashBitmap() {
        super.releaseSplashBitmap();
        if (mraidAdView != null) {
            // Destroys the web content and then deletes the unpacked folder. The folder path is
            // rebuilt only for names ending in ".zip": /a/b/ad.zip gives /a/b/ad/, the same folder
            // loadH5Package produced; other names leave their folder in place.
            mraidAdView.destroy();
            String urlStr = splashData.getH5Url();
            if(urlStr.endsWith(".zip")){
                String destDirStr = urlStr.substring(0, urlStr.length() - 4) + File.separator;
                try {
                    File fileDir = new File(destDirStr);
                    AdCoreUtils.deleteFile(fileDir);
                }catch(Exception e){
                    SLog.e("SplashAdH5View", "Unzip h5file ERROR: " + e);
                }
            }
            mraidAdView = null;
        }
    }

    @Override
    protected void onSplashAnimFinished() {
        SLog.d("SplashAdH5View", "doWhenInformSplashAnimFinished");
        startH5Play();
        // Playback starts here, and the countdown runs 500 longer than the remaining delay.
        startCountDown(dismissDelay + 500);
    }

    public void seekTo(int position) {
    }

    protected boolean isVideoSplash() {
        return false;
    }

    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts once the mraid view has been released; otherwise it reads the
            // current network status and passes it to the page.
            if (mraidAdView != null) {
                String status = AdCoreSystemUtil.getNetworkStatus(mContext);
                mraidAdView.onNetworkStatusChange(status);
            }
        }
    }
}
