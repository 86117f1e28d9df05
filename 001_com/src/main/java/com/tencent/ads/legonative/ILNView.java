/*
 * Contract for the canvas page view. A host registers listeners for page loading, title buttons,
 * pager state and video state, sets the share and mute options, supplies content as a JSON object
 * or a URL with orientation, and forwards the four activity lifecycle events in order.
 */
package com.tencent.ads.legonative;

import com.tencent.ads.legonative.widget.LNVideoView;

import org.json.JSONObject;

public interface ILNView {
    interface OnPageLoadListener {
        void onPageLoadStart();
        void onPageLoadFinish();
        void onPageLoadFailed();
    }

    interface OnTitleClickListener {
        void onTitleCloseClick();
        void onTitleShareClick(String title, String desc, String link, String logo);
    }

    interface OnPagerStateChangedListener {
        void onPagerScrolling(int top);
        void onPagerScrollToBottom();
        /**
         * pageIndex 0 is the first page; CanvasViewWrapper uses it, with a positive loadDuration,
         * to time the first load.
         */
        void onPagerPageLoadFinish(int pageIndex, long loadDuration);

        /**
         * The url may be empty, and CanvasViewWrapper ignores empty ones.
         */
        void onPagerButtonClick(String url);
    }

    interface OnVideoStateChangedListener {
        void onVideoInit(LNVideoView.VideoInfo videoInfo);
        void onVideoPlaying(LNVideoView.VideoInfo videoInfo);
        void onVideoPause(LNVideoView.VideoInfo videoInfo);
        void onVideoComplete(LNVideoView.VideoInfo videoInfo);
        void onVideoPositionUpdate(LNVideoView.VideoInfo videoInfo);
    }

    void setOnPageLoadListener(OnPageLoadListener listener);
    void setOnTitleClickListener(OnTitleClickListener listener);
    void setOnPagerStateChangedListener(OnPagerStateChangedListener listener);
    void setOnVideoStateChangedListener(OnVideoStateChangedListener listener);

    void setTitleShareVisable(boolean visable);
    void setIsVideoDefaultMute(boolean isMute);
    
    /**
     * Read after each page load so the host can keep the orientation across recreation.
     */
    boolean isVertical();

    void setJson(JSONObject json);
    /**
     * isVertical gives the initial orientation before the JSON at jsonUrl is read.
     */
    void setJsonUrl(String jsonUrl, boolean isVertical);

    //页面生命周期
    void notifyActivityCreate(); // onCreate时执行
    void notifyActivityResume(); // onResume时执行
    void notifyActivityPause(); // onPause时执行
    void notifyActivityDestroy(); // onDestroy时执行
}
