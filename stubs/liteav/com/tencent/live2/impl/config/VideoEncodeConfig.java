// Stand-in for the LiteAV SDK (the maker's): one set of encoder settings.
package com.tencent.live2.impl.config;

import com.tencent.live2.V2TXLiveDef;

public class VideoEncodeConfig {
    public final V2TXLiveDef.V2TXLiveVideoResolution videoResolution;
    public final V2TXLiveDef.V2TXLiveVideoResolutionMode videoResolutionMode;
    public int videoBitrate;
    public int minVideoBitrate;
    public int videoFps;
    public int videoGop;
    public int autoAdjustStrategy;

    public VideoEncodeConfig(V2TXLiveDef.V2TXLiveVideoResolution resolution, V2TXLiveDef.V2TXLiveVideoResolutionMode mode) {
        videoResolution = resolution;
        videoResolutionMode = mode;
    }
}
