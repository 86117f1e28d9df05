/*
 * Holds ad configuration fetched from the operations domain and shows it as banners or pop bubbles
 * built on TPGuideBuilder guides. resendFailedReports first replays feedback reports that failed
 * earlier and were saved to a sandbox file, then calls requestAdConfig. requestAdConfig rebuilds
 * popAds, keyed by target id, and bannerAds, keyed by show scene. showBanner and
 * showPopBubbleOnView read those maps and skip scenes that are already shown or marked dismissed.
 * They wait until the target view is on screen (and, for banners, until the images have loaded),
 * then mark the scene in shownScenes, send show and feedback reports, and show the guide.
 */
package com.tencent.portfolio.bannerbubble;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.bannerbubble.data.AdBean;
import com.tencent.portfolio.bannerbubble.data.AdFailedJson;
import com.tencent.portfolio.bannerbubble.data.AdResponseJson;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

import java.util.HashMap;

public class TPBannerManager {
    /**
     * Double-checked locking; volatile makes the fully built instance visible to threads that skip
     * the synchronized block.
     */
    private volatile static TPBannerManager instance = null;
    /**
     * Set lazily by resendFailedReports; reportFeedback writes failed reports to this path.
     */
    private static String failedReportPath = "";
    private TPAsyncCommonRequest commonRequest;

    /**
     * Scenes that already showed a banner or bubble; this class only ever stores true here, so a
     * scene shows at most one of them while the manager lives.
     */
    public HashMap<String, Boolean> shownScenes = new HashMap<>();
    /**
     * Filled through setSceneDismissed; only a true entry blocks a scene, so storing false
     * re-enables it.
     */
    public HashMap<String, Boolean> dismissedScenes = new HashMap<>();

    /**
     * Failures collected in this process; each reportFeedback failure writes the whole list to
     * failedReportPath.
     */
    private AdFailedJson failedReports = new AdFailedJson();

    /**
     * Banner ads keyed by show_scene; both maps are cleared and rebuilt on each config response
     * that has adinfo.
     */
    private HashMap<String, AdBean> bannerAds = new HashMap<>();
    /**
     * Pop ads keyed by target_id; an entry is removed once its bubble is displayed.
     */
    private HashMap<String, AdBean> popAds = new HashMap<>();

    public static TPBannerManager getInstance() {
        if (instance == null) {
            synchronized (TPBannerManager.class) {
                if (instance == null) {
                    instance = new TPBannerManager();
                }
            }
        }
        return instance;
    }

    public void setSceneDismissed(String scene, boolean dismissed) {
        dismissedScenes.put(scene, dismissed);
    }

    public void showPopBubble(Activity activity, String BubblePage, View targetView) {
        // The activity's content view is the parent the guide is attached to.
        ViewGroup parentView = activity.findViewById(android.R.id.content);
        showPopBubbleOnView(parentView, BubblePage, targetView);
    }

    /**
     * The early returns check the maps at call time; the posted runnable checks again, because the
     * view and maps can change before it runs.
     */
    public void showPopBubbleOnView(final ViewGroup activity, final String BubblePage, final View targetView) {
        final AdBean adBean = popAds.get(BubblePage);
        if (adBean == null || TextUtils.isEmpty(adBean.text)) {
            return;
        }
        AdBean banner = bannerAds.get(adBean.show_scene);
        if (banner != null) {//如果会展示banner，就不再展示气泡
            return;
        }

        Boolean shownScene = shownScenes.get(adBean.show_scene);
        if (shownScene != null && shownScene) {
            return;
        }

        Boolean dismissedScene = dismissedScenes.get(adBean.show_scene);

        if (dismissedScene != null && dismissedScene) {
            return;
        }
        // Polls until the target is visible with a nonzero on-screen width. For example, count
        // starts at 5 and each run decrements it first, so a view that never appears gets the
        // initial post plus four retries 100 ms apart.
        final CountRunnable runnable = new CountRunnable() {
            @Override
            public void run() {
                count--;
                // The map is read again because a config refresh or an earlier run may have
                // removed this page's ad since the post.
                if (targetView.getVisibility() != View.VISIBLE || popAds.get(BubblePage) == null) {
                    if (count > 0) {
                        targetView.postDelayed(this, 100);
                    }
                    return;
                }

                Rect targetRect = new Rect();
                if (!targetView.getGlobalVisibleRect(targetRect)
                        || targetRect.width() == 0) {
                    if (count > 0) {
                        targetView.postDelayed(this, 100);
                    }
                    return;
                }

                // Zeroing count marks the poll as finished, so no return below schedules another
                // retry.
                count = 0;

                // Checked again at run time, since another bubble or banner may have claimed the
                // scene after the early check.
                if (shownScenes.get(adBean.show_scene) != null && shownScenes.get(adBean.show_scene)) {
                    return;
                }

                shownScenes.put(adBean.show_scene, true);

                // Removing the ad makes it one-shot: later calls for this page find no entry and
                // return at once.
                reportFeedback(popAds.remove(BubblePage));

                final BubbleComponent bubble = new BubbleComponent(targetView.getContext());
                // The close button appears only when close_pic is exactly "1".
                bubble.setCloseVisible(!TextUtils.isEmpty(adBean.close_pic) && adBean.close_pic.equals("1") ? true : false);
                bubble.setText(adBean.text);

                bubble.setAnchorView(targetView);


                // True when BubblePage is a suffix of "search_moreHotListButton", such as the full
                // name, which aligns the bubble to the right.
                bubble.setAlignRight("search_moreHotListButton".endsWith(BubblePage) ? true : false);

                TPGuideBuilder builder = new TPGuideBuilder();
                builder.setTargetView(targetView)
                        .setAlpha(150)
                        .setAutoDismiss(false)
                        .setOverlayTarget(true)
                        .setOutsideTouchable(true)
                        .setOnVisibilityChangedListener(new TPGuideBuilder.OnVisibilityChangedListener() {
                            @Override
                            public void onGuideShown() {
                            }

                            @Override
                            public void onGuideDismiss() {
                                // Stops the bubble's pending checks however the guide is
                                // dismissed.
                                bubble.cancelChecks();
                            }
                        });
                builder.addComponent(bubble);
                final TPFunctionGuide guide = builder.createGuide();

                bubble.setCloseListener(new BubbleComponent.CloseListener() {
                    @Override
                    public void onClose(boolean autoDismiss) {
                        guide.dismiss();
                        // Only an automatic close is reported as pop_close; onClose with false
                        // just dismisses.
                        if (autoDismiss) {
                            HashMap<String, String> bossRpt = new HashMap<String, String>();
                            bossRpt.put("page", adBean.show_scene);
                            bossRpt.put("adid", adBean.adid);
                            bossRpt.put("report_info", adBean.report_info);
                            CBossReporter.reportMap("jichu.pop.pop_close", bossRpt);
                        }
                    }
                });
                HashMap<String, String> bossRpt = new HashMap<String, String>();
                bossRpt.put("page", adBean.show_scene);
                bossRpt.put("adid", adBean.adid);
                bossRpt.put("report_info", adBean.report_info);
                CBossReporter.reportMap("jichu.pop.pop_show", bossRpt);


                // With no close button and no positive hold_second, this returns without showing
                // the guide, although the scene is already marked shown and the show and feedback
                // reports have been sent.
                if ((TextUtils.isEmpty(adBean.close_pic) || !adBean.close_pic.equals("1")) && adBean.hold_second <= 0) {
                    return;
                }
                // hold_second is in seconds, so 3 becomes 3000 ms; zero or negative values pass 0.
                guide.showGuideView(activity, adBean.hold_second > 0 ? adBean.hold_second * 1000 : 0);
            }
        };
        runnable.count = 5;
        targetView.post(runnable);
    }

    /**
     * The counter is shared between the runnable and the code that posts it: bubbles use it for
     * remaining poll attempts, banners for image loads still pending.
     */
    abstract class CountRunnable implements Runnable {
        int count;
    }

    /**
     * Shows the banner for page inside container once every image it names has loaded; offset
     * becomes the component's yOffset.
     */
    public void showBanner(final ViewGroup container, final String page, final int offset) {
        final AdBean adBean = bannerAds.get(page);
        if (adBean == null) {
            return;
        }

        Boolean shownScene = shownScenes.get(adBean.show_scene);
        if (shownScene != null && shownScene) {
            return;
        }

        Boolean dismissedScene = dismissedScenes.get(adBean.show_scene);

        if (dismissedScene != null && dismissedScene) {
            return;
        }

        // Posted only after the image loads finish, and never reposted by itself, so any failed
        // check below ends this attempt.
        final CountRunnable runnable = new CountRunnable() {
            boolean hasReport;

            @Override
            public void run() {
                // Unlike the bubble poll there is no retry: a hidden container or a missing map
                // entry simply ends the attempt.
                if (container.getVisibility() != View.VISIBLE || bannerAds.get(page) == null) {
                    return;
                }

                Rect containerRect = new Rect();
                if (!container.getGlobalVisibleRect(containerRect)) {
                    return;
                }
                BannerComponent bannerComponent = new BannerComponent();
                bannerComponent.setText(adBean.text);
                if (!TextUtils.isEmpty(adBean.bg_color)) {
                    bannerComponent.setBgColor(adBean.bg_color);
                }

                // Each image is loaded again synchronously; a null bitmap aborts before the scene
                // is marked shown.
                if (!TextUtils.isEmpty(adBean.close_pic)) {
                    Bitmap bitmap = ImageLoader.load(adBean.close_pic, null, null, false);
                    if (bitmap == null) {
                        return;
                    }
                    bannerComponent.setCloseBitmap(bitmap);
                }
                if (!TextUtils.isEmpty(adBean.btn_pic)) {
                    Bitmap bitmap = ImageLoader.load(adBean.btn_pic, null, null, false);
                    if (bitmap == null) {
                        return;
                    }
                    bannerComponent.setGotoBitmap(bitmap);
                }
                if (!TextUtils.isEmpty(adBean.imgurl)) {
                    Bitmap bitmap = ImageLoader.load(adBean.imgurl, null, null, false);
                    if (bitmap == null) {
                        return;
                    }
                    bannerComponent.setBgBitmap(bitmap);
                }

                // Checked again here because the scene may have been claimed while the images were
                // loading.
                if (shownScenes.get(adBean.show_scene) != null && shownScenes.get(adBean.show_scene)) {
                    return;
                }

                shownScenes.put(adBean.show_scene, true);

                reportFeedback(adBean);

                bannerComponent.yOffset = offset;

                TPGuideBuilder builder = new TPGuideBuilder();
                builder.setTargetView(container)
                        .setAutoDismiss(false)
                        .setAlpha(150)
                        .setOverlayTarget(true)
                        .setOutsideTouchable(true);
                builder.addComponent(bannerComponent);
                final TPFunctionGuide guide = builder.createGuide();

                bannerComponent.setActionListener(new BannerComponent.BannerActionListener() {
                    @Override
                    public void onBannerClick() {
                        hasReport = true;
                        guide.dismiss();
                        // A banner without a link is only dismissed on click, with no jump and no
                        // click report.
                        if (TextUtils.isEmpty(adBean.link)) {
                            return;
                        }
                        RouterFactory.getInstance().jumpToScheme(container.getContext(), adBean.link);
                        HashMap<String, String> bossRpt = new HashMap<String, String>();
                        bossRpt.put("page", adBean.show_scene);
                        bossRpt.put("adid", adBean.adid);
                        bossRpt.put("link", adBean.link);
                        bossRpt.put("report_info", adBean.report_info);
                        CBossReporter.reportMap("jichu.banner.banner_click", bossRpt);
                    }
                    @Override
                    public void onCloseClick() {
                        hasReport = true;
                        guide.dismiss();
                        HashMap<String, String> bossRpt = new HashMap<String, String>();
                        bossRpt.put("page", adBean.show_scene);
                        bossRpt.put("adid", adBean.adid);
                        bossRpt.put("report_info", adBean.report_info);
                        CBossReporter.reportMap("jichu.banner.banner_close", bossRpt);
                    }
                });

                HashMap<String, String> bossRpt = new HashMap<String, String>();
                bossRpt.put("page", adBean.show_scene);
                bossRpt.put("adid", adBean.adid);
                bossRpt.put("report_info", adBean.report_info);
                CBossReporter.reportMap("jichu.banner.banner_show", bossRpt);

                // A positive hold_second is converted to milliseconds, for example 5 becomes 5000;
                // otherwise 0 is passed.
                guide.showGuideView(container, adBean.hold_second > 0 ? adBean.hold_second * 1000 : 0);
            }
        };

        // count tracks image loads still pending. It starts at 0, each load that does not return a
        // bitmap at once adds 1, and each callback subtracts 1. For example, if btn_pic and imgurl
        // both return null, count reaches 2, and the callbacks take it to 1 and then to 0.
        if (!TextUtils.isEmpty(adBean.btn_pic)) {
            Bitmap bitmap = ImageLoader.load(adBean.btn_pic, null, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String imgUrl) {
                    runnable.count--;
                    // Only the callback that brings count to 0 posts the runnable, and only if its
                    // own bitmap is non-null and its URL matches; a failed last load leaves the
                    // banner unshown.
                    if (runnable.count == 0 && bitmap != null && adBean.btn_pic.equals(imgUrl)) {
                        container.post(runnable);
                    }
                }
            }, false);

            //如果有图片请求，回调中再判断条件count==0
            if (bitmap == null) {
                runnable.count++;
            }
        }

        if (!TextUtils.isEmpty(adBean.imgurl)) {
            Bitmap bitmap = ImageLoader.load(adBean.imgurl, null, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String imgUrl) {
                    runnable.count--;
                    if (runnable.count == 0 && bitmap != null && adBean.imgurl.equals(imgUrl)) {
                        container.post(runnable);
                    }
                }
            }, false);

            //如果有图片请求，回调中再判断条件count==0
            if (bitmap == null) {
                runnable.count++;
            }
        }

        if (!TextUtils.isEmpty(adBean.close_pic)) {
            Bitmap bitmap = ImageLoader.load(adBean.close_pic, null, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String imgUrl) {
                    runnable.count--;
                    if (runnable.count == 0 && bitmap != null && adBean.close_pic.equals(imgUrl)) {
                        container.post(runnable);
                    }
                }
            }, false);

            //如果有图片请求，回调中再判断条件count==0
            if (bitmap == null) {
                runnable.count++;
            }
        }

        //没有待加载的图片时直接展示
        if (runnable.count == 0) {
            container.post(runnable);
        }
    }

    /**
     * Sends one batch_report entry of the form ad_type,adid,show_scene, and only when feedback is
     * "1"; for example, ad_type pop, adid 42 and scene 3 give batch_report=pop,42,3.
     */
    public void reportFeedback(AdBean bean) {
        if ("1".equals(bean.feedback)) {
            String TPPopBubbleCommonRequest_url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity/ad.fcgi?action=3&channel=1&batch_report=";
            String url = bean.ad_type + ",";
            url += bean.adid + ",";
            url += bean.show_scene;

            TPReqLoginStruct req = new TPReqLoginStruct(TPPopBubbleCommonRequest_url + url);
            final AdBean requestBean = bean;
            // A local request is used, so the commonRequest field held by requestAdConfig is not
            // replaced.
            TPAsyncCommonRequest commonRequest;
            commonRequest = new TPAsyncCommonRequest();
            commonRequest.sendRequest(req, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback<AdResponseJson>() {
                @Override
                public void commonRequestSuccess(AdResponseJson object, TPAsyncRequest.AsyncRequestStruct asyncRequest) {
                }

                @Override
                public void commonRequestFail(int failedType, int errorCode, String errorStr, TPAsyncRequest.AsyncRequestStruct asyncRequest) {
                    //上报失败 存起来下次上报
                    AdBean reportFaild = new AdBean();
                    // Only the three fields that form a batch_report entry are kept for the retry.
                    reportFaild.show_scene = requestBean.show_scene;
                    reportFaild.adid = requestBean.adid;
                    reportFaild.ad_type = requestBean.ad_type;

                    // The whole accumulated list is written, including entries re-added after a
                    // failed resend.
                    failedReports.mFailedReports.add(reportFaild);
                    TPFileSysUtil.writeObjectToFile(failedReports, failedReportPath);
                }
            });
        }
    }

    /**
     * Starts the fetch sequence. Saved reports are joined as ad_type,adid,show_scene entries
     * separated by "|", so two entries give "pop,1,3|banner,2,1". They are sent in one request,
     * and requestAdConfig runs after success, after failure, or when nothing is saved.
     */
    public void resendFailedReports() {
        if (TextUtils.isEmpty(failedReportPath)) {
            failedReportPath = JarEnv.genSandboxFilesPath("failed_report_bubble_v2");
        }
        // If no sandbox path can be generated, the config request is skipped as well.
        if (TextUtils.isEmpty(failedReportPath)){
            return;
        }
        final AdFailedJson json = (AdFailedJson) TPFileSysUtil.readObjectFromFile(failedReportPath);
        String url = "";
        if (json != null && json.mFailedReports != null && !json.mFailedReports.isEmpty()) {
            for (int i = 0; i < json.mFailedReports.size(); i++) {
                url += json.mFailedReports.get(i).ad_type + ",";
                url += json.mFailedReports.get(i).adid + ",";
                url += json.mFailedReports.get(i).show_scene;
                if (i != json.mFailedReports.size() - 1) {
                    url += "|";
                }
            }
        }
        if (!TextUtils.isEmpty(url)) {
            String TPPopBubbleCommonRequest_url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity/ad.fcgi?action=3&channel=1&batch_report=";
            TPReqLoginStruct req = new TPReqLoginStruct(TPPopBubbleCommonRequest_url + url);

            TPAsyncCommonRequest commonRequest = new TPAsyncCommonRequest();
            commonRequest.sendRequest(req, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback<AdResponseJson>() {
                @Override
                public void commonRequestSuccess(AdResponseJson object, TPAsyncRequest.AsyncRequestStruct asyncRequest) {
                    // The saved file is deleted only after a successful resend.
                    TPFileSysUtil.deleteFile(failedReportPath);
                    requestAdConfig();
                }

                @Override
                public void commonRequestFail(int failedType, int errorCode, String errorStr, TPAsyncRequest.AsyncRequestStruct asyncRequest) {
                    // On failure the entries move to failedReports in memory, so the next failed
                    // reportFeedback writes them back to the file.
                    failedReports.mFailedReports.addAll(json.mFailedReports);
                    requestAdConfig();
                }
            });
        } else {
            requestAdConfig();
        }
    }

    /**
     * Requests curtain, banner, pop and top_pop ads in one call; the request is kept in
     * commonRequest, replacing any earlier one.
     */
    public void requestAdConfig() {
        //广告请求
        String url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity/ad.fcgi?action=1&channel=1&priority_level=1&ad_type=curtain,banner,pop,top_pop&show_scene=";
        TPReqLoginStruct req = new TPReqLoginStruct(url);
        commonRequest = new TPAsyncCommonRequest();
        commonRequest.sendRequest(req, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback<AdResponseJson>() {
            @Override
            public void commonRequestSuccess(AdResponseJson object, TPAsyncRequest.AsyncRequestStruct asyncRequest) {
                boolean hasCurtain = false;
                // A null response or null adinfo leaves the previous maps in place; otherwise both
                // are cleared and rebuilt in list order.
                if (object != null && object.adinfo != null) {
                    popAds.clear();
                    bannerAds.clear();
                    for (AdBean bean : object.adinfo) {
                        if ("pop".equals(bean.ad_type)) {
                            // A pop ad needs target_id, text and show_scene. The stockDetail add
                            // and trade buttons are kept only for scene 3,
                            // search_moreHotListButton only for scene 10, and other targets for
                            // any scene; for example, stockDetail_tradeButton with scene 5 is
                            // dropped. A later ad with the same target_id overwrites an earlier
                            // one.
                            if (!TextUtils.isEmpty(bean.target_id)
                                    && !TextUtils.isEmpty(bean.text)
                                    && !TextUtils.isEmpty(bean.show_scene)) {
                                if ((bean.target_id.equals("stockDetail_addButton") || bean.target_id.equals("stockDetail_tradeButton"))
                                        && !bean.show_scene.equals("3")
                                        || bean.target_id.equals("search_moreHotListButton")
                                        && !bean.show_scene.equals("10")) {
                                } else {
                                    popAds.put(bean.target_id, bean);
                                }
                            }
                        }
                        if ("banner".equals(bean.ad_type)) {
                            if (!TextUtils.isEmpty(bean.show_scene)) {
                                // After an unshown curtain, scene-1 banners are skipped; a scene-1
                                // banner listed before the curtain is removed in the curtain
                                // branch, so list order does not matter.
                                if (!hasCurtain || !bean.show_scene.equals("1")) {
                                    if (!TextUtils.isEmpty(bean.text)) {
                                        bannerAds.put(bean.show_scene, bean);
                                    }
                                }
                            }
                        }
                        if ("curtain".equals(bean.ad_type)) {
                            SharedPreferences sharedPreferences = PConfigurationCore.sSharedPreferences;
                            // A curtain counts only while the PromoteDataKey- preference for its
                            // adid is still false.
                            boolean curtainShown = sharedPreferences.getBoolean("PromoteDataKey-" + bean.adid, false);
                            if (!curtainShown) {
                                hasCurtain = true;
                                bannerAds.remove("1");
                            }
                        }
                    }
                }
            }

            // On failure popAds and bannerAds keep their previous contents.
            @Override
            public void commonRequestFail(int failedType, int errorCode, String errorStr, TPAsyncRequest.AsyncRequestStruct asyncRequest) {

            }
        });
    }
}
