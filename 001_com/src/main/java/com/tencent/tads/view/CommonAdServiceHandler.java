/*
 * Wraps another AdServiceHandler and forwards the interface calls to it, but for the three share
 * calls it can first swap a remote share image for a locally cached file. A share request is
 * stored in shareEntity and passed to launchShare. When the image is not cached yet, a progress
 * bar is shown and the image is loaded, and onReceived later retries launchShare once without
 * waiting again. The fields isRequesting, progressbarShown and shareEntity are shared by
 * preloadShareImage, launchShare, the cancel listener and onReceived, so a preload still in flight
 * makes a share wait for it.
 */
package com.tencent.tads.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.service.ImageLoad;
import com.tencent.ads.service.LoadService;
import com.tencent.ads.utility.ImageCache;
import com.tencent.tads.main.AdServiceHandler;
import com.tencent.tads.main.AdServiceListener;
import com.tencent.tads.main.ICommonLPTitleBar;
import com.tencent.tads.main.SLog;

import java.io.File;

public class CommonAdServiceHandler implements ImageLoad.LoadListener, AdServiceHandler {

    /**
     * Selects which method of the wrapped handler doShare calls for a stored request.
     */
    enum ShareType {
        wxFriend,
        wxCircle,
        sharePanel,
    }

    private static final String TAG = "MraidAdView";

    /**
     * Handler that does the real work; each interface method here ends in a call on it, in some
     * cases posted to the UI thread.
     */
    protected AdServiceHandler adServiceHandler;

    public CommonAdServiceHandler(AdServiceHandler adServiceHandler) {
        this.adServiceHandler = adServiceHandler;
    }

    /**
     * Warms the image cache ahead of time: a non-empty cached file means nothing is loaded.
     * Otherwise the load runs and sets isRequesting, so a share issued meanwhile waits for this
     * load instead of starting a second one.
     */
    public void preloadShareImage(String url) {

        String filename = ImageCache.getImageFileName(url);
        if (checkCachedFile(new File(filename))) {
            SLog.i(TAG, "preload share img cache hint: " + filename);
            return;
        }

        SLog.i(TAG, "preload share img: " + url);

        loadImage(url);

    }

    /**
     * Counts as a hit only a file that exists and has at least one byte. A zero-length file is
     * deleted so that a later check and load start fresh, and a missing file just gives false.
     */
    public boolean checkCachedFile(File file) {
        boolean hit = false;
        if (file.exists()) {
            if (file.length() > 0) {
                hit = true;
            } else {
                SLog.i(TAG, "wrong cachehint img size: ");
                file.delete();
            }
        }
        return hit;
    }

    /**
     * Starts an asynchronous load with this object as listener, so completion arrives in
     * onReceived, which clears isRequesting again.
     */
    protected void loadImage(String url) {

        isRequesting = true;
        ImageLoad il = new ImageLoad(url);
        il.setLoadListener(this);
        LoadService.getInstance().loadImage(il);

    }

    /**
     * The latest share request. Each share call overwrites it, so only the most recent request is
     * retried after an image load; it is cleared when the user cancels the progress bar.
     */
    ShareEntity shareEntity = null;
    /**
     * True from loadImage until onReceived or a cancel.
     */
    boolean isRequesting = false;
    /**
     * True while this class has a progress bar up waiting for an image; onReceived retries a share
     * only when it is set.
     */
    boolean progressbarShown = false;

    /**
     * Holds the arguments of one share call so launchShare can run again with them after the image
     * arrives.
     */
    static class ShareEntity {
        final CommonAdServiceHandler handler;

        Activity activity;
        ShareType type;
        String title;
        String subtitle;
        String articleUrl;
        String imgUrl;
        boolean needRefresh;
        AdServiceListener listener;

        ShareEntity(CommonAdServiceHandler h, ShareType tp) {
            handler = h;
            type = tp;
        }
    }

    @Override
    public void shareToWXFriend(Activity activity, String title, String subtitle,
                                String articleUrl, String imgUrl, AdServiceListener listener) {

        // needRefresh is passed on only for the sharePanel type in doShare, so it is fixed to
        // false here.
        shareEntity = new ShareEntity(this, ShareType.wxFriend);
        shareEntity.activity = activity;
        shareEntity.title = title;
        shareEntity.subtitle = subtitle;
        shareEntity.articleUrl = articleUrl;
        shareEntity.imgUrl = imgUrl;
        shareEntity.needRefresh = false;
        shareEntity.listener = listener;

        // checkHint true allows this first attempt to wait for the image behind a progress bar.
        launchShare(shareEntity, true);
    }

    @Override
    public void shareToWXTimeLine(Activity activity, String title, String subtitle,
                                  String articleUrl, String imgUrl, AdServiceListener listener) {
        shareEntity = new ShareEntity(this, ShareType.wxCircle);
        shareEntity.activity = activity;
        shareEntity.title = title;
        shareEntity.subtitle = subtitle;
        shareEntity.articleUrl = articleUrl;
        shareEntity.imgUrl = imgUrl;
        shareEntity.listener = listener;

        shareEntity.needRefresh = false;

        launchShare(shareEntity, true);
    }

    @Override
    public void showSharePanel(Activity activity, String title, String subtitle, String articleUrl,
                               String imgUrl, boolean needRefresh, AdServiceListener listener) {
        shareEntity = new ShareEntity(this, ShareType.sharePanel);
        shareEntity.activity = activity;
        shareEntity.title = title;
        shareEntity.subtitle = subtitle;
        shareEntity.articleUrl = articleUrl;
        shareEntity.imgUrl = imgUrl;
        shareEntity.needRefresh = needRefresh;
        shareEntity.listener = listener;

        launchShare(shareEntity, true);

    }

    /**
     * Decides where the share image comes from when local images are enabled and imgUrl is
     * non-empty. If no load is running and the cache file is valid, imgUrl becomes the local file
     * path and the share goes out. If checkHint is true, a cancellable progress bar is shown and a
     * load is started or awaited. If checkHint is false (the retry from onReceived), the share
     * goes out with an empty imgUrl. In every other case the request is forwarded unchanged.
     */
    protected void launchShare(final ShareEntity entity, boolean checkHint) {

        if (AppAdConfig.getInstance().useLocalImageForShare() && entity.imgUrl != null && entity.imgUrl.length() > 0) {


            final String filename = ImageCache.getImageFileName(entity.imgUrl);
            File img = new File(filename);
            // While a load is running the cache file is not used, even if it is present, and the
            // request falls through to waiting.
            if (!isRequesting && checkCachedFile(img)/*preloaded and cached OK*/) {
                SLog.i(TAG, "show pannel with share img cache hint: " + entity.imgUrl);
                // The wrapped handler receives the path from ImageCache.getImageFileName instead
                // of the remote URL.
                entity.imgUrl = filename;
                doShare(entity);
            } else if (checkHint) {

                // Set before the bar is shown so that onReceived and the cancel listener can tell
                // this wait is active.
                progressbarShown = true;
                showProgressBar(entity.activity, new AdServiceListener() {
                    @Override
                    public boolean handleShareResponse(ShareAction action, ShareItem item) {
                        // Acts only while progressbarShown is set, so events after the image
                        // arrived or after a cancel are ignored; it returns true for every action.
                        super.handleShareResponse(action, item);
                        if (progressbarShown) {
                            switch (action) {
                                case fetchImgCancel:

                                    // Cancelling stops LoadService and drops the pending request,
                                    // so an onReceived that still arrives shares nothing.
                                    LoadService.getInstance().stop();
                                    SLog.i(TAG, "Progressbar canceld: ");
                                    shareEntity = null;
                                    isRequesting = false;
                                    progressbarShown = false;

                                    break;

                            }
                        }
                        return true;
                    }
                });

                // A preload that is already running is reused: its onReceived will retry this
                // request, so no second load is started.
                if (!isRequesting) {
                    SLog.i(TAG, "Load img without preload: " + entity.imgUrl);
                    loadImage(entity.imgUrl);
                } else {
                    SLog.i(TAG, "waiting for preload finish: " + entity.imgUrl);
                }

            } else {
                //app wants to use localized image, BUT for "not ready" cases, so use an empty image fallback
                entity.imgUrl = "";
                // Reached only from the retry: the load finished but no valid cache file exists,
                // so the share is sent without an image rather than with the remote URL.
                SLog.i(TAG, "Load img with empty image");
                doShare(entity);
            }

        } else {
            doShare(entity);
        }

    }

    /**
     * Dispatches a stored request to the wrapped handler by type. The two direct shares run on the
     * calling thread, while the share panel is posted to the UI thread of the entity's activity.
     */
    protected void doShare(final ShareEntity entity) {


        if (entity != null) {
            switch (entity.type) {
                case wxFriend:
                    adServiceHandler.shareToWXFriend(entity.activity, entity.title, entity.subtitle, entity.articleUrl, entity.imgUrl, entity.listener);
                    break;
                case wxCircle:
                    adServiceHandler.shareToWXTimeLine(entity.activity, entity.title, entity.subtitle, entity.articleUrl, entity.imgUrl, entity.listener);
                    break;
                case sharePanel:
                    entity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (entity != null) {
                                adServiceHandler.showSharePanel(entity.activity, entity.title, entity.subtitle, entity.articleUrl,
                                        entity.imgUrl, entity.needRefresh, entity.listener);
                            }
                        }
                    });
                    break;
            }
        }

    }

    /**
     * Both progress-bar calls are posted to the activity's UI thread, so callers such as
     * onReceived need not be on it.
     */
    @Override
    public void showProgressBar(final Activity activity, final AdServiceListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adServiceHandler.showProgressBar(activity, listener);
            }
        });

    }

    @Override
    public void hideProgressBar(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adServiceHandler.hideProgressBar(activity);
            }
        });
    }

    @Override
    public void pauseActivity(Activity activity) {
        adServiceHandler.pauseActivity(activity);
    }

    @Override
    public void resumeActivity(Activity activity) {
        adServiceHandler.resumeActivity(activity);
    }

    /**
     * The bitmap itself is ignored; the retry checks the cache file again in launchShare.
     */
    @Override
    public void onReceived(Bitmap bitmap) {
        isRequesting = false;
        SLog.i(TAG, "Load img finished");
        // Retries only when a share is waiting behind the progress bar; a plain preload just
        // clears isRequesting.
        if (shareEntity != null && progressbarShown) {


            progressbarShown = false;
            hideProgressBar(shareEntity.activity);
            // checkHint false makes this retry share at once, with the cached file path if it is
            // now valid or an empty image otherwise, and never shows a second progress bar.
            launchShare(shareEntity, false);

        }
    }

    @Override
    public ICommonLPTitleBar customTitleBar(Context context) {
        return adServiceHandler.customTitleBar(context);
    }

    @Override
    public String fetchMid(Context context) {
        return adServiceHandler.fetchMid(context);
    }
}
