// Stand-in for the TVK player SDK (the maker's): what the app asks to play: the asset and its config entries.
package com.tencent.qqlive.tvkplayer.api;

import com.tencent.qqlive.tvkplayer.api.asset.ITVKAsset;

import java.util.HashMap;
import java.util.Map;

public class TVKPlayerVideoInfo {
    private final ITVKAsset mAsset;
    private final Map<String, String> mConfigMap = new HashMap<>();

    public TVKPlayerVideoInfo(ITVKAsset asset) {
        mAsset = asset;
    }

    public ITVKAsset getAsset() {
        return mAsset;
    }

    public void addConfigMap(String key, String value) {
        mConfigMap.put(key, value);
    }

    public String getConfigMapValue(String key, String defValue) {
        String value = mConfigMap.get(key);
        return value == null ? defValue : value;
    }
}
