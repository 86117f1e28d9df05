/*
 * Holds the video view settings for a seamless or jump scene: whether to use a TextureView, the
 * view's layout params, and an xyAxis value that stays 0 unless it is set.
 */
package com.tencent.superplayer.seamless.ipc;

import android.view.ViewGroup;

/**
 * 无缝/跳一层的VideoView参数设置
 */
public class SPIpcSeamlessViewConfig {
    public boolean useTextureView;
    public android.view.ViewGroup.LayoutParams params;
    public int xyAxis = 0;

    public SPIpcSeamlessViewConfig(boolean useTextureView, android.view.ViewGroup.LayoutParams params) {
        this.useTextureView = useTextureView;
        this.params = params;
    }
}
