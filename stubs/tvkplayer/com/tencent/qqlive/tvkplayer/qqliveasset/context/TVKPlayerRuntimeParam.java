// Stand-in for the TVK player SDK (the maker's): the state of the playback under way: asset, video info,
// positions and the Dolby Vision flag.
package com.tencent.qqlive.tvkplayer.qqliveasset.context;

import com.tencent.qqlive.tvkplayer.api.asset.ITVKAsset;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;

public class TVKPlayerRuntimeParam {
    private ITVKAsset mTVKAsset;
    private TVKNetVideoInfo mNetVideoInfo;
    private long mLastPositionMs;
    private long mSkipEndPositionMs;
    private boolean mIsDolbyVision;

    public ITVKAsset getTVKAsset() {
        return mTVKAsset;
    }

    public void setTVKAsset(ITVKAsset asset) {
        mTVKAsset = asset;
    }

    public TVKNetVideoInfo getNetVideoInfo() {
        return mNetVideoInfo;
    }

    public void setNetVideoInfo(TVKNetVideoInfo netVideoInfo) {
        mNetVideoInfo = netVideoInfo;
    }

    public long getLastPositionMs() {
        return mLastPositionMs;
    }

    public void setLastPositionMs(long lastPositionMs) {
        mLastPositionMs = lastPositionMs;
    }

    public long getSkipEndPositionMs() {
        return mSkipEndPositionMs;
    }

    public void setSkipEndPositionMs(long skipEndPositionMs) {
        mSkipEndPositionMs = skipEndPositionMs;
    }

    public boolean isDolbyVision() {
        return mIsDolbyVision;
    }

    public void setIsDolbyVision(boolean isDolbyVision) {
        mIsDolbyVision = isDolbyVision;
    }
}
