/*
 * Caches operational ads from the ad service in one lazily created singleton and shows them over
 * activities as floating arrow bubbles and banners. requestAds waits until the boss report
 * component has a non-empty user id, may first send stored failed reports, then asks
 * AdRequestManager for ads. The callback registered in the constructor passes each accepted
 * response to processResponse. processResponse empties and refills caches keyed by bubble id,
 * scene, stock code and market prefix, sets responseState to 1 and sends a local broadcast, so
 * show calls made before then find nothing. Showing an ad takes it out of its cache, so an entry
 * appears at most once per response, and records it under the activity in showingBubbles, which
 * the dismiss and query methods read.
 */
package com.tencent.portfolio.floatoperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.bossreport.MidChangedListener;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.framework.IAwardTaskContainer;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.ad.AdReporter;
import com.tencent.portfolio.ad.AdRequestCallBack;
import com.tencent.portfolio.ad.AdRequestManager;
import com.tencent.portfolio.ad.AdUtils;
import com.tencent.portfolio.bannerbubble.ArrowBubble;
import com.tencent.portfolio.bannerbubble.BannerComponent;
import com.tencent.portfolio.bannerbubble.BaseSquareTextBubble;
import com.tencent.portfolio.bannerbubble.IBubbleFunction;
import com.tencent.portfolio.bannerbubble.IconParams;
import com.tencent.portfolio.bannerbubble.TopIconArrowBubble;
import com.tencent.portfolio.bannerbubble.TopIconPosition;
import com.tencent.portfolio.bannerbubble.data.AdBean;
import com.tencent.portfolio.bannerbubble.data.AdResponseJson;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeNotifier;
import com.tencent.portfolio.operation.level2.Level2ExpiredNotice;
import com.tencent.portfolio.operation.level2.Level2GroupsExpiredNotice;
import com.tencent.portfolio.operation.openaccount.OpenAccountResourceManager;
import com.tencent.portfolio.popwindow.PopWindowsManager;
import com.tencent.portfolio.popwindow.WindowStatus;
import com.tencent.portfolio.popwindow.WindowType;
import com.tencent.portfolio.promotiondialog.PromoteDialogJumpUtil;
import com.tencent.portfolio.remotecontrol.data.PromoteData;
import com.tencent.portfolio.stockdailytask.IStockPageHandle;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.utils.VisibleUtils;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements MidChangedListener so requestAds can put off the ad request until the boss report
 * component reports a usable user id.
 */
public class TPBannerBubbleManager implements MidChangedListener {
    /**
     * Becomes true only when a non-empty failed-report string has been taken. After that,
     * reportAndRequest takes no more for the life of the singleton.
     */
    public boolean batchReported;
    /**
     * Holds only pop_comm ads that have a bubble id, a scene and text. When two ads share an id,
     * the later one in the response wins. An entry leaves when it is shown, has expired or is
     * report-only; a blocked bubble leaves its entry in place.
     */
    private HashMap<AdBubbleId, AdBean> bubbleById;
    /**
     * A missing key means the scene is enabled. showBanner checks this both before posting its
     * runnable and again when the runnable runs, so disabling a scene in between still stops the
     * banner.
     */
    public HashMap<AdScene, Boolean> sceneDisabled;
    /**
     * Stock detail banners in response order. hasAdForCode only looks at the first one when it
     * falls back to a general banner.
     */
    private ArrayList<AdBean> stockDetailBanners;
    /**
     * Only the first item is ever returned, and only for the code checked by isShanghaiIndex.
     */
    private ArrayList<AdBean> stockDetailFunds;
    private ArrayList<AdBean> stockDetailNews;
    /**
     * Holds one banner per scene, and a later banner or bottom_func_banner for the same scene
     * overwrites an earlier one. A curtain ad or the Level2 notice can remove the MY_GROUP_PAGE
     * entry during processResponse.
     */
    private HashMap<AdScene, AdBean> bannerByScene = new HashMap<>();
    /**
     * Holds the last bankuai_hotstock item seen. processResponse only overwrites it when a new one
     * arrives; it is reset only by clearHotStockBean.
     */
    private AdBean hotStockBean = null;
    /**
     * Holds the source from the last requestAds call, reused when onMidChanged finally triggers
     * the request.
     */
    private String requestKey = "";
    /**
     * Ad types sent with every request. The list contains all eight types in the callback's
     * required list, so a request made with it passes accepts.
     */
    private ArrayList<String> requestTypes = new ArrayList<>(Arrays.asList("curtain", "banner",
            "pop_comm", "stockdetail_banner",
            "home_icon", "horse_lamp_comm",
            "horse_lamp_stock", "flash_screen", "stockdetail_news",
            "stockdetail_fund", "zx_top_banner", "bottom_func_banner",
            "bankuai_hotstock"));
    /**
     * pop_comm ads per scene, in response order. canShowBubble only lets the first one through,
     * and showing an ad removes it, so the next ad in the list moves up.
     */
    private HashMap<AdScene, ArrayList<AdBean>> popByScene;
    /**
     * Keys are WeakReferences, which compare by identity, so lookups go through findBubbleEntry,
     * which compares the referents. Only clearActivityBubbles removes an entry.
     */
    private HashMap<WeakReference, ArrayList<ShowingBubbleInfo>> showingBubbles;
    /**
     * Maps a full stock code to its targeted banner. It is checked before marketBanners in
     * hasAdForCode.
     */
    private HashMap<String, AdBean> stockCodeBanners;
    /**
     * Maps a two-character code prefix to a banner. indexStockBanner drops a prefix once any code
     * with that prefix is indexed.
     */
    private HashMap<String, AdBean> marketBanners;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile TPBannerBubbleManager instance;
    /**
     * Keyed by target_id. Holds only home_icon ads whose imgurl ends with "zip".
     */
    private HashMap<String, AdBean> homeIconBeans;

    /**
     * The first call also registers the ad callback, because the constructor does that. The lock
     * is only taken while the instance is still null.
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

    private TPBannerBubbleManager() {
        this.sceneDisabled = new HashMap<>();
        this.bubbleById = new HashMap<>();
        this.popByScene = new HashMap<>();
        this.showingBubbles = new HashMap<>();
        this.stockDetailBanners = new ArrayList<>();
        this.marketBanners = new HashMap<>();
        this.stockCodeBanners = new HashMap<>();
        this.stockDetailNews = new ArrayList<>();
        this.stockDetailFunds = new ArrayList<>();
        this.homeIconBeans = new HashMap<>();
        // The callback lives as long as the singleton and sends matching responses and failures
        // into this object.
        AdRequestManager.getInstance().registerCallBack(new AdRequestCallBack() {
            // accepts needs every one of these types to be in a request's type list.
            private ArrayList<String> requiredTypes = new ArrayList<>(Arrays.asList("curtain", "banner",
                    "pop_comm", "stockdetail_banner",
                    "home_icon", "zx_top_banner", "bottom_func_banner", "bankuai_hotstock"));

            @Override
            public boolean accepts(ArrayList<String> adTypes) {
                // A null or empty type list is never accepted.
                if (adTypes == null || adTypes.isEmpty()) {
                    return false;
                }
                // Order and extra types don't matter. For example, requestTypes passes, but a list
                // without "banner" fails.
                return adTypes.containsAll(requiredTypes);
            }

            @Override
            public void onAdLoaded(AdResponseJson response) {
                QLog.d("AdRequestManager", "TPBannerBubbleManager processData");

                // Caches are refilled before the curtain status is checked, so anything notified
                // below already sees the new data.
                TPBannerBubbleManager.this.processResponse(response);

                // If the curtain window is still INIT after processing, it is marked QUIT and the
                // red-envelope notifier is told the curtain has ended. The same steps run on
                // failure.
                if (PopWindowsManager.getInstance().getStatus(WindowType.CURTAIN) == WindowStatus.INIT) {
                    RedEnvelopeNotifier.INSTANCE.setCurtainEnd(true);
                    RedEnvelopeNotifier.INSTANCE.notifyCallBacks();
                    PopWindowsManager.getInstance().setStatus(WindowType.CURTAIN, WindowStatus.QUIT);
                }
            }

            @Override
            public void onRequestFail(int state, int retcode, String errorMsg, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // Only 0 becomes -1, so a failure after an earlier success keeps responseState at
                // 1.
                if (responseState == 0)
                    responseState = -1;

                if (PopWindowsManager.getInstance().getStatus(WindowType.CURTAIN) == WindowStatus.INIT) {
                    RedEnvelopeNotifier.INSTANCE.setCurtainEnd(true);
                    RedEnvelopeNotifier.INSTANCE.notifyCallBacks();
                    PopWindowsManager.getInstance().setStatus(WindowType.CURTAIN, WindowStatus.QUIT);
                }
                // A failed request always reports that no curtain came with the ads.
                Level2GroupsExpiredNotice.INSTANCE.adComplete(false);
            }
        });
    }

    /**
     * 0 means no result yet, 1 means a successful response was processed, and -1 means a failure
     * came before any success. While it is not 1, processResponse may swap the curtain for a
     * banner and pass curtain data on.
     */
    public int responseState;

    /**
     * The flag is read by showBanner. Passing false re-enables a scene, which has the same effect
     * as a missing key.
     */
    public void setSceneDisabled(AdScene scene, boolean disabled) {
        this.sceneDisabled.put(scene, disabled);
    }

    /**
     * Removes tracked banners (banner or bottom_func_banner) of the scene from the activity's list
     * and dismisses any whose bubble is still reachable. Float bubbles come from pop_comm ads, so
     * they are left alone. Unlike dismissSceneBubbles, this ignores ad time.
     */
    public void dismissBubbles(Activity page, AdScene scene) {
        if (page == null || scene == null) {
            return;
        }

        ArrayList<ShowingBubbleInfo> list = null;
        Map.Entry<WeakReference, ArrayList<ShowingBubbleInfo>> entry = findBubbleEntry(page);
        if (entry != null && entry.getValue() != null) {
            list = entry.getValue();
        }
        if (list == null || list.isEmpty()) {
            return;
        }

        // The loop runs over a copy because removing from the list while iterating it directly
        // would throw ConcurrentModificationException.
        ArrayList<ShowingBubbleInfo> temp = new ArrayList<>(list);
        for (ShowingBubbleInfo info : temp) {
            if (info.adBean == null) {
                continue;
            }
            if (!isBannerType(info.adBean)) {
                continue;
            }
            if (info.adBean.adScene != scene) {
                continue;
            }
            // The entry is dropped even when its bubble has already been collected.
            list.remove(info);
            if (info.bubbleRef == null || info.bubbleRef.get() == null) {
                continue;
            }

            info.bubbleRef.get().dismiss();
        }
    }

    /**
     * Forgets everything tracked for the activity without dismissing any bubble. It is the only
     * way an entry leaves showingBubbles.
     */
    public void clearActivityBubbles(Activity page) {
        if (page == null) {
            return;
        }

        Map.Entry<WeakReference, ArrayList<ShowingBubbleInfo>> entry = findBubbleEntry(page);
        if (entry != null) {
            showingBubbles.remove(entry.getKey());
        }
    }

    /**
     * An ad with no scene never matches, even when scene is null.
     */
    public boolean matchesScene(AdScene scene, AdBean adBean) {
        if (adBean == null || adBean.adScene == null) {
            return false;
        }
        return adBean.adScene == scene;
    }

    /**
     * A null page applies the check to every tracked activity. A null scene makes
     * dismissListBubbles ignore the scene.
     */
    public void dismissSceneBubbles(Activity page, AdScene scene) {
        if (page != null) {
            Map.Entry<WeakReference, ArrayList<ShowingBubbleInfo>> entry = findBubbleEntry(page);
            if (entry != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                dismissListBubbles(entry.getValue(), scene);
            }
        } else {
            for (Map.Entry<WeakReference, ArrayList<ShowingBubbleInfo>> entry : showingBubbles.entrySet()) {
                ArrayList<ShowingBubbleInfo> list = entry.getValue();
                if (list == null || list.isEmpty()) {
                    continue;
                }

                dismissListBubbles(list, scene);
            }
        }
    }

    /**
     * Returns true for ad_type banner or bottom_func_banner. Both callers skip a null adBean
     * before calling.
     */
    private boolean isBannerType(AdBean adBean) {

        return adBean != null && "banner".equals(adBean.ad_type) || "bottom_func_banner".equals(adBean.ad_type);
    }

    // Dismisses and drops the banner bubbles of the list whose ad time is over.
    private void dismissListBubbles(ArrayList<ShowingBubbleInfo> list, AdScene scene) {
        // Matches are collected and removed after the loop, because the loop walks the live list.
        ArrayList<ShowingBubbleInfo> inScopeList = new ArrayList<>();
        for (ShowingBubbleInfo info : list) {
            if (info.adBean == null) {
                continue;
            }
            if (!isBannerType(info.adBean)) {
                continue;
            }
            if (scene != null) {
                if (!matchesScene(scene, info.adBean)) {
                    continue;
                }
            }
            // Banners for which isInEndAdTime is true are kept. The show methods likewise discard
            // an ad when it returns false.
            if (AdUtils.INSTANCE.isInEndAdTime(info.adBean)) {
                continue;
            }
            if (info.bubbleRef != null && info.bubbleRef.get() != null) {
                info.bubbleRef.get().dismiss();
            }
            inScopeList.add(info);
        }
        list.removeAll(inScopeList);
    }

    /**
     * Appends without checking for duplicates. The first bubble for an activity creates its list
     * and a new weak key.
     */
    private void addShowingBubble(Activity page, IBubbleFunction bubble, AdBean adBean) {
        if (page == null || bubble == null || adBean == null) {
            return;
        }

        ArrayList<ShowingBubbleInfo> list = null;
        Map.Entry<WeakReference, ArrayList<ShowingBubbleInfo>> entry = findBubbleEntry(page);
        if (entry != null && entry.getValue() != null) {
            list = entry.getValue();
        }
        if (list != null) {
            list.add(new ShowingBubbleInfo(bubble, adBean));
        } else {
            list = new ArrayList<>();
            list.add(new ShowingBubbleInfo(bubble, adBean));
            showingBubbles.put(new WeakReference(page), list);
        }
    }

    /**
     * Linear scan comparing each key's referent to the activity by identity. A key whose referent
     * was cleared never matches.
     */
    private Map.Entry<WeakReference, ArrayList<ShowingBubbleInfo>> findBubbleEntry(Activity page) {
        if (page == null) {
            return null;
        }

        for (Map.Entry<WeakReference, ArrayList<ShowingBubbleInfo>> entry : showingBubbles.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (((WeakReference) entry.getKey()).get() == page) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Matches by bubble id whatever the ad type, so it reaches the float bubbles that the
     * scene-based dismiss methods skip.
     */
    public void dismissBubbleById(Activity page, AdBubbleId id) {
        if (page == null || id == null) {
            return;
        }

        ArrayList<ShowingBubbleInfo> list = null;
        Map.Entry<WeakReference, ArrayList<ShowingBubbleInfo>> entry = findBubbleEntry(page);
        if (entry != null && entry.getValue() != null) {
            list = entry.getValue();
        }
        if (list == null || list.isEmpty()) {
            return;
        }

        ArrayList<ShowingBubbleInfo> temp = new ArrayList<>(list);
        for (ShowingBubbleInfo item : temp) {
            if (item.adBean == null) {
                continue;
            }
            if (item.adBean.adBubbleId != id) {
                continue;
            }
            // As in dismissBubbles, the entry is removed before the null check, so a collected
            // bubble is still dropped from tracking.
            list.remove(item);
            if (item.bubbleRef == null || item.bubbleRef.get() == null) {
                continue;
            }

            item.bubbleRef.get().dismiss();
        }
    }

    /**
     * Uses the activity's content view as container, with zero horizontal offset, the default
     * vertical offset and no close button requested.
     */
    public void showBubbleDefault(Activity page, AdBubbleId id, View bubbleView) {
        showBubbleInContent(page, id, bubbleView, 0, false);
    }

    /**
     * Has no null checks of its own; showFloatBubble drops the call if the activity, container, id
     * or view is null.
     */
    public void showBubbleInContainer(final Activity page, ViewGroup container, final AdBubbleId id, final View bubbleView, int offsetY, int offsetX, boolean needsClose) {
        FloatBubbleParams floatParams = new FloatBubbleParams();
        floatParams.activity = page;
        floatParams.container = container;
        floatParams.bubbleId = id;
        floatParams.bubbleView = bubbleView;
        floatParams.offsetY = offsetY;
        floatParams.offsetX = offsetX;
        floatParams.needCloseButton = needsClose;
        floatParams.showArrow = true;
        floatParams.persistent = false;
        showFloatBubble(floatParams);
    }

    /**
     * The container is the activity's android.R.id.content view. offsetY keeps whatever default
     * FloatBubbleParams gives it.
     */
    public void showBubbleInContent(Activity page, AdBubbleId id, View bubbleView, int offsetX, boolean needsClose) {
        if (page == null) {
            return;
        }

        ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
        FloatBubbleParams floatParams = new FloatBubbleParams();
        floatParams.activity = page;
        floatParams.container = content;
        floatParams.bubbleId = id;
        floatParams.bubbleView = bubbleView;
        floatParams.offsetX = offsetX;
        floatParams.needCloseButton = needsClose;
        floatParams.showArrow = true;
        floatParams.persistent = false;
        showFloatBubble(floatParams);
    }

    /**
     * Same as showBubbleInContent, but with a caller-supplied vertical offset.
     */
    public void showBubbleWithOffset(Activity page, AdBubbleId id, View bubbleView, int offsetY, int offsetX, boolean needsClose) {
        if (page == null) {
            return;
        }

        ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
        FloatBubbleParams floatParams = new FloatBubbleParams();
        floatParams.activity = page;
        floatParams.container = content;
        floatParams.bubbleId = id;
        floatParams.bubbleView = bubbleView;
        floatParams.offsetY = offsetY;
        floatParams.offsetX = offsetX;
        floatParams.needCloseButton = needsClose;
        floatParams.showArrow = true;
        floatParams.persistent = false;
        showFloatBubble(floatParams);
    }

    /**
     * The checks before posting run in a set order. A blocked bubble keeps its cache entry, so it
     * can be tried again later. An expired or report-only ad is removed. A report-only ad is
     * reported as shown without any view being created.
     */
    public void showFloatBubble(final FloatBubbleParams floatParams) {
        if (floatParams == null || floatParams.activity == null || floatParams.container == null || floatParams.bubbleId == null || floatParams.bubbleView == null) {
            return;
        }

        // Only ads stored by processResponse can be shown. An id with no cached ad ends the call.
        final AdBean adBean = bubbleById.get(floatParams.bubbleId);
        if (adBean == null) {
            return;
        }

        if (isBubbleBlocked(floatParams.activity, adBean)) {
            return;
        }
        if (!AdUtils.INSTANCE.isInEndAdTime(adBean)) {
            bubbleById.remove(floatParams.bubbleId);
            return;
        }

        // The ad counts as shown: feedback and a pop_show event are sent, and it will not be
        // offered again for this response.
        if (adBean != null && "1".equals(adBean.report_only)) {
            bubbleById.remove(floatParams.bubbleId);
            AdReporter.reportAdFeedback(adBean);
            HashMap<String, String> dic = new HashMap<>();
            dic.put("page", adBean.show_scene);
            dic.put("adid", adBean.adid);
            dic.put("report_info", adBean.report_info);
            MDMG.getBossReportComponent().reportEvent("jichu.pop.pop_show", dic);
            return;
        }

        if (adBean == null || TextUtils.isEmpty(adBean.text)) {
            return;
        }
        if (TPActivityCheck.isActivityInvalid((Context) floatParams.activity)) {
            return;
        }

        // Retries until the target view is visible, at most count times.
        CountRunnable bannerRunnable = new CountRunnable() {
            @Override
            public void run() {
                // The runnable may run after the activity has finished, so validity is checked
                // again on each run.
                if (TPActivityCheck.isActivityInvalid((Context) floatParams.activity)) {
                    return;
                }

                // If another runnable for the same id already showed the bubble, or a new response
                // cleared the entry, this stops. That keeps the display to one per entry.
                if (bubbleById.get(floatParams.bubbleId) == null) {
                    return;
                }

                // Starting from 5, each invisible check re-posts after 100 ms while count stays
                // above zero. So the view is checked at most five times over about 400 ms. After
                // that it gives up and leaves the entry cached.
                this.count--;
                if (!VisibleUtils.INSTANCE.isVisibleToUser(floatParams.bubbleView)) {
                    if (this.count > 0) {
                        floatParams.bubbleView.postDelayed(this, 100);
                    }
                    return;
                } else {
                    this.count = 0;
                }

                // Removal from both caches happens before display, so canShowBubble now lets the
                // next ad of the scene through.
                bubbleById.remove(floatParams.bubbleId);
                final ArrayList<AdBean> sceneBubbles = popByScene.get(adBean.adScene);
                if (sceneBubbles != null && !sceneBubbles.isEmpty()) {
                    sceneBubbles.remove(adBean);
                }
                AdReporter.reportAdFeedback(adBean);

                ArrowBubble bubble;
                // Ads with property oper_educate get the bubble variant that can carry a top icon.
                if ("oper_educate".equals(adBean.property)) {
                    bubble = createTopIconBubble(adBean, floatParams);
                } else {
                    bubble = createArrowBubble(adBean, floatParams);
                }
                bubble.setCloseVisible(true);
                bubble.setText(adBean.text);
                // Outside touches are passed through only when dismissOnOutsideTouch is false.
                bubble.setOutsideTouchable(!floatParams.dismissOnOutsideTouch);
                // A persistent bubble neither dismisses itself on a timer nor when its target
                // becomes invisible.
                bubble.setDismissWhenInvisible(!floatParams.persistent);
                bubble.setAutoDismiss(!floatParams.persistent);
                // When the container's context is an IAwardTaskContainer, the bubble's guide is
                // registered with it while shown and removed on dismiss.
                bubble.setVisibilityListener(new TPGuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onGuideShown() {
                        if (floatParams.container != null && floatParams.container.getContext() instanceof IAwardTaskContainer) {
                            ((IAwardTaskContainer) floatParams.container.getContext()).addBubble(bubble.getGuide());
                        }
                    }

                    @Override
                    public void onGuideDismiss() {
                        if (floatParams.container != null && floatParams.container.getContext() instanceof IAwardTaskContainer) {
                            ((IAwardTaskContainer) floatParams.container.getContext()).removeBubble(bubble.getGuide());
                        }
                    }
                });
                bubble.setCloseListener(new BaseSquareTextBubble.CloseListener() {
                    @Override
                    public void onClose(boolean closed) {
                        // Only a close with the flag set counts as a user close and sends
                        // pop_close.
                        if (closed) {
                            HashMap<String, String> dic = new HashMap<>();
                            dic.put("page", adBean.show_scene);
                            dic.put("adid", adBean.adid);
                            dic.put("report_info", adBean.report_info);
                            MDMG.getBossReportComponent().reportEvent("jichu.pop.pop_close", dic);
                        }
                    }
                });

                HashMap<String, String> dic = new HashMap<>();
                dic.put("page", adBean.show_scene);
                dic.put("adid", adBean.adid);
                dic.put("report_info", adBean.report_info);
                MDMG.getBossReportComponent().reportEvent("jichu.pop.pop_show", dic);

                // A positive hold_second becomes the dismiss delay, truncated to int. Otherwise
                // the bubble keeps its default delay.
                if (adBean.hold_second > 0) {
                    bubble.setDismissDelay((int) adBean.hold_second);
                }
                // A top-icon bubble is shown by applyTopIcon after its icon is set up. Any other
                // bubble is shown directly.
                if (bubble instanceof TopIconArrowBubble) {
                    applyTopIcon(adBean, floatParams, (TopIconArrowBubble) bubble);
                } else {
                    bubble.show();
                }
                // Tracking happens after show, so the dismiss and query methods can find the
                // bubble by activity and scene.
                addShowingBubble(floatParams.activity, bubble, adBean);
            }
        };

        // Posting on bubbleView runs the first visibility check on the UI thread after work
        // already in the queue.
        bannerRunnable.count = 5;
        floatParams.bubbleView.post(bannerRunnable);
    }

    /**
     * Returns false if the activity already shows any tracked item of the same scene. Otherwise it
     * returns true when the scene's queue is empty, or only when this ad is first in the queue.
     * For example, with queue [A, B], B is refused until A is shown and removed.
     */
    public boolean canShowBubble(Activity page, AdBubbleId id) {
        if (page == null || id == null) {
            return false;
        }

        AdBean adBean = bubbleById.get(id);
        if (adBean == null) {
            return false;
        }

        Map.Entry<WeakReference, ArrayList<ShowingBubbleInfo>> entry = findBubbleEntry(page);
        if (entry != null && entry.getValue() != null) {
            ArrayList<ShowingBubbleInfo> temp = new ArrayList<>(entry.getValue());
            for (ShowingBubbleInfo item : temp) {
                if (item.adBean == null)
                    continue;
                if (item.adBean.adScene == adBean.adScene)
                    return false;
            }
        }
        if (adBean.adScene == null) {
            return false;
        }
        ArrayList<AdBean> sceneBubbles = popByScene.get(adBean.adScene);
        if (sceneBubbles == null || sceneBubbles.isEmpty()) {
            return true;
        }
        return sceneBubbles.get(0).equals(adBean);
    }

    /**
     * The icon is set only for an icon_pic beginning with "http". It is placed RIGHT unless
     * show_place is left or center, and loops only when loop is "1". The bubble is shown whether
     * or not an icon was set.
     */
    private void applyTopIcon(AdBean adBean, FloatBubbleParams floatParams, TopIconArrowBubble bubble) {
        if (adBean == null || floatParams == null || floatParams.activity == null || bubble == null) {
            return;
        }

        if (!TextUtils.isEmpty(adBean.icon_pic) && adBean.icon_pic.startsWith("http")) {
            TopIconPosition position = TopIconPosition.RIGHT;
            if ("left".equals(adBean.show_place)) {
                position = TopIconPosition.LEFT;
            }
            if ("right".equals(adBean.show_place)) {
                position = TopIconPosition.RIGHT;
            }
            if ("center".equals(adBean.show_place)) {
                position = TopIconPosition.CENTER;
            }

            IconParams iconParams = new IconParams.Builder()
                    .lottieUrl(adBean.icon_pic)
                    .loop("1".equals(adBean.loop))
                    .build();
            bubble.setTopLottie(floatParams.activity, iconParams, position);
        }
        bubble.show();
    }

    /**
     * Missing inputs count as blocked. The stock details scene is blocked while the page has
     * tasks. The four hangqing scenes are blocked when isTaskPage is true for either of the two
     * ids. All other scenes are never blocked.
     */
    private boolean isBubbleBlocked(Activity page, AdBean adBean) {
        if (adBean == null || adBean.adScene == null || page == null) {
            return true;
        }

        if (adBean.adScene == AdScene.STOCK_DETAILS_PAGE) {
            return hasPageTasks(page);
        }
        if ((adBean.adScene == AdScene.HANGQING_PAGE || adBean.adScene == AdScene.HANGQING_HANGQING_TAB ||
                adBean.adScene == AdScene.HANGQING_SUBPAGE || adBean.adScene == AdScene.HANGQING_HANGQING_TAB_SUBPAGE)) {
            return hasTaskPage(page);
        }
        return false;
    }

    /**
     * Same setup as createArrowBubble, but builds the TopIconArrowBubble variant.
     */
    private ArrowBubble createTopIconBubble(AdBean adBean, FloatBubbleParams floatParams) {
        if (adBean == null || floatParams == null || floatParams.bubbleView == null || floatParams.container == null) {
            return null;
        }

        TopIconArrowBubble bubble = new TopIconArrowBubble(floatParams.bubbleView, floatParams.container);
        applyBubbleStyle(adBean, floatParams, bubble);
        return bubble;
    }

    /**
     * Ad fields are applied first and the floatParams fields after. So a floatParams arrowPosition
     * of LEFT, RIGHT or CENTER overrides the ad's arrow_position with the same 64, 96 or 80 value.
     * direction, arrowPosition and style must be non-null, because a switch on a null enum throws
     * NullPointerException.
     */
    private void applyBubbleStyle(AdBean adBean, FloatBubbleParams floatParams, ArrowBubble bubble) {
        if (adBean == null || floatParams == null || bubble == null) {
            return;
        }

        bubble.setTargetView(floatParams.bubbleView);
        bubble.setUserOffsetX(floatParams.offsetX);
        bubble.setUserOffsetY(floatParams.offsetY);
        if ("up".equals(adBean.arrow_direction)) {
            bubble.setUpwardHint(1);
        }
        if ("down".equals(adBean.arrow_direction)) {
            bubble.setUpwardHint(-1);
        }
        if ("left".equals(adBean.arrow_position)) {
            bubble.setFixedPosition(64);
        }
        if ("right".equals(adBean.arrow_position)) {
            bubble.setFixedPosition(96);
        }
        if ("center".equals(adBean.arrow_position)) {
            bubble.setFixedPosition(80);
        }

        switch (floatParams.direction) {
            case TOP:
                bubble.setDownwardHint(1);
                break;
            case BOTTOM:
                bubble.setDownwardHint(-1);
                break;
            case LEFT:
                bubble.setAnchor(3);
                break;
            case RIGHT:
                bubble.setAnchor(1);
                break;
            default:
                break;
        }

        switch (floatParams.arrowPosition) {
            case LEFT:
                bubble.setFixedPosition(64);
                break;
            case RIGHT:
                bubble.setFixedPosition(96);
                break;
            case CENTER:
                bubble.setFixedPosition(80);
                break;
            default:
                break;
        }

        // Only GRAY changes the background; other styles keep the bubble's default color.
        switch (floatParams.style) {
            case GRAY:
                bubble.setBgColor("#CC475166");
                break;
        }
    }

    private ArrowBubble createArrowBubble(AdBean adBean, FloatBubbleParams floatParams) {
        if (adBean == null || floatParams == null || floatParams.bubbleView == null || floatParams.container == null) {
            return null;
        }

        ArrowBubble bubble = new ArrowBubble(floatParams.bubbleView, floatParams.container);
        applyBubbleStyle(adBean, floatParams, bubble);
        return bubble;
    }

    /**
     * Shows the cached banner for rootPage once. The checks before posting follow the same order
     * as showFloatBubble: page tasks, cache, ad time, report-only, disabled scene, activity
     * validity. The runnable is posted only after the images it needs have loaded.
     */
    public void showBanner(Activity page, ViewGroup container, AdScene rootPage, int placeStatus) {
        if (page == null || container == null || rootPage == null) {
            return;
        }

        if (hasPageTasks(page)) {
            return;
        }

        AdBean adBean = bannerByScene.get(rootPage);
        if (adBean == null) {
            return;
        }
        // An expired banner is dropped from the cache, so it is never retried.
        if (!AdUtils.INSTANCE.isInEndAdTime(adBean)) {
            bannerByScene.remove(rootPage);
            return;
        }

        // A report-only banner is counted as shown, with feedback and a banner_show event, and no
        // view is created.
        if (adBean != null && "1".equals(adBean.report_only)) {
            bannerByScene.remove(rootPage);
            AdReporter.reportAdFeedback(adBean);
            HashMap<String, String> dic = new HashMap<>();
            dic.put("page", adBean.show_scene);
            dic.put("adid", adBean.adid);
            dic.put("report_info", adBean.report_info);
            MDMG.getBossReportComponent().reportEvent("jichu.banner.banner_show", dic);
            return;
        }

        if (adBean == null || container == null) {
            return;
        }
        Boolean hidden = sceneDisabled.get(adBean.adScene);
        if (hidden != null && hidden) {
            return;
        }
        if (TPActivityCheck.isActivityInvalid((Context) page)) {
            return;
        }

        CountRunnable bannerRunnable = new CountRunnable() {
            boolean hasReport = false;

            @Override
            public void run() {
                // Unlike the float bubble runnable, this one never re-posts. A hidden or invisible
                // container leaves the banner cached for a later showBanner call.
                if (container.getVisibility() != View.VISIBLE) {
                    return;
                }

                // Stops if another runnable already showed this scene's banner or a new response
                // cleared it.
                if (bannerByScene.get(rootPage) == null) {
                    return;
                }

                if (TPActivityCheck.isActivityInvalid((Context) page)) {
                    return;
                }

                Boolean hidden = sceneDisabled.get(adBean.adScene);
                if (hidden != null && hidden) {
                    return;
                }

                if (!VisibleUtils.INSTANCE.isVisibleToUser(container)) {
                    return;
                }

                final BannerComponent component = new BannerComponent();
                component.setText(adBean.text);
                // Bitmaps that are null because no URL was given leave the component's defaults in
                // place.
                if (!TextUtils.isEmpty(adBean.bg_color)) {
                    component.setBgColor(adBean.bg_color);
                }
                if (mCloseImg != null) {
                    component.setCloseBitmap(mCloseImg);
                }

                if (mBtnImg != null) {
                    component.setGotoBitmap(mBtnImg);
                }

                if (mBgImg != null) {
                    component.setBgBitmap(mBgImg);
                }
                // Removed before display, so a second runnable for the same scene stops at the
                // cache check.
                bannerByScene.remove(rootPage);
                AdReporter.reportAdFeedback(adBean);

                // placeStatus is passed straight to the component as its offset.
                component.setOffset(placeStatus);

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
                            }
                        });
                builder.addComponent(component);
                final TPFunctionGuide guide = builder.createGuide();
                component.setActionListener(new BannerComponent.BannerActionListener() {
                    @Override
                    public void onBannerClick() {
                        hasReport = true;
                        guide.dismiss();
                        // A click without a link only dismisses the banner and sends no click
                        // event.
                        if (!TextUtils.isEmpty(adBean.link)) {
                            RouterFactory.getInstance().jumpToScheme(container.getContext(), adBean.link);
                            HashMap<String, String> dic = new HashMap<>();
                            dic.put("page", adBean.show_scene);
                            dic.put("adid", adBean.adid);
                            dic.put("link", adBean.link);
                            dic.put("report_info", adBean.report_info);
                            MDMG.getBossReportComponent().reportEvent("jichu.banner.banner_click", dic);
                        }
                    }

                    @Override
                    public void onCloseClick() {
                        hasReport = true;
                        guide.dismiss();
                        HashMap<String, String> dic = new HashMap<>();
                        dic.put("page", adBean.show_scene);
                        dic.put("adid", adBean.adid);
                        dic.put("report_info", adBean.report_info);
                        MDMG.getBossReportComponent().reportEvent("jichu.banner.banner_close", dic);
                    }
                });

                HashMap<String, String> dic = new HashMap<>();
                dic.put("page", adBean.show_scene);
                dic.put("adid", adBean.adid);
                dic.put("report_info", adBean.report_info);
                MDMG.getBossReportComponent().reportEvent("jichu.banner.banner_show", dic);

                // Any view with the operational window id inside the container is detached before
                // the new guide is shown.
                final View oldBanner = container.findViewById(com.tencent.portfolio.operation.R.id.operational_window);
                if (oldBanner != null && oldBanner.getParent() instanceof ViewGroup) {
                    ((ViewGroup) oldBanner.getParent()).removeView(oldBanner);
                }
                component.setGuide(guide);
                // Shows after oper_wait_ms, or at once when that is not positive. It stays
                // hold_second × 1000 ms, or 0 when not positive; for example, hold_second 5 gives
                // 5000 ms.
                container.postDelayed(() -> guide.showGuideView(container, adBean.hold_second > 0 ? adBean.hold_second * 1000 : 0), adBean.oper_wait_ms > 0 ? adBean.oper_wait_ms : 0);
                // Tracked right away, even though display is delayed, so a dismiss call during the
                // wait can still find it.
                addShowingBubble(page, component, adBean);
            }
        };

        // Each image to preload raises count by one, and each loaded image lowers it. A starting
        // count of one holds the post until every load has been requested. The runnable is posted
        // when the count reaches zero.
        bannerRunnable.count = 1;
        // With btn_pic and imgurl set and close_pic empty, count goes 1 → 2 → 3, then down to 2
        // after the loads are requested. The second image to arrive brings it to 0 and posts the
        // runnable.
        if (!TextUtils.isEmpty(adBean.btn_pic)) {
            bannerRunnable.count++;
            // The application context ties the load to the app, not to the activity's lifecycle.
            Glide.with(PConfigurationCore.sApplicationContext).asBitmap().load(adBean.btn_pic).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    bannerRunnable.count--;
                    bannerRunnable.mBtnImg = resource;
                    if (bannerRunnable.count == 0) {
                        container.post(bannerRunnable);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {

                }
            });
        }

        if (!TextUtils.isEmpty(adBean.imgurl)) {
            bannerRunnable.count++;
            Glide.with(PConfigurationCore.sApplicationContext).asBitmap().load(adBean.imgurl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    bannerRunnable.count--;
                    bannerRunnable.mBgImg = resource;
                    if (bannerRunnable.count == 0) {
                        container.post(bannerRunnable);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {

                }
            });
        }

        if (!TextUtils.isEmpty(adBean.close_pic)) {
            bannerRunnable.count++;
            Glide.with(PConfigurationCore.sApplicationContext).asBitmap().load(adBean.close_pic).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    bannerRunnable.count--;
                    bannerRunnable.mCloseImg = resource;
                    if (bannerRunnable.count == 0) {
                        container.post(bannerRunnable);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {

                }
            });
        }

        // The starting count is released here; with no images to load, or all of them already
        // delivered, the banner is posted at once.
        bannerRunnable.count--;
        if (bannerRunnable.count == 0) {
            container.post(bannerRunnable);
        }
    }

    /**
     * Applies only to activities that are both IStockPageHandle and IAwardTaskContainer. It is
     * true while their task list is non-empty.
     */
    private boolean hasPageTasks(Activity page) {
        if (page instanceof IStockPageHandle && page instanceof IAwardTaskContainer) {
            return ((IAwardTaskContainer) page).getAllPageTask() != null && !((IAwardTaskContainer) page).getAllPageTask().isEmpty();
        }
        return false;
    }

    /**
     * True for any IAwardTaskContainer where isTaskPage reports either of the two ids.
     */
    private boolean hasTaskPage(Activity page) {
        if (page instanceof IAwardTaskContainer) {
            return ((IAwardTaskContainer) page).isTaskPage("11") ||
                    ((IAwardTaskContainer) page).isTaskPage("56");
        }
        return false;
    }

    /**
     * Checks in priority order: an exact code entry, then a two-character prefix entry unless the
     * code is listed in notshowScodes, then the first general stock detail banner (no market or
     * code targeting) unless it excludes the code. An exact match returns its time check and never
     * falls through. For example, "sz000001" with no exact entry is looked up under "sz".
     */
    public boolean hasAdForCode(String stockCode) {
        if (stockCodeBanners != null && stockCodeBanners.containsKey(stockCode)) {
            AdBean adBean = stockCodeBanners.get(stockCode);
            return AdUtils.INSTANCE.isInEndAdTime(adBean);
        }
        if (marketBanners != null && stockCode != null && stockCode.length() >= 2 && marketBanners.containsKey(stockCode.substring(0, 2))) {
            AdBean adBean = marketBanners.get(stockCode.substring(0, 2));
            if (adBean != null && (adBean.notshowScodes == null || !adBean.notshowScodes.contains(stockCode))) {
                return AdUtils.INSTANCE.isInEndAdTime(adBean);
            }
        }
        if (stockDetailBanners != null && stockDetailBanners.size() > 0) {
            AdBean adBean = stockDetailBanners.get(0);
            if ((adBean.showMarket == null || adBean.showMarket.size() == 0) && (adBean.showScodes == null || adBean.showScodes.size() == 0)) {
                if (adBean.notshowScodes == null || !adBean.notshowScodes.contains(stockCode)) {
                    return AdUtils.INSTANCE.isInEndAdTime(adBean);
                }
            }
        }
        return false;
    }

    /**
     * Returns the live list. clearStockDetailCaches and processResponse change it in place, so a
     * caller holding it sees later responses.
     */
    public ArrayList<AdBean> getStockDetailBanners() {
        return stockDetailBanners;
    }

    /**
     * Each cache is cleared in place, or created if null. News and fund lists are left alone.
     */
    public void clearStockDetailCaches() {
        if (stockDetailBanners != null) {
            stockDetailBanners.clear();
        } else {
            stockDetailBanners = new ArrayList<>();
        }

        if (marketBanners != null) {
            marketBanners.clear();
        } else {
            marketBanners = new HashMap<>();
        }

        if (stockCodeBanners != null) {
            stockCodeBanners.clear();
        } else {
            stockCodeBanners = new HashMap<>();
        }
    }

    /**
     * Found only when the ad's target_id equals the enum constant's toString, since
     * processResponse keys home icons by target_id.
     */
    public AdBean getPersonalIconAd() {
        return homeIconBeans.get(AdBubbleId.zixuan_personalIcon.toString());
    }

    public void removePersonalIconAd() {
        homeIconBeans.remove(AdBubbleId.zixuan_personalIcon.toString());
    }

    /**
     * Case-insensitive match against "sh000001". Null or empty input gives false.
     */
    private boolean isShanghaiIndex(String stockCode) {
        if (!TextUtils.isEmpty(stockCode)) {
            return stockCode.toLowerCase().equals("sh000001");
        }
        return false;
    }

    public AdBean getHotStockBean() {
        return hotStockBean;
    }

    public void clearHotStockBean() {
        this.hotStockBean = null;
    }

    /**
     * Combines getStockNewsAd with the ad-time check, so an expired first news ad gives false.
     */
    public boolean hasStockNewsAd(String stockcode) {
        AdBean ad = getStockNewsAd(stockcode);
        if (ad == null) {
            return false;
        }
        return AdUtils.INSTANCE.isInEndAdTime(ad);
    }

    /**
     * Only the first news ad is ever returned, and only for the code isShanghaiIndex accepts.
     */
    public AdBean getStockNewsAd(String stockcode) {
        if (!isShanghaiIndex(stockcode)) {
            return null;
        }

        if (stockDetailNews != null && stockDetailNews.size() > 0) {
            return stockDetailNews.get(0);
        }
        return null;
    }

    public void clearStockNews() {
        if (stockDetailNews != null) {
            stockDetailNews.clear();
        } else {
            stockDetailNews = new ArrayList<>();
        }
    }

    /**
     * Like getStockNewsAd, but for the fund list.
     */
    public AdBean getStockFundAd(String stockcode) {
        if (!isShanghaiIndex(stockcode)) {
            return null;
        }

        if (stockDetailFunds != null && stockDetailFunds.size() > 0) {
            return stockDetailFunds.get(0);
        }
        return null;
    }

    public void clearStockFunds() {
        if (stockDetailFunds != null) {
            stockDetailFunds.clear();
        } else {
            stockDetailFunds = new ArrayList<>();
        }
    }

    /**
     * The listener is removed first so repeated calls never register it twice. An empty or "0"
     * user id defers the request to onMidChanged. The source is kept in requestKey either way.
     */
    public void requestAds(String source) {
        this.requestKey = source;
        MDMG.getBossReportComponent().removeMidChangedListener(this);
        String currentMid = MDMG.getBossReportComponent().getUserId();
        if (TextUtils.isEmpty(currentMid) || "0".equals(currentMid)) {
            MDMG.getBossReportComponent().addMidChangedListener(this);
        } else {
            reportAndRequest(this.requestKey);
        }
    }

    // Sends pending failed reports once, then requests the ads either way.
    private void reportAndRequest(String source) {
        String batchReportStr = null;
        if (!batchReported) {
            batchReportStr = AdReporter.takeFailedReportString();
            // Stays false when nothing was stored, so a later request tries again to take failed
            // reports.
            batchReported = !TextUtils.isEmpty(batchReportStr);
        }
        // Success and failure of the report request both lead to the ad request, so ads never
        // depend on the report getting through.
        if (!TextUtils.isEmpty(batchReportStr)) {

            String url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity/ad.fcgi?action=3&channel=1&batch_report=" + batchReportStr;
            TPReqLoginStruct reqStuct = new TPReqLoginStruct(url);
            TPAsyncCommonRequest request = new TPAsyncCommonRequest();
            request.requestData(reqStuct, AdResponseJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                @Override
                public void commonRequestSuccess(Object response, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    onRequestSuccess((AdResponseJson) response, requestStruct);
                }

                // Plain helper called from commonRequestSuccess, not an override; the report
                // response itself is ignored.
                public void onRequestSuccess(AdResponseJson response, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    requestAdsForKey(source);
                }

                @Override
                public void commonRequestFail(int state, int retcode, String errorMsg, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    requestAdsForKey(source);
                }
            });
        } else {
            requestAdsForKey(source);
        }
    }

    /**
     * Public and direct: it skips the user-id wait and the failed-report step.
     */
    public void requestAdsForKey(String source) {
        AdRequestManager.getInstance().requestAdsWithStat(source, requestTypes);
    }

    public void processResponse(AdResponseJson response) {
        // While the curtain window is suppressed, the curtain ad is replaced by a fixed top banner.
        if (responseState != 1 && PopWindowsManager.getInstance().isSuppressed(WindowType.CURTAIN)) {
            // A missing response is replaced with an empty success so the fixed banner below is
            // still processed.
            if (response == null) {
                response = new AdResponseJson();
                response.retcode = "0";
            }
            if (response.adinfo == null) {
                response.adinfo = new ArrayList<>();
            }

            ArrayList<AdBean> exsitAds = new ArrayList<>(response.adinfo);
            // Only the first curtain ad is removed; the loop breaks after it.
            for (AdBean item : exsitAds) {
                if ("curtain".equals(item.ad_type)) {
                    response.adinfo.remove(item);
                    break;
                }
            }

            // The banner's field values are fixed constants and are not derived from the response.
            AdBean topBanner = new AdBean();
            topBanner.ad_type = "zx_top_banner";
            topBanner.adid = "46411";
            topBanner.imgurl = "https://images.example/resource/images/8722f885cd0e6b59e3c6cd74227b101f.png";
            topBanner.link = "qqstock://WebBrowser?info=%7b%22p_url%22%3a%22https%3a%2f%2factivity.example%2factivity%2fpage%2fappNewcomerSpree%2f%23%2findex%22%2c%22StockWebviewJSBridgeEnabled%22%3atrue%7d";
            topBanner.targetpath = "qqstock://WebBrowser?info=%7b%22p_url%22%3a%22https%3a%2f%2factivity.example%2factivity%2fpage%2fappNewcomerSpree%2f%23%2findex%22%2c%22StockWebviewJSBridgeEnabled%22%3atrue%7d";
            topBanner.report_info = "{\\\"bexposure\\\":\\\"1\\\",\\\"adid\\\":\\\"4641\\\"}";
            topBanner.target = "6";
            topBanner.report_only = "0";
            topBanner.imgB = "https://media.example/hj-mh/2020/03/11/97b6c8e88547ec47d6b2e77e8044519d.png";
            topBanner.imgW = "https://media.example/hj-mh/2021/10/27/fb98070af21a72243cb6f46679dfbe76.png";
            topBanner.btn_pic = "http://www.pictures.example/upload/article/121341/e63d4535671c8a111c53ba568901e7d8.jpg";
            response.adinfo.add(topBanner);
        }

        boolean hasCurtain = false;
        // Only a non-null ad list with retcode "0" replaces the caches. Any other response leaves
        // the old data in place, and responseState moves only from 0 to -1.
        if (response != null && response.adinfo != null && "0".equals(response.retcode)) {
            // Caches are emptied before refilling so ads missing from this response disappear.
            // stockDetailNews, stockDetailFunds, hotStockBean and home icons other than the
            // personal one are not reset here.
            this.bubbleById.clear();
            this.bannerByScene.clear();
            this.popByScene.clear();
            clearStockDetailCaches();
            removePersonalIconAd();
            // Items are processed only when the list is non-empty and its first element is an
            // AdBean.
            if (!response.adinfo.isEmpty() && response.adinfo.get(0) instanceof AdBean) {
                boolean foundGroupTop = false;
                for (AdBean item : response.adinfo) {
                    // Scene and bubble id are resolved once and stored on the item, so later code
                    // compares enums. A null scene or id makes the item unusable for bubbles and
                    // banners.
                    AdScene adScene = AdScene.fromString(item.show_scene);
                    AdBubbleId adBubbleId = AdBubbleId.fromString(item.target_id);
                    item.adBubbleId = adBubbleId;
                    item.adScene = adScene;
                    // A pop_comm ad needs an id, text and a scene. It goes into both the id map
                    // and its scene's queue, in response order.
                    if ("pop_comm".equals(item.ad_type) && item.adBubbleId != null && !TextUtils.isEmpty(item.text) && item.adScene != null) {
                        this.bubbleById.put(adBubbleId, item);

                        ArrayList<AdBean> sceneBubbles = this.popByScene.get(item.adScene);
                        if (sceneBubbles == null) {
                            sceneBubbles = new ArrayList<>();
                            this.popByScene.put(item.adScene, sceneBubbles);
                        }
                        sceneBubbles.add(item);
                    }

                    // zx_top_banner ads are only handed over for image download; nothing here
                    // caches them.
                    if ("zx_top_banner".equals(item.ad_type)) {
                        OpenAccountResourceManager.INSTANCE.downloadImg(item);
                    }

                    // Once an unseen curtain is found, later MY_GROUP_PAGE banners are skipped.
                    // For example, the order [group banner, new curtain, group banner] stores the
                    // first, removes it at the curtain, then skips the second.
                    if ("banner".equals(item.ad_type) && item.adScene != null) {
                        if (!foundGroupTop || item.adScene != AdScene.MY_GROUP_PAGE) {
                            if (!TextUtils.isEmpty(item.text)) {
                                this.bannerByScene.put(item.adScene, item);
                            }
                        }
                    }

                    if ("bottom_func_banner".equals(item.ad_type) && item.adScene != null) {
                        if (!foundGroupTop || item.adScene != AdScene.MY_GROUP_PAGE) {
                            if (!TextUtils.isEmpty(item.text)) {
                                this.bannerByScene.put(item.adScene, item);
                            }
                        }
                    }

                    if ("curtain".equals(item.ad_type)) {

                        // Applies only to a curtain whose preference flag for its adid is false or
                        // missing.
                        if (!PConfigurationCore.sSharedPreferences.getBoolean("PromoteDataKey-" + item.adid, false)) {

                            this.bannerByScene.remove(AdScene.MY_GROUP_PAGE);
                            // Curtain data is passed on only before any successful response, and
                            // hasCurtain is set only then. The group page banner is still dropped
                            // either way.
                            if (responseState != 1) {
                                PromoteData promoteData = new PromoteData();
                                promoteData.mId = item.adid;
                                promoteData.mImgUrl = item.imgurl;
                                promoteData.mTarget = item.link;
                                promoteData.mTargetpath = item.targetpath;
                                promoteData.mReportData = item.report_info;
                                promoteData.mType = item.target;
                                promoteData.mBean = item;
                                // report_only "1" marks the promote data as report-only; any other
                                // value, including null, does not.
                                if ("1".equals(item.report_only)) {
                                    promoteData.mReport_only = true;
                                } else {
                                    promoteData.mReport_only = false;
                                }
                                PromoteDialogJumpUtil.getInstance().setPromoteData(promoteData);
                                hasCurtain = true;
                            }
                            foundGroupTop = true;
                        }
                    }

                    // The else-if chain puts each item into at most one of these five caches.
                    if ("stockdetail_banner".equals(item.ad_type)) {
                        this.stockDetailBanners.add(item);
                        indexStockBanner(item);
                    } else if ("stockdetail_news".equals(item.ad_type)) {
                        this.stockDetailNews.add(item);
                    } else if ("stockdetail_fund".equals(item.ad_type)) {
                        this.stockDetailFunds.add(item);
                    } else if ("home_icon".equals(item.ad_type)) {
                        if (!TextUtils.isEmpty(item.imgurl) && item.imgurl.endsWith("zip")) {
                            this.homeIconBeans.put(item.target_id, item);
                        }
                    } else if ("bankuai_hotstock".equals(item.ad_type)) {
                        this.hotStockBean = item;
                    }
                }
            }

            // While the Level2 expired notice can show, the group page gets no banner.
            if (Level2ExpiredNotice.INSTANCE.canShow()) {
                this.bannerByScene.remove(AdScene.MY_GROUP_PAGE);
            }
            // State is updated before the broadcast, so receivers see responseState 1.
            this.responseState = 1;
            Intent intent = new Intent("YUNYING_DATA_RESPONSE_BROADCAST");
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
        } else if (responseState == 0) {
            responseState = -1;
        }
        // Runs for every response, successful or not. It passes whether curtain data was passed on
        // during this call.
        Level2GroupsExpiredNotice.INSTANCE.adComplete(hasCurtain);

    }

    /**
     * Each market in showMarket maps to the item, and later items overwrite earlier ones. Each
     * code of at least two characters maps to the item and removes its prefix's market entry. For
     * example, markets ["sh"] plus codes ["sh600000"] leave no "sh" entry, so other sh codes fall
     * through to the general banner check.
     */
    private void indexStockBanner(AdBean item) {
        if (item == null) {
            return;
        }

        if (item.showMarket != null) {
            for (int i = 0; i < item.showMarket.size(); i++) {
                marketBanners.put(item.showMarket.get(i), item);
            }
        }

        if (item.showScodes != null) {
            for (int i = 0; i < item.showScodes.size(); i++) {
                String prefix = "";
                // Codes shorter than two characters keep an empty prefix and are skipped entirely.
                if (item.showScodes.get(i).length() >= 2) {
                    prefix = item.showScodes.get(i).substring(0, 2);
                }
                if (prefix != null && prefix.length() > 0) {
                    if (marketBanners != null && marketBanners.containsKey(prefix)) {
                        marketBanners.remove(prefix);
                    }
                    stockCodeBanners.put(item.showScodes.get(i), item);
                }
            }
        }
    }

    /**
     * Reads without removing, so showBanner can still show the same banner afterwards.
     */
    public AdBean getBannerAd(AdScene adScene) {
        return bannerByScene.get(adScene);
    }

    /**
     * Returns true if the activity tracks any item of the scene. Otherwise the answer comes from
     * BannerBubbleUtils.hasBannerForScene, given the pending bubble and banner maps.
     */
    public boolean hasShowingBubble(Activity page, AdScene adScene) {
        if (adScene == null || page == null) {
            return false;
        }

        ArrayList<ShowingBubbleInfo> list = null;
        Map.Entry<WeakReference, ArrayList<ShowingBubbleInfo>> entry = findBubbleEntry(page);
        if (entry != null && entry.getValue() != null) {
            list = entry.getValue();
        }
        if (list != null && !list.isEmpty()) {
            ArrayList<ShowingBubbleInfo> temp = new ArrayList<>(list);
            for (ShowingBubbleInfo item : temp) {
                if (item.adBean != null && item.adBean.adScene == adScene) {
                    return true;
                }
            }
        }

        return BannerBubbleUtils.hasBannerForScene(adScene, bubbleById, bannerByScene);
    }

    /**
     * Ignores empty or "0" ids. On a usable id it unregisters first, so the request runs only once
     * per requestAds call.
     */
    @Override
    public void onMidChanged(String type, String mid) {
        if (!TextUtils.isEmpty(mid) && !"0".equals(mid)) {
            MDMG.getBossReportComponent().removeMidChangedListener(this);
            reportAndRequest(this.requestKey);
        }
    }

    // count tracks pending image loads or remaining visibility retries.
    abstract class CountRunnable implements Runnable {
        /**
         * In showBanner, count is a pending-load counter that posts at zero. In showFloatBubble,
         * it is a retry budget that stops re-posting at zero.
         */
        int count;
        /**
         * Filled by the Glide callbacks in showBanner. A null bitmap is not applied to the
         * BannerComponent.
         */
        Bitmap mBtnImg;
        Bitmap mBgImg;
        Bitmap mCloseImg;
    }
}
