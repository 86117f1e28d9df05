// Stand-in for the LiteAV SDK (the maker's): the pusher's settings. Resolution presets: preset / 2 is
// the V2TXLiveVideoResolution in order, an odd preset is the portrait size.
package com.tencent.liteav;

import android.graphics.Bitmap;

import com.tencent.live2.V2TXLiveDef;

public class PusherConfig {
    public static class Resolution {
        public final int width;
        public final int height;

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public Bitmap pauseImage;
    public int pauseFlag;
    public int audioSampleRate = 48000;
    public int audioChannels = 1;
    public int videoResolution = 2 * V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution960x540.ordinal();
    public int videoWidth = 960;
    public int videoHeight = 540;
    public int videoFps = 15;
    public int videoGop = 3;
    public int videoBitrate;
    public int minVideoBitrate;
    public int maxVideoBitrate;
    public boolean autoAdjustBitrate;
    public int autoAdjustStrategy = -1;
    public int sendStrategy;
    public int sendStrategyOption;
    public int featureFlags;
    public boolean alternateUploadMode;
    public int retryInterval = 3;
    public int retryTimes = 3;
    public int uploadOption;
    public int uploadExtraOption;

    public static Resolution getResolutionSize(int preset) {
        V2TXLiveDef.V2TXLiveVideoResolution[] all = V2TXLiveDef.V2TXLiveVideoResolution.values();
        V2TXLiveDef.V2TXLiveVideoResolution resolution = all[Math.max(0, Math.min(preset / 2, all.length - 1))];
        return preset % 2 == 1 ? new Resolution(resolution.height, resolution.width)
                : new Resolution(resolution.width, resolution.height);
    }
}
