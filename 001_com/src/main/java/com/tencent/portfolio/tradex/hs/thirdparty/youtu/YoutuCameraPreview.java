/*
 * Camera preview surface that opens the device camera when its surface appears, configures it once
 * the surface size is known, and streams every preview frame to an OnDrawFrameCallback. The
 * surface callbacks set the order: surfaceCreated opens the camera, surfaceChanged sets focus,
 * preview and picture sizes and then starts the frame preview, and surfaceDestroyed stops and
 * releases it. Errors while attaching the display or while focusing are reported through the same
 * callback with a code and a message.
 */
package com.tencent.portfolio.tradex.hs.thirdparty.youtu;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.qmethod.pandoraex.monitor.CameraMonitor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YoutuCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Each preview keeps its own holder.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Null until surfaceCreated and again after surfaceDestroyed. surfaceChanged and
     * startFramePreview use it without a null check, so they rely on surfaceCreated having run
     * first.
     */
    private Camera camera;
    /**
     * Set from the applied parameters in surfaceChanged, and frames that arrive while it is still
     * null are dropped.
     */
    private Camera.Size previewSize;
    private Camera.Size pictureSize;

    private OnDrawFrameCallback drawFrameCallback;

    public interface OnDrawFrameCallback {

        void onFrame(byte[] data, int width, int height);

        void onError(String errorCode, String errorInfo);
    }

    public YoutuCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera opens only once per surface life. If attaching the display fails, the camera
        // stays open and the error is reported as 13103.
        if (camera == null) {
            camera = CameraMonitor.open();
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
                if (drawFrameCallback != null) {
                    drawFrameCallback.onError("13103", "优图初始化相机异常");
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        // The preview uses 1280x720 when supported; previewSize is read back from the parameters so
        // frames report the size actually set.
        for (Camera.Size s : parameters.getSupportedPreviewSizes()) {
            if (s.width == 1280 && s.height == 720) {
                parameters.setPreviewSize(1280, 720);
                break;
            }
        }
        // The picture size is the largest area the camera lists, chosen by pickLargestSize.
        Camera.Size pictureSize = pickLargestSize(parameters.getSupportedPictureSizes());
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        previewSize = parameters.getPreviewSize();
        this.pictureSize = parameters.getPictureSize();
        camera.setParameters(parameters);
        // The display is rotated 90 degrees, but the frame bytes given to onFrame are not rotated
        // and keep previewSize's width and height.
        camera.setDisplayOrientation(90);
        startFramePreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopFramePreview();
        if (camera != null) {
            stopFramePreview();
            // Releasing ends access to the camera, and clearing the field lets the next
            // surfaceCreated open it again.
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    public void setOnDrawFrameCallback(OnDrawFrameCallback frameCallback) {
        this.drawFrameCallback = frameCallback;
    }

    /**
     * Installs the per-frame callback and then starts the preview. The callback passes the raw
     * preview buffer with the size chosen in surfaceChanged.
     */
    public void startFramePreview() {
        camera.setPreviewCallback(
                new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera camera) {
                        if (previewSize == null) {
                            return;
                        }
                        if (drawFrameCallback != null) {
                            drawFrameCallback.onFrame(data, previewSize.width, previewSize.height);
                        }
                    }
                }
        );
        camera.startPreview();
    }

    /**
     * Does nothing when no camera is open. Clearing the callback before stopping means no further
     * frames reach onFrame.
     */
    public void stopFramePreview() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }


    /**
     * Switches to single-shot auto focus on one area weighted 800, set only when the device
     * supports focus areas. Camera.Area expects the rectangle in the camera's -1000..1000
     * coordinate space and a weight from 1 to 1000. The mode stays AUTO until surfaceChanged sets
     * continuous focus again. A failure to apply the parameters or to start focusing is reported
     * as 13104.
     */
    public void setFocusArea(Rect touchRect) {
        if (camera == null)
            return;
        Camera.Parameters cameraParm = camera.getParameters();
        cameraParm.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        if (cameraParm.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            focusAreas.add(new Camera.Area(touchRect, 800));
            cameraParm.setFocusAreas(focusAreas);
        }
        try {
            camera.setParameters(cameraParm);
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera currentCamera) {

                }
            });
        } catch (Exception e) {
            if (drawFrameCallback != null) {
                drawFrameCallback.onError("13104", "优图相机录制兼容异常");
            }
        }
    }

    /**
     * Returns the size with the most pixels, keeping the earliest one on ties. For example,
     * 4000x3000 (12,000,000) beats 1920x1080 (2,073,600). The list must not be empty, since get(0)
     * is read first.
     */
    private Camera.Size pickLargestSize(List<Camera.Size> sizes) {
        Camera.Size maxSize = sizes.get(0);
        int maxNum = maxSize.width * maxSize.height;
        for (Camera.Size s : sizes) {
            int num = s.width * s.height;
            if (num > maxNum) {
                maxNum = num;
                maxSize = s;
            }
        }
        return maxSize;
    }

}
