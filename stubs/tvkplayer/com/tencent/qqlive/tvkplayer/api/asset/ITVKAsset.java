// Stand-in for the TVK player SDK (the maker's): a playable asset: on demand or live.
package com.tencent.qqlive.tvkplayer.api.asset;

public interface ITVKAsset {
    boolean isLive();
}
