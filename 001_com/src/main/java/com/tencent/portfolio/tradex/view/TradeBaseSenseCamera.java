/*
 * Drives the camera behind a scan preview. A Builder fixes the requested preview size, and
 * startPreview opens the camera on its first call, picks the closest supported size and focus
 * mode, and attaches the surface and the frame callback. stop only pauses the preview, so a later
 * startPreview can resume it on the same camera. release closes the camera, so the next
 * startPreview opens it again.
 */
package com.tencent.portfolio.tradex.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera behind an OCR scan preview: opened when the preview first starts, at the
 * supported preview size closest to the requested one, shown upright in portrait, and handing
 * each frame to the preview callback.
 */
public class TradeBaseSenseCamera {

    private final Context context;
    private final int requestedPreviewWidth;
    private final int requestedPreviewHeight;
    private Camera camera;
    private Camera.Size previewSize;
    private Camera.PreviewCallback previewCallback;

    private TradeBaseSenseCamera(Builder builder) {
        this.context = builder.context;
        this.requestedPreviewWidth = builder.requestedPreviewWidth;
        this.requestedPreviewHeight = builder.requestedPreviewHeight;
    }

    public static class Builder {
        private final Context context;
        /**
         * Used when setRequestedPreviewSize is never called; closestSize measures its distance
         * against these values.
         */
        private int requestedPreviewWidth = 1280;
        private int requestedPreviewHeight = 960;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            this.requestedPreviewWidth = width;
            this.requestedPreviewHeight = height;
            return this;
        }

        public TradeBaseSenseCamera build() {
            return new TradeBaseSenseCamera(this);
        }
    }

    /**
     * Opens the camera if needed and shows its preview on holder; a camera that cannot be opened
     * throws.
     */
    public void startPreview(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() with no id opens the first back-facing camera and returns null when
            // there is none, which this code turns into an IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            previewSize = closestSize(parameters.getSupportedPreviewSizes());
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is set only when the device lists it; otherwise the default
            // focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            // The preview is turned by 90 degrees in portrait so that it shows upright; in
            // landscape it is not turned.
            camera.setDisplayOrientation(context.getResources().getConfiguration().orientation
                    == android.content.res.Configuration.ORIENTATION_PORTRAIT ? 90 : 0);
        }
        // These steps run on every call, even when the camera is already open, so a new holder can
        // be attached after stop().
        camera.setPreviewDisplay(holder);
        // Reapplied here because stop() clears the callback on the camera.
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        this.previewCallback = callback;
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    /**
     * The preview size in use, in the camera's own (landscape) orientation; null before the camera
     * opens.
     */
    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public void stop() {
        if (camera != null) {
            // The callback is cleared before the preview stops so that no frames are delivered
            // after stop().
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            stop();
            camera.release();
            // Set to null so that the next startPreview opens the camera again.
            camera = null;
        }
    }

    private Camera.Size closestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // The distance is the sum of the width and height gaps. With the default 1280x960
            // request, 1920x1080 scores 760 and 1280x720 scores 240, so 1280x720 wins.
            int diff = Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
            // Strictly less than: on a tie, the size listed first is kept.
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }
}
