// Stand-in for the TVK player SDK (the maker's): what one video-info request is made from.
package com.tencent.qqlive.tvkplayer.vinfo.api;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;

public class TVKCGIRequestParam {
    private final TVKPlayerVideoInfo mVideoInfo;
    private final int mStreamFormatId;
    private final int mRequestSource;

    public TVKCGIRequestParam(TVKPlayerVideoInfo videoInfo, int streamFormatId, int requestSource) {
        mVideoInfo = videoInfo;
        mStreamFormatId = streamFormatId;
        mRequestSource = requestSource;
    }

    public TVKPlayerVideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public int getStreamFormatId() {
        return mStreamFormatId;
    }

    public int getRequestSource() {
        return mRequestSource;
    }
}
