// Stand-in for the TVK player SDK (the maker's): what the device can play. The stand-in engine decodes
// nothing, so no high-quality video, audio effect or DRM is supported and every codec level is 0.
package com.tencent.qqlive.tvkplayer.capability;

public class TVKCapabilityMgr {
    private static final TVKCapabilityMgr INSTANCE = new TVKCapabilityMgr();

    public static TVKCapabilityMgr getInstance() {
        return INSTANCE;
    }

    public boolean isSupportHighQualityVideo(int type, boolean enable) {
        return false;
    }

    public boolean isSupportAudioEffect(int type, boolean enable) {
        return false;
    }

    public boolean isSupportDrm(int drmType, boolean enable) {
        return false;
    }

    public boolean isSupportDolbyVisionSoftRender() {
        return false;
    }

    public int getVideoCodecCgiLevel(int codecType) {
        return 0;
    }

    public int convertPlayerLevelToCgiLevelForHevc(int playerLevel) {
        return 0;
    }
}
