// Stand-in for the TVK player SDK (the maker's): a simulated live stream: an on-demand video played as live.
package com.tencent.qqlive.tvkplayer.api.asset;

public class TVKOnlineSimulatedLiveAsset implements ITVKAsset {
    private final String mVid;

    public TVKOnlineSimulatedLiveAsset(String vid) {
        mVid = vid;
    }

    public String getVid() {
        return mVid;
    }

    @Override
    public boolean isLive() {
        return false;
    }
}
