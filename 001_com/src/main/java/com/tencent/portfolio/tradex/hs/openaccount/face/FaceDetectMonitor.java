/*
 * Turns camera2 face-detection statistics into guidance events for a face-video step. Its capture
 * callback goes to the capture session, and each partial and completed result is posted to the
 * main looper, where processResult runs, so the listener and the no-face timers are touched only
 * on the main thread. Nothing is reported until start() is called, and the first 800 ms after it
 * only report preparing. After that each result yields no face, a no-face timeout, multiple faces,
 * or a single face scored 100 or 20 by whether its box, mapped into the fitted preview, covers the
 * preview centre. init supplies the camera characteristics and preview view used for that mapping.
 */
package com.tencent.portfolio.tradex.hs.openaccount.face;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.os.Handler;
import android.os.Looper;

import com.tencent.portfolio.tradex.hs.openaccount.camera2.AutoFitTextureView3;

public class FaceDetectMonitor {

    private FaceDetectListener listener;
    private CameraCharacteristics characteristics;
    private AutoFitTextureView3 textureView;

    /**
     * Time of the first empty result in the current run of empty results, 0 when no run is open.
     */
    private long noFaceStartTime = 0;
    private long noFaceLastTime = 0;
    /**
     * Main-looper handler; results are processed here instead of on the camera's callback thread.
     */
    private Handler handler;

    private boolean running = false;
    private long startTime = 0;

    /**
     * The view should be the AutoFitTextureView3 showing the preview, since its fitted size is the
     * target of the coordinate mapping.
     */
    public void init(CameraCharacteristics characteristics, AutoFitTextureView3 textureView3) {
        this.characteristics = characteristics;
        this.textureView = textureView3;
    }

    /**
     * startTime is set here too, but start() resets it, and results are ignored until start() sets
     * running.
     */
    public FaceDetectMonitor() {
        startTime = System.currentTimeMillis();
        handler = new Handler(Looper.getMainLooper());
    }

    public CameraCaptureSession.CaptureCallback getCaptureCallback() {
        return captureCallback;
    }

    public void setFaceDetectListener(FaceDetectListener listener) {
        this.listener = listener;
    }

    /**
     * Restarts the 800 ms preparing window; the no-face timers are not reset, so a run of empty
     * results open before stop() carries over.
     */
    public void start() {
        running = true;
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    private final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request,
                                        CaptureResult partialResult) {
            // Partial results are posted too, so one frame can be processed more than once; the
            // timers depend on wall-clock time, not on the result count.
            postResult(partialResult);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                       TotalCaptureResult result) {
            postResult(result);
        }

        private void postResult(CaptureResult partialResult) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    processResult(partialResult);
                }
            });
        }

        private void processResult(CaptureResult result) {
            if (listener == null) {
                return;
            }
            if (!isRunning()) {
                return;
            }

            // Each result within 800 ms of start() reports preparing and nothing else.
            if (System.currentTimeMillis() - startTime <= 800) {
                listener.onPreparing();
                return;
            }

            Face[] faces = result.get(CaptureResult.STATISTICS_FACES);

            // With empty results every 100 ms from t=0, the run starts at 0, t=200 to t=2900 each
            // call onNoFace, and t=3000 calls onNoFaceTimeout and clears the run, so the next
            // empty result opens a new 3-second window.
            if (faces == null || faces.length == 0) {                   //未扫描到人脸
                if (noFaceStartTime == 0) {
                    noFaceStartTime = System.currentTimeMillis();
                }
                noFaceLastTime = System.currentTimeMillis();
                if (noFaceLastTime - noFaceStartTime >= 3000) {
                    noFaceStartTime = 0;
                    noFaceLastTime = 0;
                    listener.onNoFaceTimeout(); //持续3秒未检测到人脸
                } else if (noFaceLastTime - noFaceStartTime >= 200) {
                    listener.onNoFace(); //不能检测到人脸
                }
            } else {
                // Any result with a face ends the empty run, so the 200 ms and 3 s limits need
                // uninterrupted empty results.
                noFaceStartTime = 0;
                noFaceLastTime = 0;

                Integer mode = result.get(CaptureResult.STATISTICS_FACE_DETECT_MODE);

                if (mode != null) {
                    for (int i = 0; i < faces.length; i++) {
                        Face face = faces[i];
                        face.getBounds();
                    }
                }

                // More than one face is reported as a whole and no centring check runs.
                if (faces.length > 1) {             //大于1张人脸，无法可用
                    listener.onMultipleFaces(faces);
                } else {
                    Face face = faces[0];

                    // Only the single-face case maps the box into view coordinates; the listener
                    // still gets the raw camera Face, not the mapped box.
                    CustomFace customFace = convertFace(face);
                    if (customFace.isVerified()) {
                        listener.onFaceDetect(face, 100);
                    } else {
                        listener.onFaceDetect(face, 20);
                    }
                }
            }
        }
    };

    private static RectF toRectF(Rect rect) {
        return new RectF(rect.left, rect.top, rect.right, rect.bottom);
    }

    private static Rect toRect(RectF rect) {
        return new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
    }

    //将传感器坐标系下的人脸区域转换到预览视图坐标系
    private CustomFace convertFace(Face face) {
        if (characteristics == null || textureView == null) {
            return null;
        }
        Rect sensor = characteristics.get(
                CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        //获取到的人脸数据Rect
        RectF faceRectF = new RectF();
        Matrix matrix = new Matrix();
        // The Matrix is the identity, so this copies the sensor-space bounds into faceRectF.
        matrix.mapRect(faceRectF, toRectF(face.getBounds()));
        Rect faceRect = new Rect(toRect(faceRectF));

        //传感器尺寸与预览实际尺寸的比例
        int sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // The sensor's height is divided by the view's fitted width, and its width by the fitted
        // height, because sensor and view axes are swapped; a 4000x3000 sensor onto a 1080x1440
        // view gives 3000/1080 and 4000/1440, both about 2.78.
        float widthRatio = (sensor.bottom - sensor.top) * 1.0f / textureView.getmRealWidth();
        float heightRatio = (sensor.right - sensor.left) * 1.0f / textureView.getmRealHeight();
        // Only a 270-degree sensor is rotated and scaled; for other orientations faceRectF keeps
        // sensor coordinates. After this rotation left comes out greater than right, which
        // isCenterBetween accepts.
        if (sensorOrientation == 270) {             //传感器方向为270时旋转坐标
            //修改rectf的坐标方式
            faceRectF.left = (sensor.bottom - faceRect.top) / widthRatio;
            faceRectF.top = (sensor.right - faceRect.right) / heightRatio;
            faceRectF.right = (sensor.bottom - faceRect.bottom) / widthRatio;
            faceRectF.bottom = (sensor.right - faceRect.left) / heightRatio;
        }
        faceRect = toRect(faceRectF);

        CustomFace customFace =
                new CustomFace(faceRect);

        //中心点
        Point center = new Point();
        // Centre of the fitted preview, for example (540, 720) for 1080x1440; the face counts as
        // verified only if its box spans this point on both axes.
        center.x = textureView.getmRealWidth() / 2;
        center.y = textureView.getmRealHeight() / 2;
        customFace.setCenter(center);

        //得到是否落在中心点
        boolean verifyLeftRight = isCenterBetween(faceRect.left, faceRect.right, center.x);
        boolean verifyTopBottom = isCenterBetween(faceRect.top, faceRect.bottom, center.y);
        customFace.setVerified(verifyLeftRight && verifyTopBottom);

        return customFace;
    }

    /**
     * True if value lies between the two bounds in either order, inclusive; any bound below 20
     * fails, so a box reaching into the first 20 pixels from the left or top never counts as
     * centred.
     */
    private boolean isCenterBetween(int rangeFirst, int rangeSecond, int value) {
        if (rangeFirst < 20 || rangeSecond < 20) {
            return false;
        }
        if (rangeFirst >= value && rangeSecond <= value) {
            return true;
        } else if (rangeFirst <= value && rangeSecond >= value) {
            return true;
        }
        return false;
    }

    /**
     * 人脸结果Rect
     * <p>
     * 需要判断落在中心点区域的逻辑
     */
    public static class CustomFace {
        private Rect bounds;
        private Point center;
        private boolean verified;

        public CustomFace(Rect bounds) {
            this.bounds = bounds;
        }

        public void setCenter(Point center) {
            this.center = center;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }

        public boolean isVerified() {
            return verified;
        }

        /**
         * Prints edge, centre and edge for each axis; empty until both bounds and centre are set.
         */
        @Override
        public String toString() {
            if (bounds == null || center == null) {
                return "";
            }

            return "左中右: [" + bounds.left + " - " + center.x + " - " + bounds.right + "], " +
                    "上中下: [" + bounds.top + " - " + center.y + " - " + bounds.bottom + "]";
        }
    }

    /**
     * Called from processResult on the main thread, only while running and after the 800 ms
     * preparing window, apart from onPreparing.
     */
    public interface FaceDetectListener {

        /**
         * @param type 100：人脸覆盖预览中心点
         *             20：人脸未覆盖预览中心点
         */
        void onFaceDetect(Face face, int type);

        /**
         * 检测到多张人脸，不可用
         *
         * @param faces 检测到的人脸
         */
        void onMultipleFaces(Face[] faces);

        //开始后800ms内，准备识别
        void onPreparing();

        /**
         * 连续200ms以上未检测到人脸
         */
        void onNoFace();

        //连续3秒未检测到人脸
        void onNoFaceTimeout();
    }
}
