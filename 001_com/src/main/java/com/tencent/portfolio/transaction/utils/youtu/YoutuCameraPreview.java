/*
 * Shows a live camera preview on a surface and passes each preview frame, with its width and
 * height, to a registered callback. The view registers itself for surface events. Creation opens
 * the camera and binds it to the holder; a size change sets focus, preview size and picture size,
 * then starts the preview; destruction stops the preview and releases the camera. focusArea and
 * internalTakePicture act on the open camera, and taking a picture also relies on surfaceChanged
 * having recorded the picture size.
 */
package com.tencent.portfolio.transaction.utils.youtu;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YoutuCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Each preview keeps its own holder, so surfaceCreated binds the camera to this view's holder.
     */
    private SurfaceHolder holder;
    /**
     * Null until the surface is created, and null again after it is destroyed.
     */
    private Camera mCamera;
    private OnDrawFrameCallback mOnDrawFrameCallback;
    /**
     * Recorded in surfaceChanged and reported with each captured picture.
     */
    private Camera.Size pictureSize;
    /**
     * Recorded in surfaceChanged; preview frames are not forwarded while it is still null.
     */
    private Camera.Size previewSize;

    public interface OnDrawFrameCallback {
        void call(byte[] data, int width, int height);
    }

    public interface PictureCallbackWrapper {
        void takePicture(byte[] data, int width, int height);
    }

    public YoutuCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Opens a camera only when none is held, so a repeated creation keeps the existing one. A
        // failure to bind the display is only printed, and the camera stays open.
        if (this.mCamera == null) {
            this.mCamera = Camera.open();
            try {
                this.mCamera.setPreviewDisplay(holder);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Assumes surfaceCreated already opened the camera, otherwise this throws a
        // NullPointerException. 1280x720 is requested only when the device lists it as a
        // preview size.
        Camera.Parameters parameters = this.mCamera.getParameters();
        parameters.setFocusMode("continuous-picture");
        for (Camera.Size s : parameters.getSupportedPreviewSizes()) {
            if (s.width == 1280 && s.height == 720) {
                parameters.setPreviewSize(1280, 720);
                break;
            }
        }
        Camera.Size size = getBestSupportedSize(parameters.getSupportedPictureSizes());
        parameters.setPictureSize(size.width, size.height);
        this.previewSize = parameters.getPreviewSize();
        this.pictureSize = parameters.getPictureSize();
        this.mCamera.setParameters(parameters);
        // Rotates only the on-screen preview; the frames passed to the callback keep the preview
        // width and height recorded above.
        this.mCamera.setDisplayOrientation(90);
        startPreview();
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        stopPreview();
        if (this.mCamera != null) {
            stopPreview();
            this.mCamera.lock();
            this.mCamera.release();
            this.mCamera = null;
        }
    }

    public void setOnDrawFrameCallback(OnDrawFrameCallback onDrawFrameCallback) {
        this.mOnDrawFrameCallback = onDrawFrameCallback;
    }

    /**
     * Requires an open camera. The frame callback reads previewSize on each frame, so frames are
     * reported with the size set by the last surfaceChanged.
     */
    public void startPreview() {
        this.mCamera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override // android.hardware.Camera.PreviewCallback
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (YoutuCameraPreview.this.previewSize == null) {
                    return;
                }
                if (YoutuCameraPreview.this.mOnDrawFrameCallback != null) {
                    YoutuCameraPreview.this.mOnDrawFrameCallback.call(data, YoutuCameraPreview.this.previewSize.width, YoutuCameraPreview.this.previewSize.height);
                }
            }
        });
        this.mCamera.startPreview();
    }

    /**
     * The preview callback is removed before stopping, so no further frames reach the frame
     * callback.
     */
    public void stopPreview() {
        Camera camera = this.mCamera;
        if (camera != null) {
            camera.setPreviewCallback(null);
            this.mCamera.stopPreview();
        }
    }

    /**
     * Switches the camera to single auto focus. Where the device supports focus areas, it focuses
     * on the given rectangle with weight 800, on the camera's weight scale of 1 to 1000. Does
     * nothing without a camera. Any failure in setting parameters or starting auto focus is
     * ignored, and the focus result is not used.
     */
    public void focusArea(Rect area) {
        if (this.mCamera == null) {
            return;
        }
        Camera.Parameters params = this.mCamera.getParameters();
        params.setFocusMode("auto");
        if (params.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> areas = new ArrayList<>();
            areas.add(new Camera.Area(area, 800));
            params.setFocusAreas(areas);
        }
        try {
            this.mCamera.setParameters(params);
            Camera camera = this.mCamera;
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override // android.hardware.Camera.AutoFocusCallback
                public void onAutoFocus(boolean success, Camera camera2) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Needs an open camera and a completed surfaceChanged, because the result is reported with
     * pictureSize. The callback may be null, in which case the captured data is discarded.
     */
    public void internalTakePicture(final PictureCallbackWrapper callback) {
        this.mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override // android.hardware.Camera.PictureCallback
            public void onPictureTaken(byte[] data, Camera camera) {
                PictureCallbackWrapper pictureCallbackWrapper = callback;
                if (pictureCallbackWrapper != null) {
                    pictureCallbackWrapper.takePicture(data, YoutuCameraPreview.this.pictureSize.width, YoutuCameraPreview.this.pictureSize.height);
                }
            }
        });
    }

    /**
     * Returns the size with the largest width times height; on a tie the earlier entry wins.
     * Example: 1920x1080 (2,073,600) beats 1280x720 (921,600). The list must not be empty.
     */
    private Camera.Size getBestSupportedSize(List<Camera.Size> sizes) {
        Camera.Size bestSize = sizes.get(0);
        int largestArea = bestSize.width * bestSize.height;
        for (Camera.Size s : sizes) {
            int area = s.width * s.height;
            if (area > largestArea) {
                bestSize = s;
                largestArea = area;
            }
        }
        return bestSize;
    }
}
