// Stand-in for the Youtu SDK kit's camera surface holder (Youtu face liveness SDK, not available):
// opens the fragment's camera and starts its preview when the surface is there, closes it when gone.
package com.tencent.youtu.sdkkit.uicommon.sufaceholder;

import android.view.SurfaceHolder;

import com.tencent.youtu.sdkkit.uicommon.fragment.BaseFragment;

public class YtCameraSurfaceHolder implements SurfaceHolder.Callback {

    private final BaseFragment fragment;

    public YtCameraSurfaceHolder(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.fragment.openCamera();
        this.fragment.startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.fragment.closeCamera();
    }
}
