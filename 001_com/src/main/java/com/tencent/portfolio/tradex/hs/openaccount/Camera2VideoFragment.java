/*
 * Records a video of the user reading a prompt shown on screen, using the Camera2 API with a
 * MediaRecorder, and hands the saved file path back to the hosting activity. onResume starts a
 * background handler thread and opens the camera, either at once or when the TextureView surface
 * appears. openCamera picks the video and preview sizes and opens the device, and the device
 * callback then builds a preview-only capture session. Tapping the record button replaces that
 * session with one that feeds both preview and recorder, and a scheduler ticks until the duration
 * runs out and stopRecordingVideo finishes the activity. One semaphore orders opening against
 * closing, and onPause cancels recording and closes everything.
 */
package com.tencent.portfolio.tradex.hs.openaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.tradex.base.view.TradeActionBar;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.dispatch.TPTaskScheduler;
import com.tencent.portfolio.tradex.hs.openaccount.camera2.AutoFitTextureView;
import com.tencent.portfolio.tradex.hs.openaccount.camera2.CameraSizeHelper;
import com.tencent.portfolio.tradex.hs.webapi.impl.ShootVideo;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.tradex.util.TradeUI;
import com.tencent.portfolio.tradex.util.TradeUtil;
import com.tencent.portfolio.transaction.utils.ProgressTextView;
import com.tencent.portfolio.wuji.tradeConfig.TradeConfigItem;
import com.tencent.portfolio.wuji.tradeConfig.TradeConfigsResponse;
import com.tencent.qmethod.pandoraex.monitor.AudioMonitor;
import com.tencent.qmethod.pandoraex.monitor.CameraMonitor;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Implements TPTimerTaskDelegate so that taskNeedDeduce receives the recurring ticks scheduled
 * under the key "account_video_timer_refresh" while recording.
 */
public class Camera2VideoFragment extends Fragment implements View.OnClickListener, TPTaskScheduler.TPTimerTaskDelegate {
    /**
     * Maps a display rotation (0 to 3) to the MediaRecorder orientation hint in degrees for a
     * sensor mounted at 270; for example, rotation 0 gives 270 and rotation 2 gives 90.
     */
    private static final SparseIntArray orientationsSensor270;
    /**
     * Same lookup for a sensor mounted at 90: rotation 0 gives 90, rotation 1 gives 0, rotation 2
     * gives 270 and rotation 3 gives 180.
     */
    private static final SparseIntArray orientationsSensor90;
    /**
     * openCamera checks every entry here first and does nothing at all if any one is not granted.
     */
    private static final String[] requiredPermissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    private CameraDevice cameraDevice;
    /**
     * Single-permit lock: openCamera takes it before opening, the device callbacks or the open
     * failure path give it back, and closeCamera blocks on it so it cannot close a device while an
     * open is in flight.
     */
    private Semaphore cameraOpenCloseLock = new Semaphore(1);
    private CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        // The preview session is built before the permit is released, so a concurrent closeCamera
        // waits until the session request has been issued. The transform is then reapplied because
        // previewSize is known by now.
        public void onOpened(CameraDevice currentCameraDevice) {
            Camera2VideoFragment.this.cameraDevice = currentCameraDevice;
            Camera2VideoFragment.this.createCameraPreviewSession();
            Camera2VideoFragment.this.cameraOpenCloseLock.release();
            if (Camera2VideoFragment.this.textureView != null) {
                Camera2VideoFragment.this.configureTransform(Camera2VideoFragment.this.textureView.getWidth(), Camera2VideoFragment.this.textureView.getHeight());
            }
        }

        // Releases the permit first so that a closeCamera blocked on it can proceed, then drops
        // the device reference.
        public void onDisconnected(CameraDevice currentCameraDevice) {
            Camera2VideoFragment.this.cameraOpenCloseLock.release();
            currentCameraDevice.close();
            Camera2VideoFragment.this.cameraDevice = null;
        }

        // Same cleanup as a disconnect, and additionally finishes the activity without setting a
        // result.
        public void onError(CameraDevice currentCameraDevice, int error) {
            Camera2VideoFragment.this.cameraOpenCloseLock.release();
            currentCameraDevice.close();
            Camera2VideoFragment.this.cameraDevice = null;
            Camera2VideoFragment.this.closeActivity();
        }
    };
    private CameraCaptureSession captureSession;
    /**
     * Counts timer ticks during a recording; taskNeedDeduce increments it and setUiState(3) resets
     * it to zero.
     */
    private int elapsedSeconds = 0;
    private TradeActionBar headerBar;
    private TextView topNoteView;
    /**
     * Set by updateNoteText; setUiState(0) reads it to choose the digits or the characters prompt
     * for the top note.
     */
    private boolean isDigitsOnlyNote = false;
    private boolean isRecordingVideo;
    /**
     * Kept equal to recordDurationSeconds * 1000 by onViewCreated; it drives both the countdown
     * length and the stop condition in taskNeedDeduce.
     */
    private int recordDurationMillis = 10000;
    private int recordDurationSeconds = 10;
    private RelativeLayout errorLayout;
    private String noteText;
    /**
     * Passed to ShootVideo.getBitrate when preparing the recorder. onViewCreated overwrites it
     * with the argument value, which Bundle.getString returns as null when the key is absent.
     */
    private String bitrateArg = "-2";
    private ViewGroup wordContainer;
    private ViewGroup rectContainer;
    /**
     * Screen state used by setUiState: 0 is ready to record, 1 is recording, 2 shows the error
     * layout, and 3 is stopped.
     */
    private int uiState = 0;

    private ProgressTextView countdownText;

    private Handler backgroundHandler;
    private HandlerThread backgroundThread;
    private Button recordButton;
    private Size videoSize;
    private MediaRecorder mediaRecorder;
    /**
     * Filled lazily by setUpMediaRecorder and cleared by stopRecordingVideo and onPause. A
     * non-null value is what lets stopRecordingVideo deliver a result.
     */
    private String nextVideoAbsolutePath;
    private AutoFitTextureView textureView;
    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        // Opening waits for this callback when onResume finds the surface not yet available; the
        // surface size becomes the view size used to pick the preview size.
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            Camera2VideoFragment.this.openCamera(width, height);
        }

        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            Camera2VideoFragment.this.configureTransform(width, height);
        }

        // Returning true lets the TextureView release the SurfaceTexture itself; no camera
        // teardown happens here, because onPause already does it.
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            return true;
        }

        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };
    private Integer sensorOrientation;
    private Size previewSize;
    private CaptureRequest.Builder previewRequestBuilder;

    static {
        // Keys are the Surface.ROTATION_* values 0 to 3 that getRotation() returns.
        orientationsSensor90 = new SparseIntArray();
        orientationsSensor270 = new SparseIntArray();
        orientationsSensor90.append(0, 90);
        orientationsSensor90.append(1, 0);
        orientationsSensor90.append(2, 270);
        orientationsSensor90.append(3, 180);
        orientationsSensor270.append(0, 270);
        orientationsSensor270.append(1, 180);
        orientationsSensor270.append(2, 90);
        orientationsSensor270.append(3, 0);
    }

    public static Camera2VideoFragment newInstance() {
        return new Camera2VideoFragment();
    }

    /**
     * Keeps only choices whose height equals width * h / w in integer arithmetic, so that they
     * match the video aspect, and that are at least the view size; the smallest area wins. For
     * example, with aspect 1280x720 and a 640x360 view, both 1280x720 and 1920x1080 qualify and
     * 1280x720 is returned. If nothing qualifies, the first choice is used.
     */
    private static Size chooseOptimalPreviewSize(Size[] choices, int width, int height, Size aspectRatio) {
        List<Size> bigEnough = new ArrayList();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            if (((option.getHeight() == (option.getWidth() * h) / w) && (option.getWidth() >= width)) && (option.getHeight() >= height)) {
                bigEnough.add(option);
            }
        }
        if (bigEnough.size() > 0) {
            return (Size) Collections.min(bigEnough, new CompareSizesByArea());
        }
        QLog.e("Trade.Video", "Couldn't find any suitable preview size");
        return choices[0];
    }

    private Size chooseSizeByScreenHeight(Size[] choices) {
        // The top of the visible frame, usually the status bar height, is subtracted so the
        // comparison uses the height actually available to the window.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (getActivity() != null) {
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            screenHeight -= rect.top;
        }
        Size secondChoice = null;
        // The first choice is always taken as a starting point. A later one replaces it only if
        // its width is at most the usable height, both sides are multiples of 10, and its width is
        // closer to that height. For example, with height 2000 and choices [1920x1080, 1280x720],
        // 1920x1080 stays. An empty array returns null.
        for (Size choice : choices) {
            if (secondChoice == null || (choice.getWidth() <= screenHeight && choice.getWidth() % 10 == 0 && choice.getHeight() % 10 == 0 && Math.abs(screenHeight - choice.getWidth()) < Math.abs(screenHeight - secondChoice.getWidth()))) {
                secondChoice = choice;
            }
        }
        return secondChoice;
    }

    // Picks the recording size, honouring per-device "mediaRecord" entries from the cached trade config.
    private Size chooseVideoSize(Size[] choices, TradeConfigsResponse configs) {
        // Sends the supported size list to CrashReport as a handled exception for diagnostics;
        // nothing is thrown, and the method goes on to choose a size.
        CrashReport.handleCatchException(Thread.currentThread(), new Exception("设置摄像头支持size列表：" + Arrays.toString(choices)), null, null, false);
        // A non-null size from the helper wins outright, so the cached config is consulted only
        // when the helper returns null.
        Size size = CameraSizeHelper.chooseVideoSize(choices, "2");
        if (size != null) {
            return size;
        }
        if (!(configs == null || configs.data == null || configs.data.isEmpty())) {
            // Entries are checked in list order, and the first rule that matches decides the
            // result. An entry naming both this manufacturer and this model picks by aspect when
            // switchX is not 1. With switchX 1 and a non-zero width and height, it returns that
            // exact size without checking it against choices. Otherwise the entry falls through to
            // the two rules below.
            for (TradeConfigItem item : configs.data) {
                if (!TextUtils.isEmpty(item.configKey) && item.configKey.contains("mediaRecord")) {
                    if (item.configKey.contains(Build.MANUFACTURER) && item.configKey.contains(DeviceInfoMonitor.getModel())) {
                        if (1 != item.switchX) {
                            return chooseSizeNearScreenAspect(choices);
                        }
                        if (!(item.width == 0 || item.height == 0)) {
                            return new Size(item.width, item.height);
                        }
                    }
                    // An exact "mediaRecord_" + manufacturer key, or a plain "mediaRecord" key
                    // switched off with switchX 0, also selects the aspect-based pick; if no entry
                    // matches, the screen-height pick is used.
                    if (("mediaRecord_" + Build.MANUFACTURER).equals(item.configKey)) {
                        return chooseSizeNearScreenAspect(choices);
                    }
                    if ("mediaRecord".equals(item.configKey) && item.switchX == 0) {
                        return chooseSizeNearScreenAspect(choices);
                    }
                }
            }
        }
        return chooseSizeByScreenHeight(choices);
    }

    private Size chooseSizeNearScreenAspect(Size[] choices) {
        Size screenSize = getScreenSize();
        // The screen ratio is height over width, while each candidate ratio below is width over
        // height, which suits sizes whose long side is the width. For example, a 1080x2340 screen
        // gives about 2.167.
        float screenAspect = ((((float) screenSize.getHeight()) * 1.0f) / ((float) screenSize.getWidth()));
        List<Size> newChoices = new ArrayList();
        List<Float> diffList = new ArrayList();
        int secondIndex = 0;
        for (int i = 0; i < choices.length; i++) {
            Size choice = choices[i];
            // Only sizes with both sides divisible by 10 and a height of at least 720 are
            // considered. secondIndex records the last such index whether or not its ratio is
            // close, and it stays 0 if none pass.
            if (choice.getWidth() % 10 == 0 && choice.getHeight() % 10 == 0 && choice.getHeight() >= 720) {
                float a = Math.abs(screenAspect - ((((float) choice.getWidth()) * 1.0f) / ((float) choice.getHeight())));
                // Candidates must lie within 0.8 of the screen ratio. For example, against 2.167,
                // 1920x1080 (1.778, off by 0.389) is kept and 1440x1080 (1.333, off by 0.833) is
                // dropped.
                if (((double) a) < 0.8d) {
                    newChoices.add(choice);
                    diffList.add(Float.valueOf(a));
                }
                secondIndex = i;
            }
        }
        if (newChoices.isEmpty() || diffList.isEmpty()) {
            QLog.d("Trade.Video", "secondIndex: " + secondIndex);
            return choices[secondIndex];
        }
        // diffList and newChoices are filled in step, so the index of the smallest difference in
        // one selects the matching size in the other.
        int minIndex = TradeUtil.indexOfMin(diffList);
        QLog.d("Trade.Video", "newChoices: " + newChoices.toString());
        QLog.d("Trade.Video", "diffList: " + diffList + ", minIndex: " + minIndex);
        return (Size) newChoices.get(minIndex);
    }

    private static Size getScreenSize() {
        // The screen dimensions come from the JarEnv static fields and are truncated to int.
        return new Size((int) JarEnv.sScreenWidth, (int) JarEnv.sScreenHeight);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tradex_openaccount_video_2_fm, container, false);
    }

    /**
     * Binds the views, reads the prompt text, bitrate level and duration from the arguments, and
     * then lays out the ready state.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.headerBar = (TradeActionBar) view.findViewById(R.id.header_layout);
        this.headerBar.setOnBackClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Camera2VideoFragment.this.closeActivity();
            }
        });
        this.textureView = (AutoFitTextureView) view.findViewById(R.id.texture);
        this.recordButton = (Button) view.findViewById(R.id.video);
        this.recordButton.setOnClickListener(this);
        this.topNoteView = (TextView) view.findViewById(R.id.tv_note_top);
        this.rectContainer = (ViewGroup) view.findViewById(R.id.rl_layout_rect);
        this.rectContainer.setBackgroundResource(R.drawable.corner4_blue);
        this.errorLayout = (RelativeLayout) view.findViewById(R.id.rl_error_layout);
        this.errorLayout.setVisibility(View.GONE);
        this.wordContainer = (ViewGroup) view.findViewById(R.id.word_container);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.noteText = bundle.getString(TradeUI.videoCodeKey);
            this.bitrateArg = bundle.getString(TradeUI.videoLevelKey);
            String timeString = bundle.getString(TradeUI.videoDurationKey, "10");
            try {
                // The duration may be fractional and is truncated; for example, "12.5" gives 12
                // seconds and 12000 ms. Text that cannot be parsed falls back to 10 seconds.
                this.recordDurationSeconds = (int) Double.parseDouble(timeString);
            } catch (Exception e) {
                this.recordDurationSeconds = 10;
            }
            this.recordDurationMillis = this.recordDurationSeconds * 1000;
        }
        this.countdownText = (ProgressTextView) view.findViewById(R.id.tv_note2);
        // This must run before setUiState(0), because that call reads isDigitsOnlyNote to choose
        // the top prompt.
        updateNoteText(this.noteText);
        setUiState(0);
        BossMDUtils.report("trade.open_account.kaihu.hstrade_shootvideo");
    }

    // Splits the text to be read aloud into lines of up to 16 chars; a short leading clause ending in a full-width comma gets its own line.
    private void updateNoteText(String noteText) {
        int noteTextLen = noteText.length();
        this.countdownText.setTextColor(-1, -30434);
        this.isDigitsOnlyNote = false;
        // The countdown is given one second less than the recording; for example, 10000 ms gives
        // 9000.
        long timeTotalMillis = this.recordDurationMillis - 1000;
        String[] array;
        int commaPos;
        int capacity;
        int count;
        int curBegin;
        int curEnd;
        // Texts of up to 6 characters stay on one line. A digits-only text passes 40 instead of 19
        // as the third argument to setTexts.
        if (noteTextLen <= 6) {
            array = new String[]{noteText};
            if (TextUtils.isDigitsOnly(noteText)) {
                this.isDigitsOnlyNote = true;
                this.countdownText.setTexts(array, 0.0f, 40.0f, timeTotalMillis);
            } else {
                this.countdownText.setTexts(array, 0.0f, 19.0f, timeTotalMillis);
            }
        } else {
            // The search is for the character with code 65292. indexOf returns -1 when it is
            // absent, which falls into the plain 16-character split below.
            commaPos = noteText.indexOf(65292);
            if (commaPos <= 3 || commaPos >= 10) {
                // Ceiling division gives the number of lines; for example, 40 characters give 2 +
                // 1 = 3 lines: [0,16), [16,32) and [32,40).
                capacity = (noteTextLen / 16) + (noteTextLen % 16 > 0 ? 1 : 0);
                array = new String[capacity];
                count = 0;
                curBegin = 0;
                curEnd = 16;
                while (count < capacity) {
                    array[count] = noteText.substring(curBegin, Math.min(curEnd, noteTextLen));
                    curBegin = curEnd;
                    curEnd += 16;
                    count++;
                }
            } else {
                // One line for the clause up to and including the comma, plus the ceiling of the
                // remainder over 16. For example, with length 40 and the comma at 5, the remainder
                // is 34, giving 1 + 2 + 1 = 4 lines: [0,6), [6,22), [22,38) and [38,40).
                capacity = (((noteTextLen - commaPos) - 1) / 16) + 1 + (((noteTextLen - commaPos) - 1) % 16 > 0 ? 1 : 0);
                array = new String[capacity];
                array[0] = noteText.substring(0, commaPos + 1);
                curBegin = 16 + (commaPos + 1);
                for (count = 1; count < capacity; count++) {
                    // curBegin always points 16 past the start of the current line, so the
                    // substring runs from curBegin - 16 to curBegin, clipped at the end of the
                    // text.
                    array[count] = noteText.substring(curBegin - 16, Math.min(curBegin, noteTextLen));
                    curBegin += 16;
                }
            }
            this.countdownText.setTexts(array, 5.0f, 19.0f, timeTotalMillis);
        }
    }

    public void onResume() {
        super.onResume();
        // The handler thread must exist before the camera is opened, because the session callbacks
        // and repeating requests are posted to backgroundHandler.
        startBackgroundThread();
        // When the fragment resumes with its surface still alive, no availability callback will
        // come, so the camera is opened directly.
        if (this.textureView.isAvailable()) {
            openCamera(this.textureView.getWidth(), this.textureView.getHeight());
        } else {
            this.textureView.setSurfaceTextureListener(this.surfaceTextureListener);
        }
    }

    public void onPause() {
        // Recording is abandoned rather than stopped. Clearing the path means no result is sent,
        // and states 3 then 0 stop the countdown, reset the tick counter and restore the ready
        // layout.
        if (this.isRecordingVideo) {
            this.isRecordingVideo = false;
            TPTaskScheduler.getInstance().removeTask("account_video_timer_refresh");
            this.nextVideoAbsolutePath = null;
            setUiState(3);
            setUiState(0);
        }
        // The camera is closed before the background thread is stopped, so pending camera
        // callbacks still have a live handler.
        closeCamera();
        stopBackgroundThread();
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
        // Removes the timer again in case it is still scheduled when the fragment is destroyed.
        TPTaskScheduler.getInstance().removeTask("account_video_timer_refresh");
    }

    public void onClick(View view) {
        if (view.getId() == R.id.video) {
            // The same button toggles recording: the first tap starts it, and a tap while
            // recording stops it and delivers the result.
            if (this.isRecordingVideo) {
                stopRecordingVideo();
                return;
            } else {
                startRecordingVideo();
                BossMDUtils.report("trade.trade.jiaoyi.hstrade_shootvideo_begin");
                return;
            }
        }
    }

    private void startBackgroundThread() {
        // A fresh thread is created on every resume, because stopBackgroundThread discards the
        // previous one.
        this.backgroundThread = new HandlerThread("CameraBackground");
        this.backgroundThread.start();
        this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        // quitSafely lets messages already queued run before the looper exits, and join waits for
        // the thread to end. The fields are cleared only if the join is not interrupted.
        this.backgroundThread.quitSafely();
        try {
            this.backgroundThread.join();
            this.backgroundThread = null;
            this.backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private boolean hasAllPermissions(String[] permissions) {
        for (String permission : permissions) {
            // 0 is PackageManager.PERMISSION_GRANTED; the loop stops at the first permission that
            // is missing.
            if (ActivityCompat.checkSelfPermission(getActivity(), permission) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing if any permission is missing or the activity is gone or finishing. Otherwise it
     * takes the lock, chooses the camera and sizes, fits the view, creates the recorder and starts
     * an asynchronous open. The lock stays held until cameraStateCallback reports back.
     */
    private void openCamera(int width, int height) {
        if (hasAllPermissions(requiredPermissions)) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                CameraManager cameraManager = (CameraManager) activity.getSystemService("camera");
                if (cameraManager == null) {
                    return;
                }
                try {
                    QLog.d("Trade.Video", "tryAcquire");
                    // Waits at most 2500 ms for the permit held by a previous open or close.
                    if (this.cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                        // Prefer camera id "1" (usually the front camera), otherwise the first available one.
                        String cameraId = "";
                        String[] cameraIdList = cameraManager.getCameraIdList();
                        for (int i = 0; i < cameraIdList.length; i++) {
                            if ("1".equalsIgnoreCase(cameraIdList[i])) {
                                cameraId = "1";
                                break;
                            }
                        }
                        if (TextUtils.isEmpty(cameraId) && cameraIdList.length > 0) {
                            cameraId = cameraIdList[0];
                        }
                        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                        StreamConfigurationMap map = (StreamConfigurationMap) characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        // Read here and later used by setUpMediaRecorder to choose an orientation
                        // table.
                        this.sensorOrientation = (Integer) characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                        if (map == null) {
                            throw new RuntimeException("Cannot get available preview/video sizes");
                        }
                        // The video size comes from the recorder-capable output sizes together
                        // with the trade config cached on disk; the preview size is then matched
                        // to the video aspect ratio.
                        this.videoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class), (TradeConfigsResponse) TPFileHandle.readObjectFromPath(TPPathUtil.getFullPath("tradex_configs.d", 8577914)));
                        this.previewSize = chooseOptimalPreviewSize(map.getOutputSizes(SurfaceTexture.class), width, height, this.videoSize);
                        // 2 is Configuration.ORIENTATION_LANDSCAPE. In portrait, width and height
                        // are swapped so that the view ratio matches the rotated camera buffer.
                        if (getResources().getConfiguration().orientation == 2) {
                            this.textureView.setAspectRatio(this.previewSize.getWidth(), this.previewSize.getHeight());
                        } else {
                            this.textureView.setAspectRatio(this.previewSize.getHeight(), this.previewSize.getWidth());
                        }
                        configureTransform(width, height);
                        // The recorder is created per open and released in closeCamera; it is
                        // configured only when a recording starts.
                        this.mediaRecorder = new MediaRecorder();
                        CameraMonitor.openCamera(cameraManager, cameraId, this.cameraStateCallback, null);
                        return;
                    }
                    throw new RuntimeException("Time out waiting to lock camera opening.");
                } catch (CameraAccessException | NullPointerException | InterruptedException e) {
                    // An InterruptedException comes from tryAcquire, which means the permit was
                    // never taken, so only the other failures give it back.
                    if (!(e instanceof InterruptedException)) {
                        this.cameraOpenCloseLock.release();
                    }
                    ToastCompat.makeText(activity, "摄像头访问异常，请重新启动APP试试", 0).show();
                    closeActivity();
                }
            }
        }
    }

    private void closeCamera() {
        try {
            // This blocks until any open in progress has reached a device callback. The session is
            // then closed before the device, and the recorder is released. finally returns the
            // permit.
            this.cameraOpenCloseLock.acquire();
            closePreviewSession();
            if (this.cameraDevice != null) {
                this.cameraDevice.close();
                this.cameraDevice = null;
            }
            if (this.mediaRecorder != null) {
                this.mediaRecorder.release();
                this.mediaRecorder = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            this.cameraOpenCloseLock.release();
        }
    }

    private void createCameraPreviewSession() {
        // Runs only once a device, a live surface and a preview size all exist. It is called from
        // onOpened, after a recording stops, and when starting a recording fails.
        if (this.cameraDevice != null && this.textureView.isAvailable() && this.previewSize != null) {
            try {
                closePreviewSession();
                SurfaceTexture texture = this.textureView.getSurfaceTexture();
                assert texture != null;
                // The buffer is sized to previewSize, so that configureTransform can map that
                // exact resolution onto the view.
                texture.setDefaultBufferSize(this.previewSize.getWidth(), this.previewSize.getHeight());
                // Template 1 is CameraDevice.TEMPLATE_PREVIEW; the request targets only the
                // on-screen surface.
                this.previewRequestBuilder = CameraMonitor.createCaptureRequest(this.cameraDevice, 1);
                Surface previewSurface = new Surface(texture);
                this.previewRequestBuilder.addTarget(previewSurface);
                this.cameraDevice.createCaptureSession(Collections.singletonList(previewSurface), new CameraCaptureSession.StateCallback() {
                    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                        // Runs on backgroundHandler. The configured session is stored before
                        // updatePreview uses it for the repeating request.
                        Camera2VideoFragment.this.captureSession = cameraCaptureSession;
                        Camera2VideoFragment.this.updatePreview();
                    }

                    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                        FragmentActivity activity = Camera2VideoFragment.this.getActivity();
                        if (activity != null) {
                            ToastCompat.makeText(activity, "兼容异常", 0).show();
                        }
                    }
                }, this.backgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void updatePreview() {
        // Serves both the preview session and the recording session: the repeating request keeps
        // frames flowing to every surface that previewRequestBuilder targets.
        if (this.cameraDevice != null) {
            try {
                applyCaptureDefaults(this.previewRequestBuilder);
                CameraMonitor.setRepeatingRequest(this.captureSession, this.previewRequestBuilder.build(), null, this.backgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                QLog.e("Trade.Video", e2);
            }
        }
    }

    private void applyCaptureDefaults(CaptureRequest.Builder requestBuilder) {
        // 1 is CaptureRequest.CONTROL_MODE_AUTO, which leaves exposure, focus and white balance to
        // the device's automatic routines.
        requestBuilder.set(CaptureRequest.CONTROL_MODE, Integer.valueOf(1));
    }

    /**
     * Maps the camera buffer onto the view. Only rotations 1 and 3 (90 and 270 degrees) get a
     * scale and rotation; for 0 and 180 an identity matrix is set.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        Activity activity = getActivity();
        if (this.textureView != null && this.previewSize != null && activity != null) {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            Matrix matrix = new Matrix();
            RectF viewRect = new RectF(0.0f, 0.0f, (float) viewWidth, (float) viewHeight);
            // The buffer rectangle uses previewSize with its sides swapped to match how the buffer
            // is laid out relative to the view.
            RectF bufferRect = new RectF(0.0f, 0.0f, (float) this.previewSize.getHeight(), (float) this.previewSize.getWidth());
            float centerX = viewRect.centerX();
            float centerY = viewRect.centerY();
            if (1 == rotation || 3 == rotation) {
                bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
                matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
                // The larger of the two ratios is used so the preview fills the view and crops
                // rather than leaving bars.
                float scale = Math.max(((float) viewHeight) / ((float) this.previewSize.getHeight()), ((float) viewWidth) / ((float) this.previewSize.getWidth()));
                matrix.postScale(scale, scale, centerX, centerY);
                // Rotation 1 gives 90 * (1 - 2) = -90 degrees, and rotation 3 gives +90.
                matrix.postRotate((float) (90 * (rotation - 2)), centerX, centerY);
            }
            this.textureView.setTransform(matrix);
        }
    }

    private void setUpMediaRecorder() throws IOException {
        Activity activity = getActivity();
        if (activity != null) {
            // The MediaRecorder state machine needs this order: sources, then output format, then
            // file, encoders and size, then prepare. Here 1 is MIC, 2 is SURFACE, output format 2
            // is MPEG_4, video encoder 2 is H264 and audio encoder 3 is AAC.
            AudioMonitor.setAudioSource(this.mediaRecorder, 1);
            CameraMonitor.setVideoSource(this.mediaRecorder, 2);
            this.mediaRecorder.setOutputFormat(2);
            // A path already set is reused. An empty result from getVideoFilePath is retried on
            // the next attempt.
            if (this.nextVideoAbsolutePath == null || this.nextVideoAbsolutePath.isEmpty()) {
                this.nextVideoAbsolutePath = getVideoFilePath(getActivity());
            }
            this.mediaRecorder.setOutputFile(this.nextVideoAbsolutePath);
            // The file is capped at 6291456 bytes, which is 6 * 1024 * 1024 = 6 MiB.
            this.mediaRecorder.setMaxFileSize(6291456);
            this.mediaRecorder.setVideoEncodingBitRate(ShootVideo.getBitrate(this.bitrateArg));
            this.mediaRecorder.setVideoFrameRate(30);
            int width = this.videoSize.getWidth();
            int height = this.videoSize.getHeight();
            // Sends the chosen resolution to CrashReport as a handled exception for diagnostics;
            // nothing is thrown.
            CrashReport.handleCatchException(Thread.currentThread(), new Exception("用户数据上报————:使用分辨率为:" + width + "*" + height), null, null, false);
            this.mediaRecorder.setVideoSize(this.videoSize.getWidth(), this.videoSize.getHeight());
            this.mediaRecorder.setVideoEncoder(2);
            this.mediaRecorder.setAudioEncoder(3);
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // The Integer is unboxed for the switch. Only sensors at 90 or 270 get a hint; for
            // example, a 270 sensor at rotation 0 records with a 270 hint. Other orientations keep
            // the recorder default.
            switch (this.sensorOrientation) {
                case 90:
                    this.mediaRecorder.setOrientationHint(orientationsSensor90.get(rotation));
                    break;
                case 270:
                    this.mediaRecorder.setOrientationHint(orientationsSensor270.get(rotation));
                    break;
            }
            // prepare must come before startRecordingVideo asks for the recorder surface, which is
            // valid only after this call.
            this.mediaRecorder.prepare();
        }
    }

    private String getVideoFilePath(Context context) {
        // Uses the app-specific external files directory and returns "" if it is unavailable or
        // missing.
        File dirFile = context.getExternalFilesDir(null);
        if (dirFile == null || !dirFile.exists()) {
            return "";
        }
        dirFile = new File(dirFile, "tradex/video");
        if (!dirFile.exists() && dirFile.mkdirs()) {
            QLog.d("Trade.Video", "Video dir create ok");
        }
        // File names use the yyyyMMddHHmmss pattern, so two recordings started within the same
        // second would share a name.
        return new File(dirFile, new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".mp4").getAbsolutePath();
    }

    private void startRecordingVideo() {
        // Same preconditions as the preview session. If any is missing, the tap is ignored.
        if (this.cameraDevice != null && this.textureView.isAvailable() && this.previewSize != null) {
            try {
                // The preview-only session is closed first so a new session carrying both the
                // preview and the recorder surface can replace it.
                closePreviewSession();
                setUpMediaRecorder();
                SurfaceTexture texture = this.textureView.getSurfaceTexture();
                assert texture != null;
                texture.setDefaultBufferSize(this.previewSize.getWidth(), this.previewSize.getHeight());
                // Template 3 is CameraDevice.TEMPLATE_RECORD. The builder is replaced, so
                // updatePreview then drives both surfaces.
                this.previewRequestBuilder = CameraMonitor.createCaptureRequest(this.cameraDevice, 3);
                List<Surface> surfaces = new ArrayList();
                Surface previewSurface = new Surface(texture);
                surfaces.add(previewSurface);
                this.previewRequestBuilder.addTarget(previewSurface);
                Surface recorderSurface = this.mediaRecorder.getSurface();
                surfaces.add(recorderSurface);
                this.previewRequestBuilder.addTarget(recorderSurface);
                this.cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                    // Runs on backgroundHandler. Starting the recorder, scheduling the timer and
                    // switching to state 1 are all moved to the UI thread, so that the flag and
                    // the views change together.
                    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                        Camera2VideoFragment.this.captureSession = cameraCaptureSession;
                        Camera2VideoFragment.this.updatePreview();
                        Camera2VideoFragment.this.getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Camera2VideoFragment.this.isRecordingVideo = true;
                                if (Camera2VideoFragment.this.mediaRecorder != null) {
                                    AudioMonitor.start(Camera2VideoFragment.this.mediaRecorder);
                                }
                                // Both onPause and onDestroy remove the timer by this same key.
                                // taskNeedDeduce counts each tick as one second.
                                TPTaskScheduler.getInstance().addTask("account_video_timer_refresh", Camera2VideoFragment.this, 1.0f);
                                Camera2VideoFragment.this.setUiState(1);
                            }
                        });
                    }

                    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                        FragmentActivity activity = Camera2VideoFragment.this.getActivity();
                        if (activity != null) {
                            ToastCompat.makeText(activity, "Failed", 0).show();
                        }
                    }
                }, this.backgroundHandler);
            } catch (Exception e) {
                e.printStackTrace();
                if (this.mediaRecorder != null) {
                    this.mediaRecorder.reset();
                }
                createCameraPreviewSession();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ToastCompat.makeText(activity, "兼容异常", 0).show();
                }
            }
        }
    }

    public void taskNeedDeduce(String aKey) {
        // The stop happens on the first tick past the duration. For example, with 10 seconds,
        // ticks 1 to 10 pass and tick 11 clamps the counter back to 10 and stops.
        this.elapsedSeconds++;
        if (this.elapsedSeconds > this.recordDurationMillis / 1000) {
            this.elapsedSeconds = this.recordDurationMillis / 1000;
            stopRecordingVideo();
        }
    }

    private void setUiState(int state) {
        // A request for the current state is ignored, except that state 0 is always applied while
        // the screen is in state 0.
        if (this.uiState == 0 || state != this.uiState) {
            if (state == 0) {
                this.uiState = state;
                this.rectContainer.setVisibility(View.VISIBLE);
                // Integer.MIN_VALUE is 0x80000000 as ARGB, which is black at about half alpha.
                this.rectContainer.setBackgroundColor(Integer.MIN_VALUE);
                this.errorLayout.setVisibility(View.GONE);
                this.wordContainer.setVisibility(View.INVISIBLE);
                this.recordButton.setVisibility(View.VISIBLE);
                this.countdownText.setVisibility(View.VISIBLE);
                this.wordContainer.setVisibility(View.VISIBLE);
                if (this.isDigitsOnlyNote) {
                    this.topNoteView.setText(R.string.tp_video_readdigs2);
                } else {
                    this.topNoteView.setText(R.string.tp_video_readchars2);
                }
            } else if (state == 1) {
                this.uiState = state;
                this.rectContainer.setVisibility(View.VISIBLE);
                this.wordContainer.setVisibility(View.VISIBLE);
                this.rectContainer.setBackground(null);
                this.errorLayout.setVisibility(View.GONE);
                this.recordButton.setVisibility(View.GONE);
                this.countdownText.setVisibility(View.VISIBLE);
                // The countdown starts together with the recording, one tick after the recorder
                // starts.
                this.countdownText.start(1000);
            } else if (state == 2) {
                this.uiState = state;
                this.rectContainer.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
                // Hides the framing overlay and shows the error layout; no state-change path in
                // this code requests this state.
                this.countdownText.stop();
            } else if (state == 3) {
                this.uiState = state;
                this.countdownText.stop();
                this.elapsedSeconds = 0;
            }
        }
    }

    private void closePreviewSession() {
        // The session is closed and dropped, so later calls and closeCamera skip it.
        if (this.captureSession != null) {
            this.captureSession.close();
            this.captureSession = null;
        }
    }

    private void stopRecordingVideo() {
        // The flag is cleared first so that a repeated click cannot trigger a second stop.
        // Clearing the listeners and the preview display detaches the recorder before it stops.
        this.isRecordingVideo = false;
        if (this.mediaRecorder != null) {
            this.mediaRecorder.setOnErrorListener(null);
            this.mediaRecorder.setOnInfoListener(null);
            this.mediaRecorder.setPreviewDisplay(null);
            try {
                // stop can throw, for example when it is called too soon after start; the
                // exception is only printed, and reset is then skipped.
                this.mediaRecorder.stop();
                this.mediaRecorder.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // onPause clears the path when it abandons a recording, so no result is sent in that case.
        if (this.nextVideoAbsolutePath != null) {
            File videoFile = new File(this.nextVideoAbsolutePath);
            this.nextVideoAbsolutePath = null;
            // The preview is restored and the countdown stopped before the activity is finished
            // with RESULT_OK (-1).
            createCameraPreviewSession();
            setUiState(3);
            Intent intent = new Intent();
            intent.putExtra("video_path", videoFile.getAbsolutePath());
            if (this.videoSize != null) {
                // Width and height are swapped in the extras; for example, a 1920x1080 video is
                // reported as width 1080 and height 1920.
                intent.putExtra("video_width", this.videoSize.getHeight());
                intent.putExtra("video_height", this.videoSize.getWidth());
            }
            Activity activity = getActivity();
            if (activity != null) {
                activity.setResult(-1, intent);
                activity.finish();
            }
        }
    }

    private void closeActivity() {
        // Finishes without calling setResult, so the caller receives the default cancelled result.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    static class CompareSizesByArea implements Comparator<Size> {
        CompareSizesByArea() {
        }

        public int compare(Size lhs, Size rhs) {
            // The multiplication is done in long to avoid int overflow on large sizes, and signum
            // reduces the difference to -1, 0 or 1.
            return Long.signum((((long) lhs.getWidth()) * ((long) lhs.getHeight())) - (((long) rhs.getWidth()) * ((long) rhs.getHeight())));
        }
    }
}
