// Stand-in for QMethod (PandoraEx) privacy-call monitoring: camera access, handed on to the system.
package com.tencent.qmethod.pandoraex.monitor;

import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaRecorder;
import android.os.Handler;

/**
 * Each method here only passes the call on to the system, unlike PandoraEx's monitor, which checks
 * each camera call against its rules and reports it.
 */
public class CameraMonitor {
    public static Camera open() {
        return Camera.open();
    }

    public static Camera open(int cameraId) {
        return Camera.open(cameraId);
    }

    public static void takePicture(Camera camera, Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        camera.takePicture(shutter, raw, postview, jpeg);
    }

    public static void openCamera(CameraManager manager, String cameraId, CameraDevice.StateCallback callback,
                                  Handler handler) throws CameraAccessException {
        manager.openCamera(cameraId, callback, handler);
    }

    public static CaptureRequest.Builder createCaptureRequest(CameraDevice device, int templateType)
            throws CameraAccessException {
        return device.createCaptureRequest(templateType);
    }

    public static int setRepeatingRequest(CameraCaptureSession session, CaptureRequest request,
                                          CameraCaptureSession.CaptureCallback callback, Handler handler)
            throws CameraAccessException {
        return session.setRepeatingRequest(request, callback, handler);
    }

    public static void setVideoSource(MediaRecorder recorder, int source) {
        recorder.setVideoSource(source);
    }
}
