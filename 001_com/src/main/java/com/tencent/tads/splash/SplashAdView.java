/*
 * Shows a full-screen splash ad image, runs its countdown, routes clicks to canvas pages, mini
 * programs, external apps or landing pages, and tears itself down. A host calls setLogoView and
 * setSkipView, then showSplashAd. showSplashAd runs prepareSplash, builds and attaches the layout,
 * and gets the bitmap either directly or through a background task. It also schedules a
 * force-close message on mHandler. Display time is held in dismissDelay: the countdown either
 * starts at once, or waits until the host's load animation reports back through
 * informSplashAnimFinished. finishSplash and onUserSkip both end in doAdPlayEnd, which a flag
 * limits to one run; it files reports, recycles and removes the view after a delay.
 */
package com.tencent.tads.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.adcore.common.utils.AppOpenHelper;
import com.tencent.adcore.wechat.AdCoreSwitch;
import com.tencent.adcore.data.AdShareInfo;
import com.tencent.adcore.data.SpaParams;
import com.tencent.adcore.miniprogram.AdCoreManager;
import com.tencent.adcore.service.AppAdCoreConfig;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.ThreadManager;
import com.tencent.adcore.view.AdCorePage;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.CanvasAdManager;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.service.AppTadConfig;
import com.tencent.tads.service.SplashConfig;
import com.tencent.tads.base.AppSwitchObserver;
import com.tencent.tads.utility.SplashCostAnalysis;
import com.tencent.tads.utility.TadUtil;
import com.tencent.tads.view.TadPage;
import com.tencent.tads.view.TadServiceHandler;

public class SplashAdView extends FrameLayout {

    public Context mContext;
    /**
     * Source of the order, image and timing; a null loader or one without an order makes
     * prepareSplash end the splash at once.
     */
    public SplashAdLoader splashData;
    /**
     * The bitmap currently drawn, kept so recycle can decide whether a delayed release is needed
     * and releaseSplashBitmap can drop it.
     */
    private Bitmap splashBitmap;
    private ImageView splashImageView;
    public FrameLayout splashFrameLayout;
    private View logoView;
    private FrameLayout.LayoutParams logoLayoutParams;
    private View skipView;
    private FrameLayout.LayoutParams skipLayoutParams;
    /**
     * Set by recycle so doAdPlayEnd does not recycle twice; the system-browser failure path resets
     * it to false before dismissing.
     */
    public boolean recycled;
    /**
     * Base for the skip-time reports; set in prepareSplash and reset when the app's entry
     * animation finishes, so time spent in that animation is not counted.
     */
    protected long startShowTime;
    boolean isSplashLoaded;
    /**
     * Carries delayed messages: forceCloseSplash schedules 5, dismissSplashDelayed posts 1 and
     * callPreSplashAnim queues 8; 5 is also removed by doAdPlayEnd and cancelSplashAdCountdown.
     */
    protected Handler mHandler = new SplashMessageHandler(this);
    protected CountDownRunnable countDownRunnable;
    protected long pausedDuration;
    public SplashLayout splashLayout;
    protected boolean isAdClicked = false;
    boolean isAdSkipped = false;
    private View skipImageView;
    /**
     * Remaining display time in milliseconds; the 5000 default holds only until showSplashBitmap
     * replaces it with getTimeLife().
     */
    public long dismissDelay = 5000L;
    /**
     * Stays true only when the ad ends without a click or skip; doAdPlayEnd then files report 1353
     * with the elapsed time.
     */
    private boolean isNormalFinish = true;
    /**
     * Set by enterFullScreen when the window was not already full screen, so exitFullScreen clears
     * only the flags it added itself.
     */
    boolean needRestoreFullScreen;
    protected TadServiceHandler serviceHandler = AppTadConfig.getInstance().getTadServiceHandler();
    private SplashManager.OnSplashAdShowListener showListener;
    private View bottomLogoView;
    /**
     * -1 means not yet computed; calcSkipBottomMargin fills it once and later calls keep the
     * cached value.
     */
    private int bottomMargin = -1;
    /**
     * Registered in prepareSplash and unregistered in recycle.
     */
    private AppSwitchObserver.IFrontBackgroundSwitchListener adTask;
    float touchX = 0.0f;
    float touchY = 0.0f;
    private boolean isAdJumped = false;
    boolean isAdPlayEndCalled = false;  // 此变量仅用来确定是否已经执行过 doAdPlayEnd 方法。
    private boolean customPingFilled;  // 是否已经填充过自定义资源位上报
    protected Dialog openExternalAppDialog;    // 拉起外跳应用确认弹窗
    long pauseStartTime;  // 记录暂停开始时的时间戳
    long pauseTimeout;   // 记录暂停的超时时间，单位：毫秒。
    private boolean isCallingPreSplashAnim;

    /**
     * Only stores its arguments and clears the animation flags; nothing is laid out until
     * showSplashAd.
     */
    public SplashAdView(final Context context, final SplashAdLoader ad, final SplashManager.OnSplashAdShowListener showListener) {
        super(context);
        mContext = context;
        splashData = ad;
        this.showListener = showListener;
        isPreSplashAnimFinish = false;
        isCallingPreSplashAnim = false;
    }

    /**
     * True once the host reports that the entry animation finished; it keeps the body of
     * informSplashAnimFinished from running twice.
     */
    private boolean isPreSplashAnimFinish;

    // --------------------------------   展示开屏准备开始   -----------------------------------------

    /**
     * 开屏准备展示前的准备工作
     * 检查splashAd/order等
     */
    protected boolean prepareSplash() {
        SplashCostAnalysis.splashShowTime = SplashCostAnalysis.currentTimeMillis();
        // With no loader or order the splash ends at once through finishSplash, so the host's
        // listener still receives onEnd(0).
        if (splashData == null || splashData.getOrder() == null) {
            SLog.i("SplashAdView", "SplashAdLoader is null or order is null");
            finishSplash();
            return false;
        }

        startShowTime = System.currentTimeMillis();
        // The layout captures the logo and skip views given through setLogoView and setSkipView,
        // so those setters take effect only when called before showSplashAd.
        splashLayout = new SplashLayout(mContext, logoView, logoLayoutParams, skipView, skipLayoutParams);

        adTask = new SplashFrontBackListener(this);
        AppSwitchObserver.register(adTask);
        return true;
    }

    /**
     * 展示开屏广告。
     */
    public void showSplashAd() {
        if (!prepareSplash()) {
            return;
        }

        showSplashImageAd();

        // Force close fires after the ad's lifetime plus the configured grace delay, e.g. 5000 ms
        // plus 3 s gives 8000 ms. informSplashAnimFinished and pauseForExternalDialog replace this
        // message later.
        forceCloseSplash(splashData.getTimelife());
    }

    /**
     * A non-positive delay ends the splash at once. With a load animation the countdown is left to
     * onSplashAnimFinished, so nothing is started here.
     */
    protected void scheduleDismiss(boolean hasLoadAnimation) {
        if (dismissDelay <= 0) {
            finishSplash();
            return;
        }

        if (!hasLoadAnimation) {
            startCountDown(dismissDelay);
        }
    }

    /**
     * 更新开屏结束时间。
     *
     * @param callPreAnimTime    调用开屏入场动画的时间
     */
    protected void updateDismissDelay(long callPreAnimTime) {
        // 计算开屏剩余时长
        long splashTime = splashData.getTimelife();
        // Remaining time is the lifetime minus the given time, clamped at zero: a lifetime of 5000
        // with 1200 leaves 3800, while 6000 leaves 0.
        dismissDelay = Math.max(0, splashTime - callPreAnimTime);
    }

    /**
     * 展示开屏广告逻辑。
     */
    public void showSplashImageAd() {
        // Returns silently, without ending the splash, when the data, the handler or the image
        // size is missing.
        if (splashData == null || splashData.getOrder() == null
                || mHandler == null || !splashData.hasImageSize()) {
            return;
        }

        final long startTime = SplashCostAnalysis.currentTimeMillis();
        SLog.i("SplashAdView", "showSplashImageAd invoked");

        // The frame is built and attached while hidden; layoutOverlayUI makes it visible once the
        // image and the overlays are in place.
        splashFrameLayout = splashLayout.createWelcomeLayout();

        splashImageView = splashLayout.getWelcomeImage();
        if (splashFrameLayout == null || splashImageView == null) {
            SLog.v("SplashAdView", "Weclome image and view got null, return.");
            return;
        }
        splashFrameLayout.setVisibility(View.INVISIBLE);

        showSplashViewAd();

        SplashCostAnalysis.logCost("[showSplashImageAd] prepare view", SplashCostAnalysis.currentTimeMillis() - startTime);

        // 开屏中解码操作
        SplashCostAnalysis.decodeStartTime = SplashCostAnalysis.currentTimeMillis();
        // Waits briefly for the decoded bitmap. If it is not ready, loading continues on the
        // thread pool through SplashImageLoadTask instead of blocking this thread.
        final Bitmap bitmapWait = splashData.waitForBitmap(10);
        SplashCostAnalysis.decodeEndTime = SplashCostAnalysis.currentTimeMillis();
        SplashCostAnalysis.logCost("[showSplashImageAd] tryGetSplashImageBitmap", SplashCostAnalysis.currentTimeMillis() - SplashCostAnalysis.decodeStartTime);

        if (bitmapWait != null) {
            showSplashBitmap(bitmapWait);
        } else {
            ThreadManager.getInstance().getExecutor().execute(new SplashImageLoadTask(this));
        }
    }

    /**
     * 开屏展示时长，子类可重写。
     */
    protected long getTimeLife() {
        // Subclasses can return a different lifetime; showSplashBitmap reads it into dismissDelay.
        return splashData.getTimelife();
    }

    /**
     * A registered load-animation listener changes the flow: the countdown and full-screen mode
     * wait for informSplashAnimFinished.
     */
    protected boolean hasLoadAnimation() {
        return SplashManager.getOnLoadAnimationListener() != null;
    }

    /**
     * Final, so every subclass keeps the same order: the timing is decided before the image is
     * drawn, then layoutOverlayUI adds the tag, skip button, logo and touch handling.
     */
    final void showSplashBitmap(Bitmap bitmap) {

        long startTime = SplashCostAnalysis.currentTimeMillis();
        // 在此处计算开屏展示时长。
        dismissDelay = getTimeLife();

        SLog.i("SplashAdView", "showSplashAd invoked: bm = " + bitmap + ", mStartHomeTaskDelay: " + dismissDelay);

        splashBitmap = bitmap;
        boolean isLoadAnimEnabled = hasLoadAnimation();

        // With a load animation the countdown is deferred to onSplashAnimFinished; otherwise it
        // starts now, unless a subclass disables it.
        if (isLoadAnimEnabled) {
            callPreSplashAnim();
        } else if (isCountDownEnabled()) {
            startCountDown(dismissDelay);
        }

        SplashCostAnalysis.logCost("[showSplashAd] callPreSplashAnim", SplashCostAnalysis.currentTimeMillis() - startTime);
        startTime = SplashCostAnalysis.currentTimeMillis();
        // Setting the bitmap is guarded, so a failure is only logged and the overlays are still
        // laid out.
        try {
            splashImageView.setImageBitmap(splashBitmap);
        } catch (Throwable tr) {
            SLog.e("SplashAdView", "showSplashAd, setImageBitmap error.", tr);
        }
        splashImageView.setVisibility(View.VISIBLE);
        layoutOverlayUI(0);
        SplashCostAnalysis.splashImageDoneTime = System.currentTimeMillis();
        SplashCostAnalysis.logCost("[showSplashAd] draw image", SplashCostAnalysis.currentTimeMillis() - startTime);
    }

    /**
     * -1 arguments mean unknown. A missing display size falls back to the image size, then to
     * 1080x1920. The server margin is relative to a height of 1920, so it is scaled to the display
     * height and then by how the image fills the real screen.
     */
    private void calcSkipBottomMargin(int displayWidth, int displayHeight, float resizeRatio) {
        if (bottomMargin == -1 && splashData != null) {
            if (displayWidth == -1 || displayHeight == -1) {
                displayWidth = splashData.getWidth();
                displayHeight = splashData.getHeight();
                if (displayWidth < 1 || displayHeight < 1) {
                    displayWidth = 1080;
                    displayHeight = 1920;
                }
            }
            // 服务端返回bottomMargin是基于1920屏幕高度来返回的，此处需要换算到实际屏幕。
            int budingMargin = (int) Math.ceil(splashData.getSplashMargin() * displayHeight / 1920.0);
            if (resizeRatio == -1) {
                resizeRatio = 1.0f;
                // 获取当前屏幕缩放尺寸，如果未传入width/height，fallback到默认处理逻辑。
                if (displayWidth <= 0 && displayHeight <= 0) {
                    if (TadUtil.sHeight <= 1280) {
                        resizeRatio = TadUtil.sHeight / 1280.0f;
                    } else {
                        resizeRatio = TadUtil.sHeight / 1920.0f;
                    }
                } else {
                    // Image 1080x1920 on a 1080x2340 screen: ratio 0.5625, and 1080/0.5625=1920 is
                    // raised to the screen height 2340. That gives resizeRatio=2340/1920=1.21875,
                    // so a margin of 100 becomes 121. An image matching the screen keeps 1.0.
                    float oriRatio = displayWidth * 1.0f / displayHeight;
                    int width = TadUtil.sWidth;
                    int height = TadUtil.sHeight;
                    SLog.d("SplashAdView", "calcResizeRatio, displayWidth: " + width + ", displayHeight: " + height);
                    if (displayWidth != width || displayHeight != height) {
                        int scaleWidth = (int) (width / oriRatio);
                        scaleWidth = scaleWidth < height ? height : scaleWidth;
                        resizeRatio = scaleWidth * 1.0f / displayHeight;
                    }
                }
            }

            // The cast truncates, so 121.875 becomes 121.
            bottomMargin = (int) (budingMargin * resizeRatio);
        }
        SLog.d("SplashAdView", "calcSkipBottomMargin, contentWidth: " + displayWidth + ", " +
                "contentHeight: " + displayHeight + ", scale: " + resizeRatio + ", mBottomMargin: " + bottomMargin);
    }

    /**
     * 点击广告后跳转到canvas、小程序、外部应用或落地页。
     */
    protected void jumpToAdLandingPage(String jumpUrl, float clickX, float clickY, long downTime, boolean isHotTouch) {
        SLog.d("SplashAdView", "jumpToAdLandingPage invoked: url = " + jumpUrl + ", ignoreNoneH5: " + isHotTouch);
        isNormalFinish = false;
        SplashReporter.getInstance().fillSplashAdClicked(splashData.getOrder(), clickX, clickY, downTime);
        final TadOrder order = splashData.getOrder();
        boolean jumpToCanvas = order != null
                && (!TextUtils.isEmpty(order.canvasHorizontalUrl) || !TextUtils.isEmpty(order.canvasVerticalUrl));
        boolean jumpToMiniProgram = order != null && !TextUtils.isEmpty(order.miniProgramUsername);
        boolean jumpToOpenApp = order != null && order.openAppEnable;
        if (jumpToCanvas && !isHotTouch) {   // 热区点击不进入canvas模块
            SLog.d("SplashAdView", "jumpToAdLandingPage, openCanvasLandingPage.");
            onAdJump();
            final Context context = mContext;
            boolean hasOpenCanvas = false;
            if (context != null && order != null) {
                if (TextUtils.isEmpty(order.canvasHorizontalUrl) && TextUtils.isEmpty(order.canvasVerticalUrl)) {
                    SLog.d("SplashAdView", "openCanvasLandingPage, no canvas url in order.");
                } else {
                    boolean isAd = false;
                    String canvasUrl;
                    // The vertical URL wins when both are set, and only that choice passes isAd as
                    // true.
                    if (!TextUtils.isEmpty(order.canvasVerticalUrl)) {
                        canvasUrl = order.canvasVerticalUrl;
                        isAd = true;
                    } else {
                        canvasUrl = order.canvasHorizontalUrl;
                    }
                    hasOpenCanvas = CanvasAdManager.getInstance().openCanvasLandingPage(context, canvasUrl, isAd, order.oid, order.soid);
                }
            } else {
                SLog.d("SplashAdView", "openCanvasLandingPage, context == null || order == null.");
            }

            // If the canvas page does not open, the splash keeps running.
            if (hasOpenCanvas) {
                // 跳转canvas页面移除开屏
                dismissSplashDelayed(500L);
            }
        } else if (jumpToMiniProgram && !isHotTouch) {  // 热区点击不进入小程序
            SLog.d("SplashAdView", "jumpToAdLandingPage, openMiniPorgrame.");
            // With mini programs switched off, the click falls back to the normal jump and
            // fillOpenApp is filed with the value "1".
            if (!AdCoreSwitch.getInstance().isMiniProgramEnabled()) {
                onAdJump();
                processNormalJump(jumpUrl);
                SplashReporter.getInstance().pingMind(order, "1000011");
                SplashReporter.getInstance().fillOpenApp(1358, order, "1");
                return;
            }

            SplashManager.OnOpenCustomLandingPageListener jumpListener = SplashManager.getOnOpenCustomLandingPageListener();
            SLog.d("SplashAdView", "jumpToAdLandingPage, openMiniPorgrame, onOpenCustomLandingPageListener: " + jumpListener);
            // A host listener takes over the jump. Otherwise a confirmation dialog is shown and
            // the splash is paused using the configured dialog timeout.
            if (jumpListener != null) {
                onAdJump();
                jumpListener.jumpToCustomLandingPage(jumpUrl, order, new MiniProgramLandingHelper(this, order));
            } else {
                openExternalAppDialog = AdCoreManager.getInstance().openWithDialog(mContext, order.miniProgramUsername,
                        order.miniProgramPath, order.miniProgramEnv, new JumpMiniProgramCallback(this, order, jumpUrl));
                SLog.d("SplashAdView", "jumpToAdLandingPage, openMiniPorgrame, miniProgramDialog: " + openExternalAppDialog);
                pauseForExternalDialog(SplashConfig.getInstance().getMiniProgramDialogTimeout());
            }
        } else if (jumpToOpenApp && !isHotTouch) {  // 热区点击不进入直达营销应用
            boolean canOpenApp = AppOpenHelper.openAppForItem(order, mContext);
            SLog.d("SplashAdView", "jumpToAdLandingPage, openApp, canOpenApp: " + canOpenApp);
            // If the app cannot be opened, the click falls back to the normal jump and fillOpenApp
            // is filed with the value "0".
            if (!canOpenApp) {
                onAdJump();
                processNormalJump(jumpUrl);
                SplashReporter.getInstance().pingMind(order, "1000019");
                SplashReporter.getInstance().fillOpenApp(1358, order, "0");
                return;
            }
            SplashManager.OnOpenCustomLandingPageListener jumpListener = SplashManager.getOnOpenCustomLandingPageListener();
            SLog.d("SplashAdView", "jumpToAdLandingPage, openApp, onOpenCustomLandingPageListener: " + jumpListener);
            if (jumpListener != null) {
                onAdJump();
                jumpListener.jumpToCustomLandingPage(jumpUrl, order, new OpenAppLandingHelper(this, order));
                return;
            }

            // The open-app dialog reuses the mini program dialog timeout from SplashConfig.
            openExternalAppDialog = AppOpenHelper.openAppWithDialog(mContext, order.openAppScheme, order.openAppName, new JumpOpenAppCallback(this, order));
            SLog.d("SplashAdView", "jumpToAdLandingPage, openApp, openAppDialog: " + openExternalAppDialog);
            pauseForExternalDialog(SplashConfig.getInstance().getMiniProgramDialogTimeout());
        } else {
            onAdJump();
            processNormalJump(jumpUrl);
        }
    }

    /**
     * Regular clicks are never hot-zone touches, so every jump target is allowed.
     */
    void jumpToAdLandingPageByClick(String jumpUrl, float clickX, float clickY, long downTime) {
        jumpToAdLandingPage(jumpUrl, clickX, clickY, downTime, false);
    }

    /**
     * Three cases. Open-scheme types 1 and 2 use the loader's getVideoVid value as the intent
     * target. A non-empty, non-HTTP URL is opened as a scheme. Anything else is treated as an H5
     * page. The first two cases schedule a 500 ms dismissal whether or not anything opened.
     */
    final void processNormalJump(String jumpUrl) {
        int openType = splashData.getOpenSchemeType();
        SLog.d("SplashAdView", "processNormalJump, openType: " + openType + ", url: " + jumpUrl);
        if (openType == 2 || openType == 1) {
            try {
                String openParams = splashData.getVideoVid();
                SLog.d("SplashAdView", "processNormalJump, handleIntentUri, openParams: " + openParams);
                if (serviceHandler == null ||
                        !serviceHandler.handleIntentUri(getContext(), openParams)) {
                    jumpToNativeApp(openParams);
                }
            } catch (Throwable tr) {
                SLog.e("processNormalJump, Splash Click ERROR: " + tr);
            }
            dismissSplashDelayed(500L);
        } else if (!TextUtils.isEmpty(jumpUrl) && !TadUtil.isHttpUrl(jumpUrl)) {
            SLog.d("SplashAdView", "processNormalJump, open scheme uri.");
            if (serviceHandler == null ||
                    !serviceHandler.handleIntentUri(getContext(), jumpUrl)) {
                jumpToNativeApp(jumpUrl);
            }
            dismissSplashDelayed(500L);
        } else {
            SLog.d("SplashAdView", "jumpH5, url: " + jumpUrl);
            // An empty URL ends here without dismissing the splash.
            if (TextUtils.isEmpty(jumpUrl)) {
                return;
            }

            TadOrder order = splashData.getOrder();
            SplashManager.OnOpenLandingPageListener jumpListener = SplashManager.getOnOpenLandingPageListener();
            SplashManager.OnOpenSpaLandingPageListener spaJumpListener = SplashManager.getOnOpenSpaLandingPageListener();
            SpaParams spaParams = order != null ? order.spaParams : null;
            SLog.d("SplashAdView", "jumpH5, onOpenLandingPageListener: " + jumpListener + ", onOpenSpaLandingPageListener: " + spaJumpListener + ", spaParams: " + spaParams);
            // The SPA listener is used only for spaType 2 or 3; other types fall through to the
            // plain landing listener. A false result from either listener leaves the splash on
            // screen.
            if (spaJumpListener != null && spaParams != null
                    && (spaParams.spaType == 2
                    || spaParams.spaType == 3)) {
                SLog.d("SplashAdView", "jumpH5, use onOpenSpaLandingPageListener.");
                if (spaJumpListener.jumpToSpaLandingPage(jumpUrl, spaParams)) {
                    dismissSplashDelayed(500L);
                }
            } else if (jumpListener != null) {
                SLog.d("SplashAdView", "jumpH5, use onOpenLandingPageListener.");
                if (jumpListener.jumpToAdLandingPage(jumpUrl, order)) {
                    dismissSplashDelayed(500L);
                }
            } else {
                // Way 0 opens the system browser. Success does not dismiss here, while a missing
                // browser clears recycled and dismisses at once.
                if (AppAdCoreConfig.getInstance().getOpenLandingPageWay() == 0) {
                    SLog.d("SplashAdView", "jumpH5, use system browser.");
                    SLog.d("SplashAdView", "openSystemBrowser invoked: url = " + jumpUrl);
                    if (jumpUrl != null) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(jumpUrl));
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            SLog.d("SplashAdView", "openSystemBrowser exception");
                            recycled = false;
                            dismissSplashImmediately();
                        }
                    }
                } else {
                    SLog.d("SplashAdView", "jumpH5, use AdLandingPage.");
                    boolean isUseSafeMode = order.useSafeInterface;
                    AdShareInfo shareInfo = order.shareInfo;
                    SLog.d("SplashAdView", "jumpH5, shareInfo: " + shareInfo);

                    boolean useLandingActivity = SplashConfig.getInstance().isUseLandingActivity();
                    boolean isAppTadUseLandingAty = AppTadConfig.getInstance().isUseLandingActivty();
                    SLog.d("SplashAdView", "jumpH5, useLandingActivity: " + useLandingActivity +
                            ", isUseLandingActivty: " + isAppTadUseLandingAty);
                    // Either config flag selects the activity, and a custom class from
                    // SplashManager overrides the default. If starting it throws, the code falls
                    // through to the in-app landing view.
                    if (useLandingActivity || isAppTadUseLandingAty) {
                        Class<?> activityClass = SplashManager.landingPageActivityClass;
                        if (activityClass == null) {
                            activityClass = AdLandingPageActivity.class;
                        }
                        SLog.d("SplashAdView", "use landing activity, class: " + activityClass);
                        Intent intent = new Intent(mContext, activityClass);
                        intent.putExtra("isFromSplash", true);
                        // NEW_TASK lets startActivity succeed even when mContext is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("AD_LANDING_PAGE_URL", jumpUrl);
                        intent.putExtra("AD_LANDING_PAGE_OERDER", order.uoid);
                        intent.putExtra("AD_LANDING_PAGE_ORDER_ORIGIN", (Parcelable) order);
                        intent.putExtra("original_from", false);
                        try {
                            mContext.startActivity(intent);
                            dismissSplashDelayed(500L);
                            return;
                        } catch (Throwable tr) {
                            SLog.e("SplashAdView", "jumpH5, jump to activity error.", tr);
                        }
                    }

                    SLog.d("SplashAdView", "jumpH5, use landing view.");
                    // The landing view is created once and reused for later clicks; its share info
                    // and oid are refreshed each time.
                    if (landingPage == null) {
                        landingPage = new TadPage(mContext, null, true, isUseSafeMode, serviceHandler, splashData.getOrder());
                    }
                    landingPage.setShareInfo(shareInfo);
                    landingPage.setOid(order.oid);
                    landingPage.attachToCurrentActivity();
                    landingPage.loadWebView(jumpUrl);
                }
            }
        }
    }

    private AdCorePage landingPage;

    // --------------------------------   点击跳转结束   -----------------------------------------

    // --------------------------------   展示结束开始   -----------------------------------------

    private void doAdPlayEnd() {
        SLog.d("SplashAdView", "doAdPlayEnd, mHandler: " + mHandler + ", recycled: " + recycled
                + ", isNormalFinish: " + isNormalFinish + ", isAdPlayEndCalled: " + isAdPlayEndCalled);
        if (isAdPlayEndCalled) {
            return;
        }
        isAdPlayEndCalled = true;

        // 外跳确认弹窗仍在显示时，此处强制关闭。
        if (openExternalAppDialog != null && openExternalAppDialog.isShowing()) {
            try {
                openExternalAppDialog.dismiss();
            } catch (Throwable tr) {
                SLog.e("SplashAdView", "doAdPlayEnd, openExternalAppDialog.dismiss error.", tr);
            }

            TadOrder order = splashData.getOrder();
            if (order != null) {
                String appType = null;
                if (order.openAppEnable) {
                    appType = "0";
                } else if (!TextUtils.isEmpty(order.miniProgramUsername)) {
                    appType = "1";
                }

                if (appType != null) {
                    SplashReporter.getInstance().fillOpenApp(1359, order, appType);
                }
            }
        }
        // Stopping the loop ends further onCountDown callbacks.
        if (countDownRunnable != null && countDownRunnable.isRunning) {
            countDownRunnable.stop();
        }
        if (isNormalFinish) {
            // Elapsed time from startShowTime, e.g. a start 5020 ms ago reports 5020.
            long skipTimeFromSplashStart = System.currentTimeMillis() - startShowTime;
            SplashReporter.getInstance().fillSkip(1353, splashData.getOrder(), skipTimeFromSplashStart);
        }

        // 延时移除开屏。
        TadUtil.runOnUiThread(new SplashFinishTask(this), 500L);

        // recycle runs only if nothing recycled earlier; it schedules the bitmap release no sooner
        // than 1000 ms.
        if (!recycled) {
            recycle();
        }
        if (mHandler != null) {
            // Removing message 5 keeps the force close from firing after teardown.
            mHandler.removeMessages(5);
        }
        if (splashData != null) {
            splashData.clearImageBitmap();
        }
        if (splashFrameLayout != null) {
            SLog.d("SplashAdView", "onAdPlayEnd, remove frameLayout click listener.");
            // Dropping the touch listener stops clicks on the closing view from starting a jump.
            splashFrameLayout.setOnTouchListener(null);
        }
        if (splashData != null) {
            // The pre-body is merged first so reportNow sends it along with the reports filled
            // above.
            SplashReporter.getInstance().mergePreBody(splashData.placementId, SplashManager.getCallId());
        }
        SplashReporter.getInstance().reportNow();

        SplashCostAnalysis.logSplashCosts();
    }

    // 从界面移除开屏
    void performDismissTask() {
        // Detaches this view only when its parent is a ViewGroup; a detached view is left as is.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    /**
     * Ends with code 0 after teardown; the listener is notified even when doAdPlayEnd had already
     * run.
     */
    public void finishSplash() {
        doAdPlayEnd();

        if (showListener != null) {
            showListener.onEnd(0);
        }
    }

    /**
     * Ignored after a skip, after teardown, or once the ad was clicked. isNormalFinish is cleared
     * before doAdPlayEnd, so report 1352 is filed instead of 1353. The listener then gets
     * onEnd(1).
     */
    final void onUserSkip() {
        SLog.d("SplashAdView", "onUserSkip, isAdSkiped: " + isAdSkipped + ", isAdPlayEndCalled: " + isAdPlayEndCalled + ", isAdClicked: " + isAdClicked);
        if (isAdSkipped || isAdPlayEndCalled || isAdClicked) {
            return;
        }

        isAdSkipped = true;
        isNormalFinish = false;
        long skipTimeFromSplashStart = System.currentTimeMillis() - startShowTime;
        SLog.d("SplashAdView", "onUserSkip, skipTimeFromSplashStart: " + skipTimeFromSplashStart);
        SplashReporter.getInstance().fillSkip(1352, splashData.getOrder(), skipTimeFromSplashStart);
        doAdPlayEnd();

        if (showListener != null) {
            showListener.onEnd(1);
        }
    }

    /**
     * Runs at most once per view: the listener's onJump, then the subclass hook.
     */
    protected void onAdJump() {
        if (isAdJumped) {
            return;
        }
        isAdJumped = true;
        SLog.d("SplashAdView", "onAdJump");
        if (showListener != null) {
            showListener.onJump();
        }
        onAdJumpFinished();
    }

    // 供子类在跳转后做额外处理
    protected void onAdJumpFinished() {

    }

    // --------------------------------   展示结束结束   -----------------------------------------

    protected void recycle() {
        // The delay is at least 1000 ms: a recycleDelay of 300 gives 1000, and 2500 gives 2500.
        // SplashAnimTask runs on the UI thread; nothing is scheduled when the bitmap is missing or
        // already recycled.
        recycled = true;
        AppSwitchObserver.unregister(adTask);
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            // 延时释放Bitmap资源，延时至少1000ms。
            int delayTime = SplashConfigure.recycleDelay < 1000 ? 1000 : SplashConfigure.recycleDelay;
            SLog.d("SplashAdView", "recycle, delay: " + delayTime);
            TadUtil.runOnUiThread(new SplashAnimTask(this), delayTime);
        }
    }

    /**
     * Clears the image view first so it stops drawing the bitmap, then drops the reference;
     * Bitmap.recycle is not called here.
     */
    protected void releaseSplashBitmap() {
        SLog.d("SplashAdView", "recycle");
        if (splashBitmap != null) {
            SLog.d("SplashAdView", "recycle:" + splashImageView);
            if (splashImageView != null) {
                splashImageView.setImageBitmap(null);
            }
            SLog.d("SplashAdView", "recycle:" + splashBitmap);
            splashBitmap = null;
        }
    }

    protected void showSplashViewAd() {
        SLog.d("SplashAdView", "showSplashViewAd invoked");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // The frame is detached from any earlier parent first, since addView throws
        // IllegalStateException for a child that already has one.
        TadUtil.safeRemoveChildView(splashFrameLayout);

        addView(splashFrameLayout, params);
    }

    /**
     * Schedules message 5 at the lifetime plus the configured delay in seconds, replacing any
     * earlier message 5. Negative inputs or a null handler schedule nothing.
     */
    public void forceCloseSplash(long timelife) {
        long time = SplashConfig.getInstance().getSplashForceCloseDelay() * 1000;
        if (mHandler == null || timelife < 0 || time < 0) {
            return;
        }

        long totalDelay = timelife + time;
        SLog.d("SplashAdView", "forceCloseSplash, timelife: " + timelife + ", splashForceCloseDelay: " + time + ", totalDelay: " + totalDelay);

        mHandler.removeMessages(5);
        mHandler.sendEmptyMessageDelayed(5, totalDelay);
    }

    /**
     * One runnable is reused: a later call only updates its lifetime, and a thread-pool task is
     * submitted only when none is running. isRunning is set before execute, so a second call
     * cannot submit a duplicate. Zero or negative ends the splash at once.
     */
    public void startCountDown(long timelife) {
        SLog.d("SplashAdView", "dismissSplashWithCountDownRunnable, timelife: " + timelife);
        if (timelife > 0) {
            if (countDownRunnable == null) {
                countDownRunnable = new CountDownRunnable(timelife);
            } else {
                countDownRunnable.setTimeLife(timelife);
            }

            if (!countDownRunnable.isRunning) {
                countDownRunnable.isRunning = true;
                ThreadManager.getInstance().getExecutor().execute(countDownRunnable);
            }
        } else {
            dismissSplashImmediately();
        }
    }

    public void dismissSplashImmediately() {
        SLog.d("SplashAdView", "dismissSplashImmediately");
        dismissSplashDelayed(0);
    }

    /**
     * A positive delay posts message 1; zero or less runs SplashForceCloseTask on the UI thread.
     * Either way message 5 is removed, so a dismissal replaces the force-close timer.
     */
    final void dismissSplashDelayed(long delay) {
        SLog.d("SplashAdView", "dismissSplashWithHandler, delay: " + delay);
        if (delay > 0) {
            mHandler.sendEmptyMessageDelayed(1, delay);
        } else {
            TadUtil.runOnUiThread(new SplashForceCloseTask(this), 0);
        }
        mHandler.removeMessages(5);
    }

    /**
     * Subclass hooks with fixed defaults. isWifiPreload adds the preload label in layoutOverlayUI,
     * isLoadAnimEnabled is passed to the host's onLoadAnim, and isCountDownEnabled gates the
     * immediate countdown in showSplashBitmap.
     */
    protected boolean isWifiPreload() {
        return false;
    }

    protected boolean isLoadAnimEnabled() {
        return true;
    }

    protected boolean isCountDownEnabled() {
        return true;
    }

    /**
     * Called with type 0 after the image is drawn. Full screen is entered here only when no
     * load-animation listener is registered; otherwise informSplashAnimFinished enters it.
     */
    protected void layoutOverlayUI(int splashDisplayType) {
        SLog.d("SplashAdView", "layoutOtherUI, splashDisplayType: " + splashDisplayType);
        if (SplashManager.getOnLoadAnimationListener() == null) {
            enterFullScreen();
        }

        SLog.d("SplashAdView", "showTag, mSplashLayout: " + splashLayout);
        if (splashLayout != null) {
            splashLayout.showAdTagLayout();
            OutlineTextView adTagSubLabel = splashLayout.getAdTagSubLabel();
            OutlineTextView adTagLabel = splashLayout.getAdTagLabel();
            if (splashData != null && splashData.getOrder() != null) {
                // 设置dsp标签
                if (adTagSubLabel != null) {
                    String dspName = splashData.getOrder().dspName;
                    SLog.d("SplashAdView", "showTag, dspName: " + dspName);
                    if (!TextUtils.isEmpty(dspName)) {
                        adTagSubLabel.setOutlineColor(Color.argb(0x7f, 0, 0, 0));
                        adTagSubLabel.setText(dspName);
                        adTagSubLabel.setVisibility(View.VISIBLE);
                    }
                }

                if (adTagLabel != null) {
                    // 设置广告/wifi预加载文字标签
                    String adTagStr = splashData.getOrder().adIcon;
                    SLog.d("SplashAdView", "showTag, adIcon: " + adTagStr);
                    boolean isAdIconVisible = true;
                    // A null adIcon shows the default label, while "" or "0" hides it. With Wi-Fi
                    // preload, the suffix is appended to a visible label; for a hidden label it
                    // becomes the whole text and makes it visible.
                    if (adTagStr == null) {
                        adTagStr = "广告";
                    } else if ("".equalsIgnoreCase(adTagStr)
                            || "0".equalsIgnoreCase(adTagStr)) {
                        isAdIconVisible = false;
                    }

                    boolean isWifiPreload = isWifiPreload();
                    if (isWifiPreload) {
                        if (isAdIconVisible) {
                            adTagStr += " | 已WIFI预加载";
                        } else {
                            adTagStr = "已WIFI预加载";
                            isAdIconVisible = true;
                        }
                    }

                    adTagLabel.setText(adTagStr);
                    adTagLabel.setVisibility(isAdIconVisible ? VISIBLE : GONE);
                }
            }
        }

        SLog.d("SplashAdView", "processClickable, splashDisplayType: " + splashDisplayType);
        if (splashData != null && splashData.getOrder() != null && splashFrameLayout != null) {
            // The bottom margin must be known before addSkipView places the skip button.
            calcSkipBottomMargin(-1, -1, -1);
            // Display type 2 gets no touch listener, so that splash cannot be clicked.
            if (splashDisplayType == 2) {
                SLog.d("SplashAdView", "processClickable, H5 does not support click.");
            } else {
                splashFrameLayout.setOnTouchListener(new SplashTouchListener(this));
            }
        }

        if (splashData == null || splashData.getOrder() == null) {
            SLog.d("SplashAdView", "showSkipAndLogo, mAd == null || mAd.getOrder() == null");
        } else {
            // 根据订单配置是否展示跳过按钮和Logo。
            boolean hideSplashSkip = splashData.getOrder().hideSplashSkip;
            SLog.d("SplashAdView", "showSkipAndLogo, hideSplashSkip: " + hideSplashSkip);
            if (!hideSplashSkip) {
                splashLayout.addSkipView(bottomMargin, splashData.getIcon());
                skipImageView = splashLayout.getSkipView();
                if (skipImageView == null) {
                    SLog.v("SplashAdView", "showSkipAndLogo, mSkipImg got null");
                } else {
                    skipImageView.setVisibility(VISIBLE);
                    skipImageView.setOnClickListener(new SplashSkipClickListener(this));
                }
            }

            bottomLogoView = splashLayout.getBottomLogo();
            if (bottomLogoView == null) {
                SLog.v("SplashAdView", "showSkipAndLogo, mBottomLogo got null");
            } else {
                boolean hideSplashLogo = splashData.getOrder().hideSplashLogo;
                SLog.d("SplashAdView", "showSkipAndLogo, hideLogo: " + hideSplashLogo);
                if (hideSplashLogo) {
                    bottomLogoView.setVisibility(View.GONE);
                } else {
                    bottomLogoView.setVisibility(View.VISIBLE);
                }
            }
        }

        splashFrameLayout.setVisibility(View.VISIBLE);
        if (showListener != null) {
            showListener.onSplashWillShow();
        }

        // The custom ping is filled once per view, however many times the overlays are laid out.
        if (!customPingFilled) {
            SplashReporter.getInstance().fillCustomPing(splashData.getOrder());
            customPingFilled = true;
        }
    }

    /**
     * Acts only on KitKat or later with needFullScreen set. It records whether FLAG_FULLSCREEN was
     * already on before adding it, so exitFullScreen leaves a host's own full-screen setting in
     * place.
     */
    final void enterFullScreen() {
        if (SplashManager.needFullScreen
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && mContext != null) {
            SLog.d("SplashAdView", "enterFullScreen");
            this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            if (mContext != null && mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                boolean isCurrentFullscreen = (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
                SLog.d("SplashAdView", "enterFullScreen, isCurrentFullscreen: " + isCurrentFullscreen);
                needRestoreFullScreen = !isCurrentFullscreen;
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * Always resets system UI visibility; window flags are cleared only when enterFullScreen set
     * them.
     */
    final void exitFullScreen() {
        if (SplashManager.needFullScreen
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && mContext != null) {
            SLog.d("SplashAdView", "exitFullScreen");
            this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            // 只还原由开屏设置的全屏标记
            if (mContext != null && mContext instanceof Activity && needRestoreFullScreen) {
                Activity activity = (Activity) mContext;
                WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * Hands the display to the host's entry animation; a second call while waiting is ignored. The
     * bottom margin is computed first so the host gets the same value the skip button uses.
     * Message 8 is queued 4000 ms out and removed by informSplashAnimFinished.
     */
    public void callPreSplashAnim() {
        SLog.d("SplashAdView", "callPreSplashAnim, isPreSplashAnimFinish: " + isPreSplashAnimFinish
                + ", isCallingPreSplashAnim: " + isCallingPreSplashAnim);
        if (isCallingPreSplashAnim) {
            return;
        }
        SplashManager.OnLoadAnimationListener listener = SplashManager.getOnLoadAnimationListener();
        if (listener != null) {
            isPreSplashAnimFinish = false;
            isCallingPreSplashAnim = true;
            // 执行需要在展示开屏动画前执行的操作。
            calcSkipBottomMargin(-1, -1, -1);
            SLog.d("SplashAdView", "callPreSplashAnim, onLoadAnim, mBottomMargin: " + bottomMargin);
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(8, 4000L);
            }

            SplashCostAnalysis.videoAnimRequestTime = System.currentTimeMillis();
            listener.onLoadAnim(isLoadAnimEnabled(), bottomMargin);
            SplashReporter.getInstance().fillCustom(40, "call app animation.");
        }
    }

    /**
     * Called by the host when its animation ends. Every call clears message 8 and the calling
     * flag, but the rest runs once: startShowTime restarts so skip times exclude the animation,
     * then full screen, the countdown hook and a fresh force close based on dismissDelay.
     */
    public void informSplashAnimFinished() {
        SplashCostAnalysis.videoAnimCallbackTime = System.currentTimeMillis();
        SLog.d("SplashAdView", "informSplashAnimFinished, isPreSplashAnimFinish: " + isPreSplashAnimFinish);
        mHandler.removeMessages(8);
        isCallingPreSplashAnim = false;
        if (isPreSplashAnimFinish) {
            return;
        }
        SplashReporter.getInstance().fillCustom(41, "app inform animation finished.");
        isPreSplashAnimFinish = true;
        startShowTime = System.currentTimeMillis();
        SLog.d("SplashAdView", "informSplashAnimFinished, mStartShowTime: " + startShowTime + ", mStartHomeTaskDelay: " + dismissDelay);
        enterFullScreen();
        onSplashAnimFinished();

        forceCloseSplash(dismissDelay);
    }

    /**
     * The default starts the countdown with the remaining dismissDelay; subclasses can override
     * it.
     */
    protected void onSplashAnimFinished() {
        SLog.d("SplashAdView", "doWhenInformSplashAnimFinished");
        startCountDown(dismissDelay);
    }

    /**
     * Fires ACTION_VIEW only when TadUtil.canJumpNativeApp accepts the URL; failures are logged,
     * not thrown.
     */
    private void jumpToNativeApp(String url) {
        boolean canJumpNativeApp = TadUtil.canJumpNativeApp(url);
        SLog.d("SplashAdView", "processJumpApp, open scheme uri, ServiceHander not implement, use default way, canJumpApp: "
                + canJumpNativeApp);
        if (canJumpNativeApp) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intent);
            } catch (Throwable tr) {
                SLog.e("SplashAdView", "processJumpApp, open scheme error.", tr);
            }
        }
    }

    // 倒计时任务，在线程池中执行，显示倒计时并在结束时关闭开屏
    protected class CountDownRunnable implements Runnable {
        /**
         * Volatile so a setTimeLife call from another thread is seen by the running loop.
         */
        private volatile long timeLife;
        public volatile boolean isRunning = false;
        private long startTime;
        /**
         * Each of the two duration reports is filed at most once per run.
         */
        private boolean reported4s = false;
        private boolean reported2s = false;

        private CountDownRunnable(long timelife) {
            this.timeLife = timelife;

        }

        @Override
        public void run() {
            startTime = System.currentTimeMillis();
            SplashManager.OnSplashPlayingListener playingListener = SplashManager
                    .getOnSplashPlayingListener();
            // The whole seconds of the starting lifetime cap the shown count: 5500 ms gives 5, so
            // the first tick shows 5 rather than round(5.9)=6.
            int timeLifeInt = (int) (timeLife / 1000.0f);
            SLog.d("SplashAdView", "CountDownRunnable, run, timeLifeInt: " + timeLifeInt);
            while (isRunning) {
                if (timeLife <= 0 || startTime <= 0) {
                    isRunning = false;
                    break;
                }

                long time = System.currentTimeMillis();
                // Remaining seconds are measured from the run start. Adding 0.4 before rounding
                // makes the count reach 0 only in the last 100 ms. A 5000 ms lifetime shows 5 at
                // the start, 4 after 1100 ms (3.9+0.4 rounds to 4), 1 after 4700 ms and 0 after
                // 4950 ms.
                float delta = (timeLife - time + startTime) / 1000.0f;
                int count = Math.round(delta + 0.4f);
                if (count > timeLifeInt) {
                    count = timeLifeInt;
                }
                SLog.d("SplashAdView", "CountDownRunnable, delta: " + delta
                        + ", count: " + count + ", timeLife: " + timeLife);

                // A count of 4 or more files report 29 once and merges the pre-body; a count of 2
                // or 3 files report 30 once.
                if (count >= 4) {
                    if (!reported4s) {
                        reported4s = true;
                        SplashReporter.getInstance().fillCustom(29, "splash play count greater than 4s.");
                        if (splashData != null) {
                            SplashReporter.getInstance().mergePreBody(splashData.placementId, SplashManager.getCallId());
                        }
                    }
                } else if (count >= 2) {
                    if (!reported2s) {
                        reported2s = true;
                        SplashReporter.getInstance().fillCustom(30, "splash play count greater than 2s and less then 4s.");
                    }
                }

                // At zero the splash is dismissed and the loop stops after this tick; the listener
                // still receives count 0.
                if (count <= 0) {
                    count = 0;
                    dismissSplashImmediately();
                    isRunning = false;
                }
                if (playingListener != null) {
                    playingListener.onCountDown(count);
                }
                try {
                    // Polls every 200 ms; an interrupt only shortens one sleep and does not end
                    // the loop.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Only clears the flag; the loop notices it after at most one 200 ms sleep.
         */
        public synchronized void stop() {
            SLog.d("SplashAdView", "CountDownRunnable stop");
            isRunning = false;
        }

        /**
         * A running loop picks up the new value on its next tick, still measured from its original
         * startTime.
         */
        public synchronized void setTimeLife(long timelife) {
            this.timeLife = timelife;
        }
    }

    /**
     * 拉起外跳应用确认弹窗时，停止开屏等待用户操作
     */
    private void pauseForExternalDialog(int timeout) {
        SLog.d("SplashAdView", "processOpenExternalDialogSplashPause, timeout: " + timeout
                + ", openExternalAppDialog: " + openExternalAppDialog);
        // Without a dialog the splash is not paused.
        if (openExternalAppDialog == null) {
            return;
        }

        // The timeout is in seconds, so 10 gives 10000 ms. The countdown is stopped and force
        // close is rescheduled at that value plus the configured grace delay, e.g. 13000 ms with 3
        // s.
        this.pauseTimeout = timeout * 1000;
        pauseStartTime = System.currentTimeMillis();
        stopSplashCountdown();
        forceCloseSplash(pauseTimeout);
    }

    /**
     * 停止倒计时，并移除强制关闭消息。
     */
    protected void cancelSplashAdCountdown() {
        SLog.d("SplashAdView", "cancelSplashAdCountdown");
        if (countDownRunnable != null && countDownRunnable.isRunning) {
            countDownRunnable.stop();
        }

        // 移除强制关闭开屏的定时消息。
        if (mHandler != null) {
            SLog.d("SplashAdView", "removeMessages MSG_FORCE_CLOSE");
            mHandler.removeMessages(5);
        }

        // The playing listener is told the countdown stopped even when no countdown was running.
        SplashManager.OnSplashPlayingListener listener = SplashManager.getOnSplashPlayingListener();
        if (listener != null) {
            listener.onCountDownStoped();
        }
    }

    /**
     * Subclass hook used by pauseForExternalDialog; the default cancels both the countdown and the
     * force close.
     */
    protected void stopSplashCountdown() {
        cancelSplashAdCountdown();
    }

    // =================================   对外接口   =====================================

    public void skipSplashAd() {
        SLog.d("SplashAdView", "skipSplashAd");
        onUserSkip();
    }

    /**
     * Must be called before showSplashAd, because prepareSplash passes these into SplashLayout.
     */
    public void setLogoView(View logoView, FrameLayout.LayoutParams layoutParams) {
        this.logoView = logoView;
        this.logoLayoutParams = layoutParams;
    }

    public void setSkipView(View skipView, FrameLayout.LayoutParams layoutParams) {
        this.skipView = skipView;
        this.skipLayoutParams = layoutParams;
    }

    /**
     * Returns -1 when there is no loader.
     */
    public int getSplashType() {
        return splashData == null ? -1 : splashData.type;
    }
}
