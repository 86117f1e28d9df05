/*
 * Chooses preview and picture sizes for the android.hardware.Camera API and works out camera ids
 * and rotation. pickPreviewSize accepts only sizes within 0.001 of the target width/height ratio.
 * pickBestSize relaxes step by step through aspectTolerances. Both fall back to the first listed
 * size when nothing matches. The orientation methods turn the display rotation into degrees and
 * combine it with the sensor orientation, using opposite signs for preview and for the saved
 * picture.
 */
package com.tencent.portfolio.tradex.hs.account.utils;

import android.app.Activity;
import android.hardware.Camera;

import java.util.List;

public class CameraUtils {
    /**
     * Tried strictest first; the first tolerance that yields any match wins, and looser ones are
     * never tried.
     */
    public static final float[] aspectTolerances = {0.001f, 0.05f, 0.1f};

    public static Camera.Size pickPreviewSize(List<Camera.Size> sizes, int width, int height, boolean returnMax) {
        Camera.Size resultSize = null;
        if (sizes == null) {
            return resultSize;
        }
        // For example, 1920 by 1080 gives about 1.778. A zero height gives an infinite ratio,
        // which matches no ordinary size, so the first-element fallback applies.
        float screenRatio = ((float) width) / ((float) height);
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            if (size != null) {
                if (isAspectRatioMatch(size, screenRatio)) {
                    if (resultSize == null) {
                        resultSize = size;
                    } else if (returnMax) {
                        if (resultSize.height > size.height) {
                            resultSize = size;
                        }
                    } else if ((resultSize.height < size.height || resultSize.height > height)
                            && size.height <= height) {
                        resultSize = size;
                    }
                }
            }
        }
        // The fallback ignores aspect ratio; an empty list still returns null.
        if (resultSize == null && sizes.size() > 0) {
            resultSize = sizes.get(0);
        }
        return resultSize;
    }

    public static Camera.Size pickBestSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size pickedSize = null;
        if (sizes != null && sizes.size() > 0) {
            int size = sizes.size();
            float screenRatio = ((float) width) / ((float) height);
            for (float tolerance : aspectTolerances) {
                // The pick is reset for each tolerance, so a pick from one pass never carries into
                // the next.
                pickedSize = null;
                for (int i = 0; i < size; i++) {
                    Camera.Size resultSize = sizes.get(i);
                    if (resultSize != null) {
                        if (isAspectRatioWithin(resultSize, screenRatio, tolerance)) {
                            if (pickedSize == null) {
                                pickedSize = resultSize;
                            } else if (pickedSize.height < resultSize.height) {
                                pickedSize = resultSize;
                            }
                        }
                    }
                }
                if (pickedSize != null) {
                    break;
                }
            }
            if (pickedSize == null && sizes.size() > 0) {
                pickedSize = sizes.get(0);
            }
        }
        return pickedSize;
    }

    private static boolean isAspectRatioMatch(Camera.Size size, float screenRatio) {
        float ratio = ((float) size.width) / ((float) size.height);
        // Uses a fixed 0.001, equal to the first aspectTolerances entry but written separately.
        return Math.abs(ratio - screenRatio) <= 0.001;
    }

    private static boolean isAspectRatioWithin(Camera.Size size, float screenRatio, float tolerance) {
        float ratio = ((float) size.width) / ((float) size.height);
        return Math.abs(ratio - screenRatio) <= tolerance;
    }

    public static int getFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraSize = Camera.getNumberOfCameras();
        // Returns the first index whose facing matches, or -1 when there is none; callers must
        // check for -1 before opening a camera.
        for (int i = 0; i < cameraSize; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    public static int getBackCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraSize = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraSize; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }

    public static int getDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // Maps the display rotation values 0 to 3 to degrees; any other value leaves degrees at 0.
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
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera is mirrored, so its result is reversed. With sensor 270 and
            // rotation 90, (270+90)%360 is 0, and (360-0)%360 gives 0.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Adding 360 keeps the value non-negative: with sensor 90 and rotation 270,
            // (90-270+360)%360 gives 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    public static int getPictureOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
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
        int result;
        // Unlike getDisplayOrientation, the front camera here subtracts the display degrees and
        // the back camera adds them. With sensor 90 and rotation 90, a back camera gives 180.
        if (rotation != -1) {
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation - degrees + 360) % 360;
            } else {
                result = (info.orientation + degrees) % 360;
            }
        } else {
            result = info.orientation;
        }
        return result;
    }
}
