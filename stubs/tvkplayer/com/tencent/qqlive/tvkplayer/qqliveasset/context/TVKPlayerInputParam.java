// Stand-in for the TVK player SDK (the maker's): what the app handed to the player for this playback.
package com.tencent.qqlive.tvkplayer.qqliveasset.context;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;

public class TVKPlayerInputParam {
    private TVKPlayerVideoInfo mPlayerVideoInfo;

    public TVKPlayerVideoInfo getPlayerVideoInfo() {
        return mPlayerVideoInfo;
    }

    public void setPlayerVideoInfo(TVKPlayerVideoInfo playerVideoInfo) {
        mPlayerVideoInfo = playerVideoInfo;
    }
}
