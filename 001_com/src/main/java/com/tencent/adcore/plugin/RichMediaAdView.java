/*
 * Declares the host operations a rich-media ad view receives through its constructor or
 * setRichMediaAdView: countdown control, landing page and canvas opening, playback state,
 * visibility, click and view pings, and a vid lookup that names a callback.
 */
package com.tencent.adcore.plugin;

public interface RichMediaAdView {
    void cancelSplashAdCountdown();

    void closeLandingPage();

    String getParams();

    int getPlayedPosition();

    float getVolume();

    String getUserKey();

    void hideRichAd();

    void openCanvasAd(String params);

    void pause();

    void removeRichAd();

    void richMediaClickPing(boolean clickFlag);

    void richMediaViewPing();

    void resume();

    void setMuted(boolean muted);

    void setObjectViewable(int objectId, boolean viewable);

    void showRichAd();

    void startSplashAdCountdown(int countdown);

    void viewMore(String url);

    void getUrlsForVids(String[] vids, String callBack);
}
