/*
 * Picks camera preview and picture sizes that match a requested aspect ratio, finds front and back
 * camera ids, and computes rotation angles for display and recording. Sizes are matched by
 * comparing width/height against width/height of the request. getCameraSize uses a fixed tolerance
 * of 0.001, while getPictureSize widens the tolerance step by step through RATIO_VALUE until
 * something matches. Both fall back to the first supported size when nothing matches. The
 * orientation methods map the display rotation (0 to 3) to degrees and combine it with the sensor
 * orientation, with a separate formula for front-facing cameras.
 */
package com.tencent.portfolio.transaction.account.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;

import java.util.List;

public class CameraUtils {
    /**
     * Tolerances that getPictureSize tries in this ascending order.
     */
    public static final float[] RATIO_VALUE = new float[]{0.001f, 0.05f, 0.1f};

    /**
     * With maxSize true, keeps the matching size with the smallest height. Otherwise it keeps the
     * tallest match not above height, taking the first match even if it is too tall. For example,
     * a request of 1280x720 over 1920x1080, 1280x720 and 960x540 takes 1920x1080, then replaces it
     * with 1280x720 and keeps that.
     */
    public static Size getCameraSize(List<Size> sizes, int width, int height, boolean maxSize) {
        if (sizes == null) {
            return null;
        }
        float rate = ((float) width) / ((float) height);
        Size tmpPreviewSize = null;
        int index = 0;
        while (index < sizes.size()) {
            Size size = sizes.get(index);
            if (size != null && equalRate(size, rate) && (tmpPreviewSize == null || (maxSize ? tmpPreviewSize.height > size.height : (tmpPreviewSize.height < size.height || tmpPreviewSize.height > height) && size.height <= height))) {
                tmpPreviewSize = size;
            }
            index++;
        }
        // An empty list ends here with null; a non-empty list with no match falls back to its
        // first entry.
        if (tmpPreviewSize != null || sizes.size() <= 0) {
            return tmpPreviewSize;
        }
        return sizes.get(0);
    }

    public static Size getPictureSize(List<Size> SupportedSizes, int requestWidth, int requestHeight) {
        if (SupportedSizes == null || SupportedSizes.size() <= 0) {
            return null;
        }
        int SIZE = SupportedSizes.size();
        float request_ratio = ((float) requestWidth) / ((float) requestHeight);
        Size pictureSize = null;
        float[] ratioValues = RATIO_VALUE;
        for (float tolerance : ratioValues) {
            int index = 0;
            while (index < SIZE) {
                Size size = SupportedSizes.get(index);
                // At each tolerance the tallest matching size is kept.
                if (size != null && equalRate(size, request_ratio, tolerance) && (pictureSize == null || pictureSize.height < size.height)) {
                    pictureSize = size;
                }
                index++;
            }
            // Stops at the first tolerance that gives any match, so looser tolerances are never
            // tried once a tighter one succeeds.
            if (pictureSize != null) {
                break;
            }
        }
        if (pictureSize == null && SupportedSizes.size() > 0) {
            return SupportedSizes.get(0);
        }
        return pictureSize;
    }

    private static boolean equalRate(Size s, float rate) {
        if (0.001d >= Math.abs((((float) s.width) / ((float) s.height)) - rate)) {
            return true;
        }
        return false;
    }

    private static boolean equalRate(Size s, float rate, float tolerance) {
        if (tolerance >= Math.abs((((float) s.width) / ((float) s.height)) - rate)) {
            return true;
        }
        return false;
    }

    /**
     * A facing value of 1 is CameraInfo.CAMERA_FACING_FRONT. The first such id is returned, or -1
     * when there is none.
     */
    public static int findFrontCamera() {
        CameraInfo cameraInfo = new CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == 1) {
                return camIdx;
            }
        }
        return -1;
    }

    public static int findBackCamera() {
        CameraInfo cameraInfo = new CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            // A facing value of 0 is CameraInfo.CAMERA_FACING_BACK.
            if (cameraInfo.facing == 0) {
                return camIdx;
            }
        }
        return -1;
    }

    public static int getCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        // Rotation values 0 to 3 are Surface.ROTATION_0 through ROTATION_270.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }
        if (info.facing == 1) {
            // Front preview is mirrored, hence the extra negation. For example, sensor 270 at
            // rotation 1 gives (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0. A back sensor at 90
            // with rotation 0 gives 90.
            return (360 - ((info.orientation + degrees) % 360)) % 360;
        }
        return ((info.orientation - degrees) + 360) % 360;
    }

    public static int getMediaRecorderOrientation(Activity activity, int cameraId, Camera camera) {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }
        if (rotation == -1) {
            return info.orientation;
        }
        // For recording, the front camera subtracts degrees and the back camera adds them. For
        // example, a back sensor at 90 with rotation 1 gives 180, and a front sensor at 270 gives
        // (270 - 90 + 360) % 360 = 180.
        if (info.facing == 1) {
            return ((info.orientation - degrees) + 360) % 360;
        }
        return (info.orientation + degrees) % 360;
    }
}
