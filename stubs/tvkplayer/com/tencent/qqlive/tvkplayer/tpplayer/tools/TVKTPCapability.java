// Stand-in for the TVK player SDK (the maker's): the Thumb player's decoding limits. The stand-in engine
// decodes nothing: no frame rate, no Dolby audio, no own player for live streams.
package com.tencent.qqlive.tvkplayer.tpplayer.tools;

public class TVKTPCapability {
    public static int getMaxFrameRate(int codecType) {
        return 0;
    }

    public static boolean isSupportDolbyAudio() {
        return false;
    }

    public static boolean isSelfPlayerAvailableForLive() {
        return false;
    }
}
