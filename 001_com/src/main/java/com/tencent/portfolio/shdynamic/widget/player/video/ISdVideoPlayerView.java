/*
 * Declares the callbacks a player view exposes to its presenter: full-screen switching, Hippy
 * events to the front end, messages, prepare completion and hiding.
 */
package com.tencent.portfolio.shdynamic.widget.player.video;

import com.tencent.mtt.hippy.common.HippyMap;

interface ISdVideoPlayerView {
    void switchToFullScreen(boolean isFullScreen, boolean addViewInWindow);

    void sendHippyEventToFront(String key, HippyMap params);

    void postMessage(int what, String message);

    void onMediaPlayerPrepareComplete();

    void hideVideoView();
}
