// Stand-in for the TVK player SDK (the maker's): a feature of the video-info request.
package com.tencent.qqlive.tvkplayer.vinfo.api.feature;

public interface ITVKFeatureBase {
    /** A parameter a feature keeps between requests (found again by its class). */
    interface ITVKFeatureParam {
    }
}
