package com.tencent.rtmp.video;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

/**
 * Takes each frame the green-screen video player decodes. The frame is latched on the render
 * thread; the first valid frame makes the decoding texture the displayed one and turns the green
 * screen on, so the previous picture stays until the new video has a frame to show.
 */
class BeautyFrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    private final BeautyFilter mFilter;

    BeautyFrameAvailableListener(BeautyFilter filter) {
        mFilter = filter;
    }

    @Override
    public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        final BeautyFilter filter = mFilter;
        if (filter.mHandler == null) {
            return;
        }
        filter.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!filter.mPlaying) {
                    return;
                }
                surfaceTexture.updateTexImage();
                if (filter.firstValidFrame) {
                    return;
                }
                filter.firstValidFrame = true;
                if (filter.mGreenScreenTempTexture != filter.mGreenScreenTexture) {
                    if (filter.mGreenScreenTexture != -1) {
                        GLES20.glDeleteTextures(1, new int[]{filter.mGreenScreenTexture}, 0);
                    }
                    filter.mGreenScreenTexture = filter.mGreenScreenTempTexture;
                }
                filter.mTextureType = true;
                filter.mEnableGreenScreen = true;
                if (filter.mBeautyCoreFilter != null) {
                    filter.mBeautyCoreFilter.setMirrorY(false);
                    filter.mBeautyCoreFilter.setScreenMode(true);
                }
            }
        });
    }
}
