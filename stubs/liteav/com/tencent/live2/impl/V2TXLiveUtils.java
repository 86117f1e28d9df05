// Stand-in for the LiteAV SDK (the maker's): turns the API's resolution into the pusher's preset (see
// PusherConfig: preset / 2 is the resolution, odd = portrait).
package com.tencent.live2.impl;

import com.tencent.live2.V2TXLiveDef;

public class V2TXLiveUtils {
    public static int toResolutionPreset(V2TXLiveDef.V2TXLiveVideoResolution resolution,
                                         V2TXLiveDef.V2TXLiveVideoResolutionMode mode, boolean unused) {
        boolean portrait = mode == V2TXLiveDef.V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModePortrait;
        return resolution.ordinal() * 2 + (portrait ? 1 : 0);
    }

    public static int toVideoResolution(int preset) {
        return preset;
    }
}
