/*
 * Hosts a canvas ad page inside an Activity: it builds an LNView, forwards the activity lifecycle
 * to it, and gathers exposure statistics in an AdCanvasMonitor. The setters must run before
 * onCreate, because onCreate copies oid, soid, adtype, url, mute and share flags into the monitor
 * and the view. The view's listeners then record four things into the shared monitor and
 * videoItemMap: the furthest bottom scrolled to, the first-page load time, and per-video progress.
 * They also forward scroll-to-bottom, button, share and close events to the outer
 * CanvasViewListener. On a close click or onDestroy, handlerReportBeforeClose turns the collected
 * data into JSON and posts it to the configured monitor URL.
 */
package com.tencent.ads.canvasad;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.adcore.report.AdCoreReportEvent;
import com.tencent.adcore.report.AdCoreReporter;
import com.tencent.adcore.utility.SLog;
import com.tencent.ads.canvasad.service.AdCanvasConfig;
import com.tencent.ads.legonative.ILNView;
import com.tencent.ads.legonative.LNView;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;
import com.tencent.ads.legonative.widget.LNVideoView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CanvasViewWrapper {
    private static final String TAG = CanvasViewWrapper.class.getSimpleName();

    public static final String ACTID_TYPE_CANVAS_SCROLL_TO_BOTTOM = "1000001";
    public static final String ACTID_TYPE_CANVAS_CLICK_URL = "1000002";

    private Activity host;

    // 曝光数据
    private AdCanvasMonitor canvasStat = new AdCanvasMonitor();
    private String oid;
    private String soid;
    private String adtype;
    private boolean isVertical;
    /**
     * Makes the scroll-to-bottom ping go out at most once for this wrapper.
     */
    private boolean isPingedScrollToBottom;
    private boolean isVideoDefaultMute;
    private boolean isTitleShareVisable;

    /**
     * Set in onCreate and used as the base for both the first-page load time and the stay
     * duration.
     */
    private long startTime;
    private String url;
    private LNView lnView;

    // 视频信息的列表集合,item由viedoId作为key，用于临时存储视频播放过程中的数据
    private Map<String, AdCanvasMonitor.VideoItem> videoItemMap = new HashMap<String, AdCanvasMonitor.VideoItem>();

    /**
     * host is used in onCreate and cleared in onDestroy, so a wrapper serves one activity
     * lifetime.
     */
    public CanvasViewWrapper(Activity host) {
        this.host = host;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setSoid(String soid) {
        this.soid = soid;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public void setVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoDefaultMute(boolean isVideoDefaultMute) {
        this.isVideoDefaultMute = isVideoDefaultMute;
    }

    /**
     * Unlike oid, soid and adtype, which are copied into the monitor only in onCreate, user data
     * goes to the monitor at once.
     */
    public void setUserData(String userData) {
        canvasStat.setData(userData);
    }

    public void setTitleShareVisable(boolean isTitleShareVisable) {
        this.isTitleShareVisable = isTitleShareVisable;
    }

    /**
     * May stay null; every call through it is guarded.
     */
    private CanvasViewListener listener;

    public void setListener(CanvasViewListener listener) {
        this.listener = listener;
    }

    /**
     * Expects every setter and setListener to have been called already, since their values are
     * read here only once.
     */
    public void onCreate(Bundle savedInstanceState) {
        // 1. 配置稍后上报的公共参数
        canvasStat.setOid(oid);
        canvasStat.setSoid(soid);
        canvasStat.setAdtype(adtype);
        // Starts the viewed height at one screen; onPagerScrolling raises it as the user scrolls.
        canvasStat.setViewHeight(Utils.deviceHeight());
        // A value of -1 stays in the report unless the first page finishes loading with a positive
        // duration.
        canvasStat.setLoadDuration(-1); // 默认为-1

        // 2. 恢复页面是否横竖屏信息
        if (savedInstanceState != null) {
            // In both branches this replaces any value given to setVertical; a saved state wins
            // over the intent extra, which defaults to vertical.
            isVertical = savedInstanceState.getBoolean("isVertical");
        } else {
            isVertical = host.getIntent().getBooleanExtra("isVertical", true);
        }
        // The report flag is 0 for vertical and 1 for landscape.
        canvasStat.setIsLandScape(isVertical ? 0 : 1);

        // 3. 创建LegoView,处理页面的展示
        lnView = new LNView(host);

        // 4. 配置LegoView相关信息
        lnView.setIsVideoDefaultMute(isVideoDefaultMute);
        lnView.setTitleShareVisable(isTitleShareVisable);
        lnView.setOnTitleClickListener(titleClickListener);
        lnView.setOnPagerStateChangedListener(pagerStateChangedListener);
        lnView.setOnVideoStateChangedListener(videoStateChangedListener);
        lnView.setJsonUrl(url, isVertical);

        // 5. 显示画布广告,并通知画布广告页面要加载了
        host.setContentView(lnView);
        // Taken after setContentView, so load and stay times are measured from when the view is
        // shown.
        startTime = System.currentTimeMillis();
        lnView.notifyActivityCreate();
    }

    /**
     * isVertical may have been refreshed from the view in onPagerPageLoadFinish, and onCreate
     * reads it back from this bundle after recreation.
     */
    public void onSaveInstanceState(Bundle outState) {
        SLog.d(TAG, "onSaveInstanceState");
        // 保存横竖屏信息
        outState.putBoolean("isVertical", isVertical);
    }

    public void onResume() {
        SLog.d(TAG, "onResume");
        lnView.notifyActivityResume();

    }

    public void onPause() {
        SLog.d(TAG, "onPause");
        lnView.notifyActivityPause();
    }

    public void onDestroy() {
        SLog.d(TAG, "onDestroy");
        // Reporting happens before the view is told to destroy, while the collected data is still
        // in place.
        handlerReportBeforeClose();
        lnView.notifyActivityDestroy();
        host = null;
    }

    private ILNView.OnPagerStateChangedListener pagerStateChangedListener = new ILNView.OnPagerStateChangedListener() {

        @Override
        public void onPagerScrolling(int top) {
            // The visible bottom is top plus the screen extent along the scroll axis; for example,
            // top 1200 with a 1920 px tall vertical screen gives 3120, which is kept only if
            // larger than the stored height.
            int bottom = top + (isVertical ? Utils.deviceHeight() : Utils.deviceWidth());
            if (bottom > canvasStat.getViewHeight()) {
                canvasStat.setViewHeight(bottom);
            }
        }

        @Override
        public void onPagerScrollToBottom() {
            if (!isPingedScrollToBottom) {
                if (listener != null) {
                    listener.doMindPing(ACTID_TYPE_CANVAS_SCROLL_TO_BOTTOM);
                }
                isPingedScrollToBottom = true;
            }
        }

        @Override
        public void onPagerPageLoadFinish(int pageIndex, long loadDuration) {
            Log.d(TAG, "onPagerPageLoadFinish -> index:" + pageIndex
                    + ", cost:" + loadDuration + "ms");
            // Only the first page with a positive duration counts, and the stored value is the
            // wall time since startTime, not loadDuration: startTime 10000 and now 10800 record
            // 800 even if loadDuration is 300.
            if (pageIndex == 0 && loadDuration > 0) {
                canvasStat.setLoadDuration(System.currentTimeMillis() - startTime);
            }
            // Keeps the orientation in step with the loaded page so onSaveInstanceState saves the
            // real one.
            isVertical = lnView.isVertical();
        }

        @Override
        public void onPagerButtonClick(String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The click ping is sent only when the listener reports that it handled the jump.
            if (listener != null && listener.doJumpNormalLandingPage(url)) {
                listener.doMindPing(ACTID_TYPE_CANVAS_CLICK_URL);
            }
        }
    };

    /**
     * All five video events go through the same update, so each one just refreshes the stored item
     * for that video.
     */
    private ILNView.OnVideoStateChangedListener videoStateChangedListener = new ILNView.OnVideoStateChangedListener() {

        @Override
        public void onVideoInit(LNVideoView.VideoInfo videoInfo) {
            handlerVideoInfo(videoInfo);
        }

        @Override
        public void onVideoPlaying(LNVideoView.VideoInfo videoInfo) {
            handlerVideoInfo(videoInfo);
        }

        @Override
        public void onVideoPause(LNVideoView.VideoInfo videoInfo) {
            handlerVideoInfo(videoInfo);
        }

        @Override
        public void onVideoComplete(LNVideoView.VideoInfo videoInfo) {
            handlerVideoInfo(videoInfo);
        }

        @Override
        public void onVideoPositionUpdate(LNVideoView.VideoInfo videoInfo) {
            handlerVideoInfo(videoInfo);
        }

    };

    private ILNView.OnTitleClickListener titleClickListener= new ILNView.OnTitleClickListener() {

        @Override
        public void onTitleShareClick(String title, String desc, String link, String iconUrl) {
            Log.d(TAG, "onTitleShareClick");
            // Title, icon and link must be non-empty, while desc may be empty; if appendShareUrl
            // fails and returns null, nothing is shared.
            if (!TextUtils.isEmpty(title)
                    && !TextUtils.isEmpty(iconUrl)
                    && !TextUtils.isEmpty(link)) {
                String shareLink = appendShareUrl(link);
                if (TextUtils.isEmpty(shareLink) == false) {
                    if (listener != null) {
                        listener.doShare(title, desc, shareLink, iconUrl);
                    }
                }
            }
        }

        @Override
        public void onTitleCloseClick() {
            Log.d(TAG, "onTitleCloseClick");
            // Reports before asking the host to close; a later onDestroy calls the same method
            // again, and the monitor's report flag blocks a second send.
            handlerReportBeforeClose();
            if (listener != null) {
                listener.doClose();
            }
        }
    };

    /**
     * 回调接口，用于向外部提供一些接口和数据访问
     *
     */
    public interface CanvasViewListener {

        /**
         * canvasView通知SDK关闭画布
         */
        void doClose();

        /***
         * canvasView通知SDK 跳普通链接
         */
        boolean doJumpNormalLandingPage(String url);

        /***
         * canvasView通知SDK 上报关心的事件
         */
        void doMonitorPing(String url);

        /***
         * canvasView通知SDK 上报关心的事件
         *
         * @param actId:
         *            上报的事件ID
         */
        void doMindPing(String actId);

        /***
         * canvasView通知SDK 进行分享
         *
         */
        void doShare(String title, String desc, String link, String iconUrl);

    }

    /**
     * The stay duration and video list are set before the already-reported check, then a true
     * result from getAndSetIsReport ends the method without building or sending JSON.
     */
    private void handlerReportBeforeClose() {
        Log.d(TAG, "handlerDp3DataBeforeClose");
        long duration = System.currentTimeMillis() - startTime;   // 毫秒

        // 计算停留时间
        canvasStat.setStayDuration(duration);

        // 设置videoList
        for (AdCanvasMonitor.VideoItem item : videoItemMap.values()) {
            canvasStat.addVideoItem(item);
        }

        // 判断是否已经上报过，防止销毁时重复上报
        boolean isReport = canvasStat.getAndSetIsReport(true);
        if (isReport) {
            return;
        }

        JSONObject json = canvasStat.toJsonObject();
        // No JSON means nothing is sent, though the report flag has already been set.
        if (json == null) {
            return;
        }

        // Falls back to the built-in DP3 address when the config has no instantMonitorUrl.
        String url = AdCanvasConfig.getInstance().getInstantMonitorUrl();
        // 上报SDK自定义的监控数据首先通过DP3来上报
        AdCoreReportEvent event = new AdCoreReportEvent(url);
        event.body = json.toString();

        AdCoreReporter.getInstance().reportEventNow(event);
    }

    /**
     * Adds chid=0 and the encoded ids to the link, adding "?" if the link has none: "a/b" with oid
     * 1, soid 2, adtype 3 becomes "a/b?&chid=0&oid=1&soid=2&adtype=3". Any throw, such as encoding
     * a null id, returns null.
     */
    private String appendShareUrl(String link) {
        String shareUrl = null;
        try {
            StringBuilder builder = new StringBuilder(link);
            if (link.contains("?") == false) {
                builder.append("?");
            }
            builder.append("&chid=").append(0);
            builder.append("&oid=").append(encode(oid));
            builder.append("&soid=").append(encode(soid));
            builder.append("&adtype=").append(encode(adtype));
            shareUrl = builder.toString();
        } catch (Throwable t) {

        }

        return shareUrl;
    }

    /**
     * Form-style UTF-8 encoding, so a space becomes "+".
     */
    private String encode(String str) throws Throwable {
        return URLEncoder.encode(str, "UTF-8");
    }

    /**
     * HandlerVideoInfo: canvasView通知SDK上报关心的视频行为
     *
     */
    private void handlerVideoInfo(Object obj) {
        // A null value also fails instanceof and is ignored.
        if (obj instanceof LNVideoView.VideoInfo == false) {
            return;
        }
        LNVideoView.VideoInfo videoInfo = (LNVideoView.VideoInfo) obj;
        SLog.d(TAG, "handlerVideoInfo -> videoId:" + videoInfo.videoId
                + ", videoType:" + videoInfo.videoType
                + ", currentPosition:" + videoInfo.currentPosition + "， videoUrl:" + videoInfo.videoUrl);
        // The videoId is the map key, so events without one are dropped.
        if (TextUtils.isEmpty(videoInfo.videoId)) {
            return;
        }

        // 更新视频信息集合中当前id所代表的视频展现的信息
        AdCanvasMonitor.VideoItem item = videoItemMap.get(videoInfo.videoId);
        if (item == null) {
            item = new AdCanvasMonitor.VideoItem();
            videoItemMap.put(videoInfo.videoId, item);
        }

        item.setVideoId(videoInfo.videoId);

        String type = videoInfo.videoType;
        // videoType: long - 长视频    short - 短视频
        if (TextUtils.isEmpty(type) == false) {
            // "short" maps to 0 and any other non-empty type to 1; an empty type keeps the earlier
            // value.
            item.setVideoType("short".equals(type) ? 0 : 1);
        }
        int currentPosition = videoInfo.currentPosition;
        // The furthest position only grows: seeking back from 30000 to 5000 keeps 30000.
        if (currentPosition > item.getVideoMaxViewed()) {
            item.setVideoMaxViewed(currentPosition);
        }

        // Duration and load are overwritten with the latest event's values.
        item.setVideoDuration(videoInfo.videoDuration);
        item.setVideoLoad(videoInfo.videoLoad);
    }
}
