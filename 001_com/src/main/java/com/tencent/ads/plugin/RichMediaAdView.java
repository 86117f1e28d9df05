package com.tencent.ads.plugin;

import com.tencent.ads.js.AdJsCallback;

/**
 * What the rich-media (MRAID) layer asks of the video ad view that hosts it: playback, pings,
 * sharing and the H5 stage callbacks. Implemented by ads.view.AdView.
 */
public interface RichMediaAdView {
    void onRichMediaPageLoaded();

    String getParams();

    float getVideoPlayedProgress();

    void pause();

    void resume();

    void shareToWXFriend(String imgUrl, String content, String url, String title, AdJsCallback jsCallback);

    void shareToWXTimeLine(String imgUrl, String content, String url, String title, AdJsCallback jsCallback);

    void showSharePanel(String videoUrl, String imgUrl, String content, String title, boolean fromIvb, AdJsCallback jsCallback);

    String getUserKey();

    void onH5StageReady();

    void viewMore(String url);

    void removeRichAd();

    void setObjectViewable(int uiNumber, boolean viewable);

    void richMediaViewPing();

    void getUrlsForVids(String[] vids, String callback);

    void onH5SkipAd();

    void cancelSplashAdCountdown();
}
