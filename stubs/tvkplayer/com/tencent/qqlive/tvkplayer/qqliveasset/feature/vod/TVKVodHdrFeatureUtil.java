// Stand-in for the TVK player SDK (the maker's): whether the video view can show HDR. The stand-in's view
// renders nothing, so it shows no HDR.
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod;

import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

public class TVKVodHdrFeatureUtil {
    public static boolean doesViewSupportHdr(ITVKFeatureParamGroup paramGroup) {
        return false;
    }
}
