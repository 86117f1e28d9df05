// Stand-in for the TVK player SDK (the maker's): asset kind checks.
package com.tencent.qqlive.tvkplayer.api.asset;

public class TVKAssetUtils {
    public static boolean isVodAsset(ITVKAsset asset) {
        return asset != null && !asset.isLive();
    }

    public static boolean isLiveAsset(ITVKAsset asset) {
        return asset != null && asset.isLive();
    }
}
