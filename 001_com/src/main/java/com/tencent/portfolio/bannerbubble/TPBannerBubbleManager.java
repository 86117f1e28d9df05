/*
 * Keeps the in-memory pop-bubble, banner, stock-detail banner and home-icon ads from one ad
 * response, and decides when each may be shown on screen. init waits until the device mid is
 * usable, flushes any stored failed feedback reports, and then requests the ads; the callback
 * registered in the constructor passes each accepted response to processAdResponse. That method
 * rebuilds the per-type maps, and showPopBubbleAt, showBanner and hasAdForScode later read them.
 * The shownScenes and dismissedScenes maps are shared by pop bubbles and banners, so a scene shows
 * at most one of them. Feedback that fails to send is written to a sandbox file and replayed on
 * the next load.
 */
package com.tencent.portfolio.bannerbubble;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.DeviceInfo;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.IAwardTaskContainer;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.ad.AdRequestCallBack;
import com.tencent.portfolio.ad.AdRequestManager;
import com.tencent.portfolio.bannerbubble.data.AdBean;
import com.tencent.portfolio.bannerbubble.data.AdFailedJson;
import com.tencent.portfolio.bannerbubble.data.AdResponseJson;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.function_UtilsModle.R;
import com.tencent.portfolio.promotiondialog.PromoteDialogJumpUtil;
import com.tencent.portfolio.remotecontrol.data.PromoteData;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Singleton that also listens for device mid changes so that loading can start once a real mid
 * exists.
 */
public class TPBannerBubbleManager implements DeviceInfo.MidChangedListener{
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile TPBannerBubbleManager instance;
    /**
     * Keyed by show_scene; true once a pop bubble or banner has been displayed there, which blocks
     * any further ad in that scene.
     */
    public HashMap<String,Boolean> shownScenes = new HashMap<>();
    public HashMap<String,Boolean> dismissedScenes = new HashMap<>();

    /**
     * True while the banner for scene "1" is on screen; set in showBanner and cleared when that
     * guide is dismissed.
     */
    private boolean bannerShowing;

    public boolean isBannerShowing() {
        return bannerShowing;
    }


    /**
     * Runnable with a mutable counter: showPopBubbleAt uses it as a retry budget, and showBanner
     * uses it to count image loads still pending.
     */
    abstract class CountRunnable implements Runnable{
        int count;
    }

    /**
     * Static and filled lazily by loadFailedReports; reportAdFeedback reads and writes the
     * failed-report file at this path.
     */
    private static String reportFilePath = "";
    public boolean failedReportsLoaded;
    /**
     * 0 before any result, -1 after a failed or unusable response while still 0, and 1 after a
     * good response; a later failure never moves it back from 1.
     */
    public int adState;
    /**
     * Cached list of failed feedback reports, replaced by the file contents whenever that file can
     * be read.
     */
    private AdFailedJson failedReportJson = new AdFailedJson();
    /**
     * Banner ads keyed by show_scene, so showBanner's pageName must equal an ad's show_scene to
     * find it.
     */
    private HashMap<String, AdBean> bannerAds = new HashMap<>();
    private HashMap<String, AdBean> popAds = new HashMap<>();
    private ArrayList<AdBean> stockDetailBanners = new ArrayList<>();
    /**
     * Stock-detail banners keyed by a two-character market prefix, filled by indexAdBean.
     */
    private HashMap<String, AdBean> marketAds = new HashMap<>();
    /**
     * Stock-detail banners keyed by the full security code.
     */
    private HashMap<String, AdBean> scodeAds = new HashMap<>();
    /**
     * Home-icon ads keyed by target_id.
     */
    private HashMap<String, AdBean> personalIconAds = new HashMap<>();
    /**
     * Shown pop guides keyed by adid; weak references so that holding them here does not keep a
     * dismissed guide's views alive.
     */
    private HashMap<String, WeakReference> popGuides = new HashMap<>();
    private HashMap<String, WeakReference> bannerGuides = new HashMap<>();
    private String mid = "";
    /**
     * Types sent with every request; it contains all five defaultScenes of the registered
     * callback, so responses to these requests pass accepts.
     */
    private ArrayList<String> adTypes = new ArrayList<>(Arrays.asList("curtain",
            "banner",
            "pop",
            "stockdetail_banner",
            "home_icon","horse_lamp_comm"));



    /**
     * Double-checked locking: the synchronized block runs only while no instance exists yet, and
     * the inner check stops two threads from each creating one.
     */
    public static TPBannerBubbleManager getInstance() {
        if (instance == null) {
            synchronized (TPBannerBubbleManager.class) {
                if (instance == null) {
                    instance = new TPBannerBubbleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the response callback once, which is enough because the constructor runs a single
     * time for the singleton.
     */
    private TPBannerBubbleManager() {
        AdRequestManager.getInstance().registerCallBack(new AdRequestCallBack() {
            private ArrayList<String> defaultScenes = new ArrayList<>(Arrays.asList(
                    "curtain",
                    "banner",
                    "pop",
                    "stockdetail_banner",
                    "home_icon"));

            @Override
            public boolean accepts(ArrayList<String> adTypeList) {
                // An empty or null type list is rejected; otherwise the request must have asked
                // for every default scene, extra types allowed.
                if (adTypeList == null || adTypeList.isEmpty()) {
                    return false;
                }
                return adTypeList.containsAll(defaultScenes);
            }

            @Override
            public void onAdLoaded(AdResponseJson data) {
                QLog.d("AdRequestManager","TPBannerBubbleManager processData");
                processAdResponse(data);
            }

            @Override
            public void onRequestFail(int errCode, int flag, String baseResp, TPAsyncRequest.AsyncRequestStruct requestData) {
                // A failure counts only before the first result, so an already loaded state of 1
                // survives.
                if (adState == 0) {
                    adState = -1;
                }
            }
        });



    }

    public void setDismissed(String pageName,boolean dismissed){
        dismissedScenes.put(pageName,dismissed);
    }
    /*
       关闭之前的横幅引导
    */
    public void dismissBannerGuide(String pageName) {
        // The entry is removed before dismissing, so a second call for the same page does nothing;
        // a cleared reference fails the instanceof check and is skipped.
        WeakReference reference = bannerGuides.remove(pageName);
        if (reference != null && reference.get() instanceof TPFunctionGuide) {
            TPFunctionGuide guide = (TPFunctionGuide)reference.get();
            guide.dismiss();
        }
    }

    public void dismissPopGuide(String adid) {
        WeakReference reference = popGuides.remove(adid);
        if (reference != null && reference.get() instanceof TPFunctionGuide) {
            TPFunctionGuide guide = (TPFunctionGuide)reference.get();
            guide.dismiss();
        }
    }


    public void showPopBubble(final ViewGroup container,final String adid,final View targetView,final int yGap,final boolean dynamicPosition){
        showPopBubbleAt(container, adid, targetView,yGap,dynamicPosition,true,false);
    }
    /**
     * Uses the activity's content root as the container and keeps the close icon enabled.
     */
    public void showPopBubbleInActivity(final Activity activity,final String adid,final View targetView,final int yGap,final boolean dynamicPosition){
        ViewGroup container = activity.findViewById(android.R.id.content);
        showPopBubbleAt(container,adid,targetView,yGap,dynamicPosition,true,false);
    }
    public void showPopBubbleDefault(final ViewGroup container,final String adid,final View targetView){
        showPopBubbleAt(container, adid, targetView,0,false,true,false);
    }
    /*
     弹出泡泡
     @param:
           container: 泡泡要依赖的activity,或者activity的root view,或者弹出dialog形成的window.
           adid: 指定广告的id.
           targetView: 泡泡指向的view所在的 view.
           yGap:interval of anchor-view && target-view
           dynamicPosition: whether to place the arrow dynamically.
           hasCloseIcon: whether has close icon

     */
    public void showPopBubbleAt(final ViewGroup container,final String adid,final View targetView,
                                final int yGap,final boolean dynamicPosition,final boolean hasCloseIcon,
                                final boolean allowCloseIconOnly){

        // Example: a pop ad whose report_only is "1" is removed here, its feedback and a pop_show
        // event are reported, and nothing is drawn.
        AdBean adBean = popAds.get(adid);

        if (adBean != null && "1".equals(adBean.report_only)) {
            popAds.remove(adid);

            reportAdFeedback(adBean);

            HashMap<String, String> params = new HashMap();
            params.put("page", adBean.show_scene);
            params.put("adid", adBean.adid);
            params.put("report_info", adBean.report_info);
            CBossReporter.reportMap("jichu.pop.pop_show", params);
            return;
        }

        // A pop ad without text cannot be drawn, and neither can one without a container.
        if (adBean == null || TextUtils.isEmpty(adBean.text) || container == null) {
            return;
        }

        // A banner stored for the same scene takes priority over the pop bubble.
        AdBean banner = bannerAds.get(adBean.show_scene);
        if (banner != null) {
            // 如果两个广告在同一个位置，只显示BANNER
            return;
        }
        //当某个场景的气泡已经被显示过了，就不再显示.
        Boolean isShownThisScene = shownScenes.get(adBean.show_scene);
        if (isShownThisScene != null && isShownThisScene == true) {
            // 如果在同一个scene显示过了，就不再显示
            return;
        }

        //当气泡已经被解雇
        Boolean isDismissed = dismissedScenes.get(adBean.show_scene);
        if(isDismissed !=null && isDismissed ==true){
            return;
        }

        // Only an Activity context can be checked for being destroyed or finishing; any other
        // context goes straight to posting.
        if (container.getContext() instanceof Activity) {
            //如果页面已经销毁就不再显示。
            if (((Activity) container.getContext()).isDestroyed() || ((Activity) container.getContext()).isFinishing()) {
                return;
            }
        }

        final CountRunnable runnable = new CountRunnable() {

            @Override
            public void run() {

                // Checked again on every run because the runnable may execute up to several
                // hundred milliseconds after it was posted.
                if (container.getContext() instanceof Activity) {
                   if (((Activity) container.getContext()).isDestroyed() || ((Activity) container.getContext()).isFinishing()) {
                       return;
                   }
                }

                // Example: count starts at 5, and each run first lowers it, to 4, 3, 2, 1 and 0; a
                // retry is posted 100 ms later only while it stays above 0, so there are at most
                // five attempts.
                count--;
                // The target must be visible, and the ad must still be present, because another
                // run or call may have consumed it.
                if (targetView.getVisibility() != View.VISIBLE || popAds.get(adid) == null) {
                    if (count > 0) {
                        targetView.postDelayed(this, 100);
                    }
                    return;
                }
                Rect r = new Rect();
                // A view with no on-screen area, or with zero width, is not laid out yet, so this
                // attempt retries like an invisible one.
                boolean isVisible = targetView.getGlobalVisibleRect(r);
                if (!isVisible || r.width()==0) {
                    if (count > 0) {
                        targetView.postDelayed(this, 100);
                    }
                    return;
                }
                // Setting count to zero uses up the budget, so nothing is re-posted after this
                // attempt.
                count = 0;
                final AdBean popBean = adBean;
                // Checked again here because another bubble or banner may have claimed the scene
                // after the first check in showPopBubbleAt.
                if (shownScenes.get(popBean.show_scene) != null && shownScenes.get(popBean.show_scene)== true) {
                    return;
                } else {
                    // Marking the scene and removing the ad happen before building the view, so
                    // later runs and calls stop at the earlier guards.
                    shownScenes.put(popBean.show_scene,true);
                    reportAdFeedback(popAds.remove(adid));
                    final BubbleComponent bubbleComponent = new BubbleComponent(targetView.getContext());
                    // The close icon appears only when close_pic is exactly "1" and the caller
                    // allows the icon; an empty close_pic hides it.
                    bubbleComponent.setCloseVisible(TextUtils.isEmpty(popBean.close_pic) ? false: (popBean.close_pic.equals("1") && hasCloseIcon));
                    bubbleComponent.setText(popBean.text);
                    bubbleComponent.setAnchorView(targetView);
                    bubbleComponent.setArrowGap(yGap);
                    bubbleComponent.setAutoDismiss(dynamicPosition);

                    TPGuideBuilder builder = new TPGuideBuilder();
                    builder.setTargetView(targetView)
                            .setAlpha(150)
                            .setOverlayTarget(true);
                    // allowCloseIconOnly sets auto-dismiss on and outside touch off; otherwise
                    // auto-dismiss is off and outside touch is on.
                    if(allowCloseIconOnly) {
                        builder.setAutoDismiss(true);
                        builder.setOutsideTouchable(false);
                    }else{
                        builder.setAutoDismiss(false);
                        builder.setOutsideTouchable(true);
                    }
                    builder.addComponent(bubbleComponent);


                    final TPFunctionGuide componentView = builder.createGuide();
                    // While the guide is visible, a container context implementing
                    // IAwardTaskContainer is told to add it; on dismiss it is told to remove it,
                    // and the bubble's checks are cancelled.
                    componentView.setCallback(new TPGuideBuilder.OnVisibilityChangedListener() {
                        @Override
                        public void onGuideShown() {
                            if (container != null && container.getContext() instanceof IAwardTaskContainer) {
                                ((IAwardTaskContainer) container.getContext()).addBubble(componentView);
                            }
                        }

                        @Override
                        public void onGuideDismiss() {
                            bubbleComponent.cancelChecks();
                            if (container != null && container.getContext() instanceof IAwardTaskContainer) {
                                ((IAwardTaskContainer) container.getContext()).removeBubble(componentView);
                            }
                        }
                    });
                    // Every close dismisses the guide, but a pop_close event is reported only when
                    // the user tapped.
                    bubbleComponent.setCloseListener(new BubbleComponent.CloseListener() {
                        @Override
                        public void onClose(boolean userClick) {
                            componentView.dismiss();
                            if (userClick) {
                                HashMap<String, String> params = new HashMap();
                                params.put("page", popBean.show_scene);
                                params.put("adid", popBean.adid);
                                params.put("report_info", popBean.report_info);
                                CBossReporter.reportMap("jichu.pop.pop_close", params);
                            }
                        }
                    });

                    // The show event is reported here, before the condition below decides whether
                    // the guide is actually displayed.
                    HashMap<String, String> params = new HashMap();
                    params.put("page", popBean.show_scene);
                    params.put("adid", popBean.adid);
                    params.put("report_info", popBean.report_info);
                    CBossReporter.reportMap("jichu.pop.pop_show", params);

                    // Display requires at least one way out: a close_pic of "1", a positive
                    // hold_second, or a caller that turned the close icon off.
                    if ( (TextUtils.isEmpty(popBean.close_pic) ? false: popBean.close_pic.equals("1")) || // allow close
                            popBean.hold_second >  0 // allow auto dismiss
                            || !hasCloseIcon// close icon hidden
                            ) {
                        // hold_second is converted to milliseconds, so 3 becomes 3000; zero or
                        // negative values pass 0.
                        componentView.showGuideView(container, popBean.hold_second > 0 ? popBean.hold_second * 1000 : 0);
                        popGuides.put(adid, new WeakReference(componentView));
                    }

                }
            }
        };
        // Five attempts in total; see the trace at the count decrement inside run.
        runnable.count = 5;

        targetView.post(runnable);
    }


    /**
     * Shows the banner stored for pageName once its images are ready, with bannerYOffset passed to
     * the banner view.
     */
    public void showBanner(final ViewGroup container, final String pageName,final int bannerYOffset){
        AdBean bannerAd=bannerAds.get(pageName);
        // A report_only banner is consumed here; it is reported as shown and never drawn.
        if (bannerAd != null && "1".equals(bannerAd.report_only)) {
            bannerAds.remove(pageName);

            reportAdFeedback(bannerAd);
            HashMap<String, String> params = new HashMap();
            params.put("page", bannerAd.show_scene);
            params.put("adid", bannerAd.adid);
            params.put("report_info", bannerAd.report_info);
            CBossReporter.reportMap("jichu.banner.banner_show", params);
            return;
        }
       if(bannerAd==null ||container == null){
           return;
       }
       // Same per-scene limit as pop bubbles, shared through shownScenes.
       Boolean isShownThisScene = shownScenes.get(bannerAd.show_scene);
        //当某个场景的气泡已经被显示过了，就不再显示.

        if (isShownThisScene != null && isShownThisScene == true) {
            // 如果在同一个scene显示过了，就不再显示
            return;
        }

        Boolean isDismissed = dismissedScenes.get(bannerAd.show_scene);
        if(isDismissed !=null && isDismissed ==true){
            return;
        }

        if (container.getContext() instanceof Activity) {
            if (((Activity) container.getContext()).isDestroyed() || ((Activity) container.getContext()).isFinishing()) {
                return;
            }
        }


        // Unlike the pop runnable, this one does not retry; each early return simply drops the
        // attempt.
        final CountRunnable runnable = new CountRunnable() {

            boolean hasReport = false;
            @Override
            public void run() {
                // The banner must still be stored, because an ad response arriving meanwhile
                // clears bannerAds.
                if (container.getVisibility() != View.VISIBLE || bannerAds.get(pageName) == null) {
                    return;
                }

                if (container.getContext() instanceof Activity
                        &&(((Activity) container.getContext()).isDestroyed() || ((Activity) container.getContext()).isFinishing()) )
                {
                    return;
                }
                Rect rect = new Rect();
                if (!container.getGlobalVisibleRect(rect)) {
                    return;
                }

                final AdBean banner = bannerAd;
                BannerComponent bannerView = new BannerComponent();
                bannerView.setText(banner.text);
                if (!TextUtils.isEmpty(banner.bg_color)) {
                    bannerView.setBgColor(banner.bg_color);
                }

                // Each configured image is fetched again with no callback; if any returns null,
                // the banner is not shown on this run.
                if (!TextUtils.isEmpty(banner.close_pic)) {
                    Bitmap bm = ImageLoader.load(banner.close_pic, null, null, false);
                    if (bm == null) {
                        return;
                    }
                    bannerView.setCloseBitmap(bm);
                }

                if (!TextUtils.isEmpty(banner.btn_pic)) {
                    Bitmap bm = ImageLoader.load(banner.btn_pic, null, null, false);
                    if (bm == null) {
                        return;
                    }
                    bannerView.setGotoBitmap(bm);
                }

                if (!TextUtils.isEmpty(banner.imgurl)) {
                    Bitmap bm = ImageLoader.load(banner.imgurl, null, null, false);
                    if (bm == null) {
                        return;
                    }
                    bannerView.setBgBitmap(bm);
                }

                //every scene can show once
                if (shownScenes.get(banner.show_scene) != null && shownScenes.get(banner.show_scene)== true) {
                    return;
                } else {
                    // Scene "1" sets bannerShowing and sends a local broadcast so listeners can
                    // react; the dismiss listener below sends the same broadcast after clearing
                    // the flag.
                    if("1".equals(banner.show_scene))
                    {
                      bannerShowing=true;
                        Intent intent = new Intent("MY_GROUP_PAGE_BANNER_BROADCAST");
                        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
                    }
                    // Unlike the pop path, the banner stays in bannerAds; only this shownScenes
                    // entry stops it from showing again.
                    shownScenes.put(banner.show_scene,true);
                    reportAdFeedback(banner);
                    bannerView.yOffset = bannerYOffset;
                    TPGuideBuilder builder = new TPGuideBuilder();
                    builder.setTargetView(container)
                            .setAutoDismiss(false)
                            .setAlpha(150)
                            .setOverlayTarget(true)
                            .setOutsideTouchable(true)
                            .setOnVisibilityChangedListener(new TPGuideBuilder.OnVisibilityChangedListener() {
                                @Override
                                public void onGuideShown() {

                                }

                                @Override
                                public void onGuideDismiss() {
                                    if ("1".equals(banner.show_scene)) {
                                        //第一个 scene 的横幅关闭时发广播
                                        bannerShowing = false;
                                        Intent intent = new Intent("MY_GROUP_PAGE_BANNER_BROADCAST");
                                        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
                                    }

                                }
                            });
                    builder.addComponent(bannerView);
                    final TPFunctionGuide componentView = builder.createGuide();

                    // A click dismisses the banner; it opens the link and reports banner_click
                    // only when a link is set. A close tap dismisses it and reports banner_close.
                    bannerView.setActionListener(new BannerComponent.BannerActionListener() {

                        @Override
                        public void onBannerClick() {
                            hasReport = true;
                            componentView.dismiss();
                            if (!TextUtils.isEmpty(banner.link)) {
                                RouterFactory.getInstance().jumpToScheme(container.getContext(), banner.link);

                                HashMap<String, String> params = new HashMap();
                                params.put("page", banner.show_scene);
                                params.put("adid", banner.adid);
                                params.put("link", banner.link);
                                params.put("report_info", banner.report_info);
                                CBossReporter.reportMap("jichu.banner.banner_click", params);

                            }
                        }

                        @Override
                        public void onCloseClick() {
                            hasReport = true;
                            componentView.dismiss();
                            HashMap<String, String> params = new HashMap();
                            params.put("page", banner.show_scene);
                            params.put("adid", banner.adid);
                            params.put("report_info", banner.report_info);
                            CBossReporter.reportMap("jichu.banner.banner_close", params);

                        }
                    });
                    HashMap<String, String> params = new HashMap();
                    params.put("page", banner.show_scene);
                    params.put("adid", banner.adid);
                    params.put("report_info", banner.report_info);
                    CBossReporter.reportMap("jichu.banner.banner_show", params);

                    // Any view with the task_award_banner id is removed from its parent before
                    // this banner is shown.
                    View intermediate = container.findViewById(R.id.task_award_banner);
                    if (intermediate != null && intermediate.getParent() instanceof ViewGroup) {
                        ((ViewGroup) intermediate.getParent()).removeView(intermediate);
                    }

                    // hold_second is converted to milliseconds as in the pop path; the guide is
                    // then stored by page for dismissBannerGuide.
                    componentView.showGuideView(container, banner.hold_second > 0 ? banner.hold_second * 1000 : 0);
                    bannerGuides.put(pageName, new WeakReference(componentView));

                }
            }

        };
        // count is 0 at this point. Each image whose load returns null adds one pending load; each
        // callback subtracts one, and the call that reaches 0 posts the runnable if its bitmap is
        // non-null and its URL matches.
        if (!TextUtils.isEmpty(bannerAd.btn_pic)) {
            Bitmap bm = ImageLoader.load(bannerAd.btn_pic, null, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                    // Example: btn_pic and imgurl return null and close_pic does not, so count is
                    // 2; the first callback makes it 1, and the second makes it 0 and posts.
                    runnable.count--;
                    if (runnable.count == 0) {
                        if (bitmap!=null&& bannerAd.btn_pic.equals(url)) {
                            container.post(runnable);
                        }
                    }
                }
            }, false);
            if (bm == null) {
                runnable.count++;
            }
        }
        if (!TextUtils.isEmpty(bannerAd.imgurl)) {
            Bitmap bm = ImageLoader.load(bannerAd.imgurl, null, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                    runnable.count--;
                    if (runnable.count == 0) {
                        if (bitmap!=null&& bannerAd.imgurl.equals(url)) {
                            container.post(runnable);
                        }
                    }
                }
            }, false);
            if (bm == null) {
                runnable.count++;
            }
        }
        if (!TextUtils.isEmpty(bannerAd.close_pic)) {
            Bitmap bm = ImageLoader.load(bannerAd.close_pic, null, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                    runnable.count--;
                    if (runnable.count == 0) {
                        if (bitmap!=null&& bannerAd.close_pic.equals(url)) {
                            container.post(runnable);
                        }
                    }
                }
            }, false);
            if (bm == null) {
                runnable.count++;
            }
        }

        // Count still 0 means no image load returned null here, so the banner is posted right
        // away.
        if (runnable.count == 0) {
            container.post(runnable);
        }
    }
    /**
     * Returns true in three cases: the exact code has an entry, its two-character market prefix
     * has an entry that does not exclude the code, or the first stock-detail banner has no market
     * or code targeting and does not exclude the code.
     */
    public boolean hasAdForScode(String scode) {

        if (scodeAds != null && scodeAds.containsKey(scode)) {
            return true;
        }
        // Example: scode "ab123" is looked up under "ab"; codes shorter than two characters skip
        // this test.
        if (marketAds != null && scode != null && scode.length() >= 2
                && marketAds.containsKey(scode.substring(0, 2))) {

            AdBean adBean = marketAds.get(scode.substring(0, 2));
            if (adBean != null && (adBean.notshowScodes == null || !adBean.notshowScodes.contains(scode))) {
                return true;
            }
        }
        // Only the first stock-detail banner is checked for this catch-all case.
        if (stockDetailBanners != null && stockDetailBanners.size() > 0) {
            AdBean adBean = stockDetailBanners.get(0);
            if ((adBean.showMarket == null || adBean.showMarket.size() == 0) &&
                    (adBean.showScodes == null || adBean.showScodes.size() == 0)) {
                if (adBean.notshowScodes == null || !adBean.notshowScodes.contains(scode)) {
                    return true;
                }
            }
        }
        return false;
    }

    public ArrayList<AdBean> getStockDetailBanners() {
        return this.stockDetailBanners;
    }

    /**
     * Empties the stock-detail collections, or creates them if null, so processAdResponse can
     * refill them.
     */
    public void clearAdCache() {
        if (stockDetailBanners != null) {
            stockDetailBanners.clear();
        } else {
            stockDetailBanners = new ArrayList<>();
        }

        if (marketAds != null) {
            marketAds.clear();
        } else {
            marketAds = new HashMap<>();
        }

        if (scodeAds != null) {
            scodeAds.clear();
        } else {
            scodeAds = new HashMap<>();
        }
    }

    /**
     * Reads only the home-icon ad stored under the target_id "zixuan_personalIcon".
     */
    public AdBean getPersonalIconAd() {
        return personalIconAds.get("zixuan_personalIcon");
    }

    public void removePersonalIconAd() {
        personalIconAds.remove("zixuan_personalIcon");
    }

    /**
     * Sends one feedback entry only when the ad's feedback is "1"; ads without that flag are
     * ignored.
     */
    public void reportAdFeedback(AdBean ad) {
        if (!"1".equals(ad.feedback)) {
            return;
        }
        // Has the same "type,adid,scene" format that joinAdReport uses per entry, so a stored
        // entry can be replayed in a batch.
        String report_info = ad.ad_type + "," +
                ad.adid + "," + ad.show_scene;

        String reportUrl = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity/ad.fcgi?action=3&channel=1&batch_report=" + report_info;
        TPReqLoginStruct reqStrcut = new TPReqLoginStruct(reportUrl);
        TPAsyncCommonRequest request = new TPAsyncCommonRequest();
        request.sendRequest(reqStrcut, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object retObj, TPAsyncRequest.AsyncRequestStruct requestObj) {

            }

            @Override
            public void commonRequestFail(int errCode, int flag, String baseResp, TPAsyncRequest.AsyncRequestStruct requestData) {
                // Only type, adid and scene are kept, since those three fields are all the batch
                // report needs.
                AdBean bean = new AdBean();
                bean.show_scene = ad.show_scene;
                bean.adid = ad.adid;
                bean.ad_type = ad.ad_type;


                // The file is read again first, so entries saved there are not lost when the
                // in-memory list is written back.
                AdFailedJson storedReports = (AdFailedJson) TPFileSysUtil.readObjectFromFile(reportFilePath);
                if (storedReports != null && storedReports.mFailedReports != null) {
                    failedReportJson = storedReports;
                }
                failedReportJson.mFailedReports.add(bean);
                TPFileSysUtil.writeObjectToFile(failedReportJson, reportFilePath);
            }
        });
    }


    /**
     * Entry point: stores the mid used for every later ad request, and starts loading now or waits
     * for a valid device mid.
     */
    public void init(String mid) {
        this.mid = mid;
        // Removing first means repeated init calls never register this listener twice.
        DeviceInfo.getInstance().removeMidChangedListener(this);
        // An empty mid or "0" from DeviceInfo counts as not ready, so loading waits for
        // onMidChanged.
        if(TextUtils.isEmpty(DeviceInfo.getInstance().getMid()) || "0".equals(DeviceInfo.getInstance().getMid())) {
            DeviceInfo.getInstance().addMidChangedListener(this);
        } else {
             loadFailedReports(this.mid);
        }

    }

    /**
     * Example: two beans give "banner,11,1|pop,12,3"; a null or empty list gives an empty string.
     */
    public static String joinAdReport(ArrayList<AdBean> failedReports) {
        StringBuilder builder = new StringBuilder();
        if (failedReports != null && !failedReports.isEmpty()) {
            for (int i = 0; i < failedReports.size(); i++) {
                builder.append(failedReports.get(i).ad_type);
                builder.append(",");
                builder.append(failedReports.get(i).adid);
                builder.append(",");
                builder.append(failedReports.get(i).show_scene);
                if (i != failedReports.size() - 1) {
                    builder.append("|");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Sends the given beans as one batch report; an empty join sends nothing, and the result is
     * ignored either way.
     */
    public static void reportAdBatch(ArrayList<AdBean> clickBeans) {
        String batchs = joinAdReport(clickBeans);
        if (!TextUtils.isEmpty(batchs)) {
            String reportUrl = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity/ad.fcgi?action=3&channel=1&batch_report=" + batchs;

            TPReqLoginStruct reqStrcut = new TPReqLoginStruct(reportUrl);
            TPAsyncCommonRequest request = new TPAsyncCommonRequest();
            request.sendRequest(reqStrcut, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                @Override
                public void commonRequestSuccess(Object retObj, TPAsyncRequest.AsyncRequestStruct requestObj) {

                }

                @Override
                public void commonRequestFail(int errCode, int flag, String baseResp, TPAsyncRequest.AsyncRequestStruct requestData) {
                }
            });
        }
    }

    /**
     * The stored-report file is read only on the first call; later calls leave sceneIds null and
     * go straight to requestAds.
     */
    private void loadFailedReports(final String mid) {
        String sceneIds = null;
        if (!failedReportsLoaded) {
            if (TextUtils.isEmpty(reportFilePath)) {
                reportFilePath = JarEnv.genSandboxFilesPath("failed_report_bubble_v2");
            }
            // Without a sandbox path the method returns without requesting ads.
            if (TextUtils.isEmpty(reportFilePath)) {
                return;
            }
            AdFailedJson failedReportAds = (AdFailedJson) TPFileSysUtil.readObjectFromFile(reportFilePath);
            if (failedReportAds == null) {
                sceneIds = "";
            } else {
                sceneIds = joinAdReport(failedReportAds.mFailedReports);
            }
            failedReportsLoaded = true;
        }
        // Ads are requested only after the replay finishes, whether it succeeds or fails; the file
        // is deleted only on success.
        if (!TextUtils.isEmpty(sceneIds)) {
            String reportUrl = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity/ad.fcgi?action=3&channel=1&batch_report=" + sceneIds;

            TPReqLoginStruct reqStrcut = new TPReqLoginStruct(reportUrl);
            TPAsyncCommonRequest request = new TPAsyncCommonRequest();
            request.sendRequest(reqStrcut, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                @Override
                public void commonRequestSuccess(Object retObj, TPAsyncRequest.AsyncRequestStruct requestObj) {
                    TPFileSysUtil.deleteFile(reportFilePath);
                    requestAds(mid);
                }

                @Override
                public void commonRequestFail(int errCode, int flag, String baseResp, TPAsyncRequest.AsyncRequestStruct requestData) {
                    requestAds(mid);
                }
            });
        }else{
            requestAds(mid);
        }
    }

    /**
     * mid 变化广播方法
     *
     * @param oldMid    旧mid
     * @param newMid 新mid
     */
    @Override
    public void onMidChanged(String oldMid,String newMid) {
        // A new mid that is empty or "0" is ignored; the first usable one unregisters the listener
        // and starts loading with the mid saved by init.
        if(!TextUtils.isEmpty(newMid)&& !"0".equals(newMid)) {
            DeviceInfo.getInstance().removeMidChangedListener(this);
            loadFailedReports(this.mid);
        }
    }
    /**
     * Requests all types in adTypes; the answer reaches processAdResponse through the callback
     * registered in the constructor.
     */
    public void requestAds(String mid) {
          AdRequestManager.getInstance().requestAdsWithStat(mid,adTypes);
    }


    /**
     * Replaces the stored ads with this response; a null response, one with no adinfo, or a
     * retcode other than "0" keeps the old data and can only set adState to -1.
     */
    public void processAdResponse(AdResponseJson responseJson){
        boolean showCurtainFlag = false;
        // Every cache is cleared before parsing, so ads missing from this response disappear.
        if (responseJson != null && responseJson.adinfo != null&& "0".equals(responseJson.retcode)) {
            popAds.clear();
            bannerAds.clear();
            clearAdCache();
            removePersonalIconAd();
            // Checks the first element's runtime type before the list is walked as AdBean.
            if (!responseJson.adinfo.isEmpty() && responseJson.adinfo.get(0) instanceof AdBean) {

                for (AdBean ad : responseJson.adinfo) {
                    // Pop ads aimed at certain targets are skipped outside their expected scene,
                    // for example "search_moreHotListButton" outside scene "10"; the continue
                    // skips all further handling of that ad.
                    if ("pop".equals(ad.ad_type) && !TextUtils.isEmpty(ad.target_id) && !TextUtils.isEmpty(ad.text) && !TextUtils.isEmpty(ad.show_scene)
                            && (
                                ((ad.target_id.equals("stockDetail_addButton")||ad.target_id.equals("stockDetail_tradeButton")||ad.target_id.equals("stockDetail_related_fund_tradeButton"))
                                && !ad.show_scene.equals("3"))

                                 || (ad.target_id.equals("search_moreHotListButton")
                                && !ad.show_scene.equals("10"))

                                 ||(ad.target_id.equals("industry_ChangeButton")
                                && !ad.show_scene.equals("20"))

                                 || (ad.target_id.equals("zixuan_personalIcon")
                                && !ad.show_scene.equals("1"))))
                    {
                        continue;
                    }
                    // Banners need a scene and text; once a curtain has been taken, later banners
                    // for scene "1" are skipped.
                    if ("banner".equals(ad.ad_type) && !TextUtils.isEmpty(ad.show_scene)
                            && (!showCurtainFlag || !ad.show_scene.equals("1")) && !TextUtils.isEmpty(ad.text)) {
                        bannerAds.put(ad.show_scene, ad);
                    }
                    // A curtain counts only if its "PromoteDataKey-" plus adid preference is
                    // false; it then removes any earlier banner for scene "1", and the flag above
                    // blocks later ones.
                    if ("curtain".equals(ad.ad_type)) {
                        // 如果同一个场景同时下发弹层和已经提醒，优先使用弹层

                        boolean isPushStatus = PConfigurationCore.sSharedPreferences.getBoolean("PromoteDataKey-" + ad.adid, false);
                        if (!isPushStatus ) {
                            bannerAds.remove("1");
                            // Promotion data is handed over only until a response has succeeded,
                            // since adState becomes 1 at the end of this method.
                            if (adState != 1) {
                                PromoteData promoteData = new PromoteData();
                                promoteData.mId = ad.adid;
                                promoteData.mImgUrl = ad.imgurl;
                                promoteData.mTarget = ad.link;
                                promoteData.mTargetpath=ad.targetpath;
                                promoteData.mReportData=ad.report_info;
                                promoteData.mType=ad.target;
                                promoteData.mBean=ad;
                                if ("1".equals(ad.report_only)) {
                                    promoteData.mReport_only = true;
                                }else{
                                    promoteData.mReport_only = false;
                                }

                                PromoteDialogJumpUtil.getInstance().setPromoteData(promoteData);
                            }
                            showCurtainFlag = true;
                        }
                    }
                    // Stock-detail banners keep response order, which matters because
                    // hasAdForScode checks only the first.
                    if ("stockdetail_banner".equals(ad.ad_type)) {
                        stockDetailBanners.add(ad);
                        indexAdBean(ad);
                    }
                    // Home icons are kept only when imgurl ends in "zip".
                    if ("home_icon".equals(ad.ad_type) && !TextUtils.isEmpty(ad.imgurl) && ad.imgurl.endsWith("zip")) {
                        personalIconAds.put(ad.target_id, ad);
                    }



                }
            }

            // Set only after parsing finishes, and the broadcast follows, so listeners read the
            // new data.
            adState = 1;

            Intent notify = new Intent("YUNYING_DATA_RESPONSE_BROADCAST");
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(notify);
        } else {
            if (adState == 0) {
                adState = -1;
            }
        }
    }

    /**
     * Maps the ad under each of its markets, then under each of its codes; each code also removes
     * the mapping for its two-character prefix.
     */
    private void indexAdBean(final AdBean ad) {
        if (ad == null) {
            return;
        }
        if (ad.showMarket != null) {
            for (int i = 0; i < ad.showMarket.size(); i++) {
                marketAds.put(ad.showMarket.get(i), ad);
            }
        }
        String prefix = "";
        if (ad.showScodes != null) {
            for (int i = 0; i < ad.showScodes.size(); i++) {
                // Example: showMarket ["ab"] and showScodes ["ab123"] first map "ab", then remove
                // it and map "ab123"; this also drops an "ab" mapping made by an earlier ad.
                prefix = ad.showScodes.get(i).length() >= 2 ? ad.showScodes.get(i).substring(0, 2) : "";
                // Codes shorter than two characters get an empty prefix and are skipped, so they
                // are never indexed.
                if (prefix == null || prefix.length() <= 0) {
                    continue;
                }
                if (marketAds != null && marketAds.containsKey(prefix)) {
                    marketAds.remove(prefix);
                }
                scodeAds.put(ad.showScodes.get(i), ad);
            }
        }
    }


}
