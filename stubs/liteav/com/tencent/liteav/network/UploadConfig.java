// Stand-in for the LiteAV SDK (the maker's): the uploader's settings.
package com.tencent.liteav.network;

public class UploadConfig {
    public int videoFps;
    public boolean enableVideo;
    public boolean enableAudio;
    public boolean enableDrop;
    public int dropThreshold;
    public int channelType;
}
