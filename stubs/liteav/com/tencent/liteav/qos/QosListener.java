// Stand-in for the LiteAV SDK (the maker's): receives the QoS module's encoder changes.
package com.tencent.liteav.qos;

public interface QosListener {
    void onEncoderParamsChanged(int bitrate, int videoWidth, int videoHeight);

    void onDropEnable(boolean enable);
}
