/*
 * Records an answer video with the Camera2 API and MediaRecorder while playing a list of audio
 * question segments, and returns the file path to the host activity. onViewCreated parses the
 * segments from the arguments and prepares their audio, and it can turn on face detection; the
 * record button is enabled only when audio and face checks both pass. onResume starts a background
 * thread and opens the camera, which then shows a preview session. A click builds a record
 * session, starts the recorder and plays segment 0; each segment's completion either starts an
 * answer countdown or plays the next segment, and after the last one stopRecordingVideo sets
 * RESULT_OK and finishes. Recorder or playback failures go through triggerDemote, which the
 * demoteTriggered flag lets run at most once per recording; isRecording, segmentIndex and
 * recordState are shared by every callback path.
 */
package com.tencent.portfolio.tradex.hs.openaccount;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Size;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor;
import com.tencent.portfolio.tradex.base.view.TradeActionBar;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.manager.TPAudioManager;
import com.tencent.portfolio.tradex.hs.openaccount.camera2.AutoFitTextureView3;
import com.tencent.portfolio.tradex.hs.openaccount.camera2.CameraSizeHelper;
import com.tencent.portfolio.tradex.hs.openaccount.face.FaceDetectMonitor;
import com.tencent.portfolio.tradex.hs.webapi.impl.ShootVideo;
import com.tencent.portfolio.tradex.manager.TradeWebApiCallBackManager;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.tradex.util.TradeCompat;
import com.tencent.portfolio.tradex.util.TradeUI;
import com.tencent.portfolio.tradex.util.TradeUtil;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.ProgressTextView;
import com.tencent.portfolio.widget.CircleProgressView;
import com.tencent.portfolio.widget.calendar.utils.Util;
import com.tencent.qmethod.pandoraex.monitor.AudioMonitor;
import com.tencent.qmethod.pandoraex.monitor.CameraMonitor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 意愿视频录制页面（V4）：录制中分段播放问题，并在需要回答的段后进行回答倒计时。
 */
public class Camera4VideoFragment extends Fragment implements View.OnClickListener {

    /**
     * Maps display rotation to the MediaRecorder orientation hint for a sensor mounted at 90
     * degrees, e.g. ROTATION_0 gives 90 and ROTATION_90 gives 0; setUpMediaRecorder and
     * getOrientationHint both read it.
     */
    private static final SparseIntArray sensorToRotationMap90 = new SparseIntArray();
    private static final SparseIntArray sensorToRotationMap270 = new SparseIntArray();

    static {
        sensorToRotationMap90.append(Surface.ROTATION_0, 90);
        sensorToRotationMap90.append(Surface.ROTATION_90, 0);
        sensorToRotationMap90.append(Surface.ROTATION_180, 270);
        sensorToRotationMap90.append(Surface.ROTATION_270, 180);

        // Same lookup for a sensor mounted at 270 degrees: ROTATION_0 gives 270, ROTATION_90 gives
        // 180, ROTATION_270 gives 0.
        sensorToRotationMap270.append(Surface.ROTATION_0, 270);
        sensorToRotationMap270.append(Surface.ROTATION_90, 180);
        sensorToRotationMap270.append(Surface.ROTATION_180, 90);
        sensorToRotationMap270.append(Surface.ROTATION_270, 0);
    }

    /**
     * Both camera and microphone must already be granted; openCamera checks them and silently does
     * nothing otherwise, since this class never requests them.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,};

    public static Camera4VideoFragment newInstance() {
        return new Camera4VideoFragment();
    }

    private AutoFitTextureView3 textureView;
    private Button recordButton;

    // Preview
    private CaptureRequest.Builder captureRequestBuilder;
    /**
     * videoSize comes from the MediaRecorder output sizes and previewSize from the SurfaceTexture
     * sizes matched to videoSize's aspect; both are set in openCamera and are in the sensor's
     * landscape orientation.
     */
    private Size previewSize, videoSize;
    private Surface previewSurface;
    private CameraCaptureSession captureSession;
    private FaceDetectMonitor faceDetectMonitor;

    // Background thread
    private HandlerThread backgroundThread;
    /**
     * Handler on the "CameraBackground" thread; capture sessions deliver their callbacks here, so
     * it must exist before a session is created and is null after stopBackgroundThread.
     */
    private Handler backgroundHandler;

    // Camera
    private final Semaphore cameraLock = new Semaphore(1);
    /**
     * cameraDevice is set in onOpened and cleared on close, disconnect or error; the binary
     * cameraLock above is taken in openCamera and released by those callbacks, so closeCamera
     * cannot run while an open is still in flight.
     */
    private CameraDevice cameraDevice;
    /**
     * Face detect modes the chosen camera reports; getFaceDetectMode uses the last entry, or FULL
     * when the camera reported none.
     */
    private int[] faceDetectModes;

    // Recorder
    private MediaRecorder mediaRecorder;
    /**
     * Read in openCamera; setUpMediaRecorder switches on it with auto-unboxing, so it must be set
     * before recording starts.
     */
    private Integer sensorOrientation;

    /**
     * Configuration is loaded once per fragment instance, and the finals below copy its fields at
     * construction, so config changes take effect only on a new fragment.
     */
    private final ShootVideoConfig config = ShootVideoConfig.load();
    private final long maxFileSize = config.maxFileSizeBytes;
    private final boolean demoteOnServerDied = config.demoteOnServerDied;
    private final boolean frontCameraEnabled = config.cameraFrontEnabled;
    private final boolean previewFallbackEnabled = config.previewSizeFallbackEnabled;
    /**
     * Set by choosePreviewSize to "strict", "fallback_by_ratio" or "fallback_choices_0" and sent
     * in the open-camera report; "unknown" means no preview size has been chosen yet.
     */
    private String sizeMatchType = "unknown";

    // 录制文件在本地的存储路径
    private String videoPath;
    /**
     * True only from the record session's onConfigured runnable until stopRecordingVideo,
     * triggerDemote or pauseRecordingState clears it; segment callbacks and countdown steps check
     * it before advancing.
     */
    private boolean isRecording;
    /**
     * Holds one of the STATE_ constants; setState uses it to skip repeated transitions, and
     * reports and logs read it.
     */
    private int recordState = 0;

    // 防重复降级标志
    private final AtomicBoolean demoteTriggered = new AtomicBoolean(false);

    // Activity
    private Activity hostActivity;

    // V4: 逐行渲染文案相关控件
    private ProgressTextView confirmText, intentionText;
    private TradeActionBar actionBar;
    private ViewGroup wordContainer, progressContainer, initContainer;
    private CircleProgressView circleProgress;
    private TextView countdownNumberText, voiceTipsText, countdownEndText, faceToastText;
    private View voiceTipsParent;

    // 多段音频播放器 + 播放序号
    private SegmentVoicePlayer segmentPlayer;
    /**
     * -1 while idle, 0 when recording starts, and advanced only by playNextSegment;
     * onSegmentFinished compares callback indexes against it to drop stale completions.
     */
    private int segmentIndex = -1;

    private VoiceVideoInfo videoInfo;           // 解析后的完整参数
    private List<VoiceVideoInfo.Segment> segments;        // 从VoiceVideoInfo中提取的段列表快捷引用
    private TPAudioManager audioManager;
    private TransactionPromptDialog interruptDialog;
    /**
     * audioReady and faceReady together gate the record button through updateRecordButtonState;
     * faceReady starts true and becomes false only when face verification is turned on.
     */
    private boolean audioReady = false;  // 音频是否已准备好
    private boolean faceReady = true;     // 人脸是否已准备好
    private TransactionPromptDialog promptDialog;

    // 多行段文案展示控件
    private LinearLayout segmentTextContainer;     // 容纳问题文案+答案提示的垂直容器
    private ProgressTextView segmentProgressText;  // 问题文案控件：逐行逐字扫描
    private TextView answerHintText;              // 回答提示
    private Vibrator vibrator;

    // 调试埋点：录制开始时间（用于计算实际录制时长）
    private long recordStartTime = 0;

    // 回答倒计时
    private int answerCountdownSeconds = 0;        // 当前段回答倒计时秒数
    /**
     * Grows by 20 for each countdownRunnable step, so it counts steps rather than measuring
     * wall-clock time; startAnswerCountdown and startRecordingVideo reset it to zero.
     */
    private long repeatTotalTime = 0;              // 倒计时累计时间(ms)
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; countdownRunnable touches views and relies on that.
     */
    private final android.os.Handler countdownHandler = new android.os.Handler();
    /**
     * Chooses the countdown caption: true shows the "ends recording" wording, false shows the
     * "continues with the next question" wording.
     */
    private boolean answerIsLastSegment = false;   // 当前回答倒计时是否对应最后一段

    // ========== TextureView 回调 ==========

    private final TextureView.SurfaceTextureListener surfaceTextureListener =
            new TextureView.SurfaceTextureListener() {

                // Opens the camera once the texture exists; this is the path used when onResume or
                // restartRecording found the texture not yet available.
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
                                                      int width, int height) {
                    openCamera(width, height);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture,
                                                         int width, int height) {
                    // Re-applies the rotation and scale matrix when the view is resized, e.g.
                    // after a layout change.
                    configureTransform(width, height);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    // Returning true tells TextureView to release the SurfaceTexture itself;
                    // nothing in this class keeps using it afterwards.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) { }
            };

    // ========== CameraDevice 回调 ==========

    private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            // Stores the device, builds the preview session, and only then releases the lock that
            // openCamera took, so closeCamera waits until the device is fully set up.
            cameraDevice = camera;
            createPreviewSession();
            cameraLock.release();
            if (null != textureView) {
                configureTransform(textureView.getWidth(), textureView.getHeight());
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // The lock is released before closing so a waiting closeCamera can proceed; the
            // activity finishes without a result.
            cameraLock.release();
            camera.close();
            cameraDevice = null;
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][CameraDevice onDisconnected] 相机被系统让出, finishActivity");
            finishActivity();
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            // Releases the lock, closes the device, reports the camera error code, then finishes
            // the activity with that error through TradeCompat.
            cameraLock.release();
            camera.close();
            cameraDevice = null;
            reportError(ERROR_CODE_CAMERA_CALLBACK, "CameraDevice onError, errorCode=" + error);
            reportAndFinish(ERROR_CODE_CAMERA_CALLBACK, "相机硬件异常, cameraError=" + error);
        }
    };

    // ========== 生命周期 ==========

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout the other recording pages use; every view lookup below depends
        // on its ids.
        return inflater.inflate(R.layout.tradex_openaccount_video_3_fm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // hostActivity is kept for the callbacks below, which can run after getActivity() has
        // changed.
        hostActivity = getActivity();
        actionBar = view.findViewById(R.id.header_layout);
        actionBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        actionBar.applyTransparentStyle();
        textureView = view.findViewById(R.id.texture);
        recordButton = view.findViewById(R.id.video);
        recordButton.setOnClickListener(this);

        intentionText = view.findViewById(R.id.tv_intention);
        confirmText = view.findViewById(R.id.tv_confirm);
        wordContainer = view.findViewById(R.id.word_container);
        initContainer = view.findViewById(R.id.init_container);
        progressContainer = view.findViewById(R.id.progress_container);
        circleProgress = view.findViewById(R.id.circle_progress);
        countdownNumberText = view.findViewById(R.id.tv_count_down_number);
        voiceTipsText = view.findViewById(R.id.voice_tips);
        // The tip text's parent is shown and hidden as a whole, so the tip row's background
        // disappears together with the text.
        voiceTipsParent = (View) voiceTipsText.getParent();
        countdownEndText = view.findViewById(R.id.tv_count_down_end);
        faceToastText = view.findViewById(R.id.tv_face_toast);
        circleProgress.setBgColor(Color.parseColor("#ffffff"));
        circleProgress.setStockColor(Color.parseColor("#E8EFF8"));
        circleProgress.setProgressColor(Color.parseColor("#3077EC"));

        // progressContainer is later reused for the answer countdown, so it starts hidden together
        // with the intention and confirm texts.
        progressContainer.setVisibility(View.GONE);
        intentionText.setVisibility(View.GONE);
        confirmText.setVisibility(View.GONE);

        // 解析参数
        Bundle arguments = getArguments();
        // With no arguments, videoInfo stays null and the check below treats that the same as an
        // empty segment list.
        if (arguments != null) {
            videoInfo = VoiceVideoInfo.parse(arguments.getString(TradeUI.videoOptionsKey));
        }

        // Without segments nothing can be played; the page reports, finishes with an error and
        // returns early, so no audio or face detection is set up and segments stays null.
        if (videoInfo == null || videoInfo.segments == null || videoInfo.segments.isEmpty()) {
            // VERSION=4 但segments为空, 降级
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][参数异常] version=4但segments为空, 直接降级");
            reportError(ERROR_CODE_PARAMS, "version=4但segments为空");
            reportAndFinish(ERROR_CODE_PARAMS, "意愿视频配置异常");
            return;
        }

        segments = videoInfo.segments;

        PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][参数解析] 段数=" + segments.size()
                + ", voiceCountdown=" + videoInfo.voiceCountdown
                + ", level=" + videoInfo.level
                + ", faceVerify=" + videoInfo.faceVerify
                + ", segmentsBrief=" + describeSegments());

        // 按钮初始状态禁用，等音频加载完成
        recordButton.setEnabled(false);
        // The button stays disabled with a waiting caption until onAllSegmentsReady sets the
        // caption to start and re-evaluates the button.
        recordButton.setText("视频录制准备中，请稍后");

        wordContainer.setVisibility(View.GONE);
        initContainer.setVisibility(View.GONE);

        // 全屏沉浸模式
        StatusBarCompat.fullScreenMode(hostActivity);
        // Full-screen mode puts content under the status bar, so the action bar is padded by the
        // status bar height to stay visible.
        int statusBarHeight = StatusBarCompat.getStatusBarHeight(hostActivity);
        actionBar.setPadding(0, statusBarHeight, 0, 0);
        adjustStatusBarStyle();

        // 多行段文案控件：插入在倒计时进度项之前
        addSegmentTextViews();

        // recordState is already 0 here, but setState skips repeats only for non-zero states, so
        // this call still applies the INITIAL visibility to the containers.
        setState(STATE_INITIAL);

        BossMDUtils.report(SHOOT_VIDEO_PAGE);

        // 创建SegmentVoicePlayer
        segmentPlayer = new SegmentVoicePlayer(hostActivity);
        segmentPlayer.setCallback(new SegmentVoicePlayer.Callback() {
            @Override
            public void onAllSegmentsReady() {
                PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][音频全部就绪] 段数=" + segments.size());
                // Enables the button only if faceReady is also true; with face verification on,
                // the first good face score is still needed.
                audioReady = true;
                recordButton.setText("开始录制");
                updateRecordButtonState();
            }

            @Override
            public void onPrepareFailed(int index, @NonNull String reason) {
                PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][音频准备失败] index=" + index + ", reason=" + reason);
                // Every prepare failure is reported; during recording it ends the recording
                // through triggerDemote, otherwise the user gets a retry dialog.
                reportDemoteEvent("12001", "段音频准备失败:" + reason, SUB_REASON_SEGMENT_PREPARE_ERROR, index, -1);
                if (isRecording) {
                    triggerDemote("SEGMENT_PREPARE_ERROR_DURING_RECORDING", index, -1, "段音频准备异常:" + reason);
                } else {
                    showAudioRetryDialog();
                }
            }

            @Override
            public void onSegmentStarted(int index, int audioDurationMs) {
                onSegmentStart(index, audioDurationMs);
            }

            @Override
            public void onSegmentCompleted(int index) {
                onSegmentFinished(index);
            }

            @Override
            public void onSegmentError(int index, int what, int extra, long playMs) {
                PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][段播放出错] index=" + index
                        + ", what=" + what + ", extra=" + extra + ", 已播放=" + playMs + "ms"
                        + ", demoteOnServerDied=" + demoteOnServerDied);
                // An error with what equal to 100 demotes only when demoteOnServerDied is on; any
                // other error is reported and handled as a completed segment, so the sequence
                // keeps going.
                if (what == 100 && demoteOnServerDied) {
                    triggerDemote(SUB_REASON_SEGMENT_SERVER_DIED, what, extra,
                            "段音频服务异常 what=" + what + ", extra=" + extra);
                } else {
                    reportDemoteEvent("12003", "段播放出错 what=" + what + ", extra=" + extra,
                            SUB_REASON_SEGMENT_PLAY_ERROR, what, extra);
                    // Still passes through onSegmentFinished's stale-index and recording checks,
                    // so an error from an old segment cannot advance the sequence.
                    onSegmentFinished(index);
                }
            }
        });
        // Loading is asynchronous; onAllSegmentsReady or onPrepareFailed arrives later through the
        // callback set above.
        segmentPlayer.prepareAll(segments);

        // Used by onClick to request audio focus and by startRecordingVideo to pause other music;
        // released in onDestroy.
        audioManager = new TPAudioManager(hostActivity);

        // Face verification is on only for the value "1"; faceReady then stays false until
        // onFaceDetect reports a good score.
        if ("1".equalsIgnoreCase(videoInfo.faceVerify)) {
            faceReady = false;
            faceDetectMonitor = new FaceDetectMonitor();
            faceDetectMonitor.setFaceDetectListener(new FaceDetectMonitor.FaceDetectListener() {
                @Override
                public void onPreparing() {
                    faceReady = false;
                    recordButton.setEnabled(false);
                }

                @Override
                public void onFaceDetect(Face face, int score) {
                    // A score of 60 or more passes, e.g. 75 hides the hint and may enable the
                    // button; 59 shows the hint and disables recording.
                    if (score >= 60) {
                        hideFaceToast();
                        faceReady = true;
                        updateRecordButtonState();
                    } else {
                        showFaceHint("请将人脸完整放置在录制框内");
                    }
                }

                @Override
                public void onNoFace() {
                    showFaceHint("请将人脸完整放置在录制框内");
                }

                @Override
                public void onMultipleFaces(Face[] faces) {
                    showFaceHint("请将人脸完整放置在录制框内");
                }

                // Acts only while recording and only when no prompt dialog is already showing; it
                // pauses the recording, stops detection, vibrates and asks the user to record
                // again.
                @Override
                public void onNoFaceTimeout() {
                    if (promptDialog != null && promptDialog.isShowing()) {
                        return;
                    }
                    if (isRecording) {
                        // pauseRecording closes the camera and background thread and resets the
                        // state to INITIAL, so the partial recording is dropped.
                        pauseRecording();
                        hideFaceToast();
                        faceDetectMonitor.stop();
                        vibrate();
                        promptDialog = TransactionPromptDialog.createDialog(getActivity());
                        promptDialog.setPromptContent("录制过程中请勿将人脸移出录制框，请将人脸完整放置在录制框内重新录制");
                        promptDialog.setPositiveBtn("重新录制", new TransactionPromptDialog.TransactionPromptListener() {
                            @Override
                            public void onBtnClicked() {
                                promptDialog.dismiss();
                                promptDialog = null;
                                // Detection restarts first; restartRecording then reopens the
                                // camera, and the user must press record again because the state
                                // is now INITIAL.
                                faceDetectMonitor.start();
                                restartRecording();
                            }
                        });
                        promptDialog.show();
                    }
                }

                // Any hint also clears faceReady and disables the button, so recording stays
                // blocked until the next passing score.
                private void showFaceHint(String text) {
                    if (faceToastText.getVisibility() != View.VISIBLE) {
                        faceToastText.setVisibility(View.VISIBLE);
                    }
                    faceToastText.setText(text);
                    faceReady = false;
                    recordButton.setEnabled(false);
                }

                private void hideFaceToast() {
                    faceToastText.setVisibility(View.GONE);
                }

                // The vibrator service is looked up once and reused; the one-second vibration
                // happens only on hardware that has a vibrator.
                private void vibrate() {
                    if (vibrator == null) {
                        vibrator = (Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                    }
                    if (vibrator.hasVibrator()) {
                        vibrator.vibrate(1000);
                    }
                }
            });
        }
    }

    /**
     * Builds the one-line segment summary for the parse log, e.g. "[{i=0, textLen=12, audio=url,
     * ...}]"; inline audio data is listed as base64 even when a URL is also present.
     */
    private String describeSegments() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < segments.size(); i++) {
            VoiceVideoInfo.Segment s = segments.get(i);
            if (i > 0) sb.append(", ");
            sb.append("{i=").append(i)
                    .append(", textLen=").append(s.text == null ? 0 : s.text.length())
                    .append(", audio=").append(s.hasAudioData() ? "base64" : (s.hasAudioUrl() ? "url" : "none"))
                    .append(", len=").append(s.length)
                    .append(", needAnswer=").append(s.needAnswer)
                    .append(", answerCountdown=").append(s.answerCountdown)
                    .append("}");
        }
        sb.append("]");
        return sb.toString();
    }

    // ========== 状态栏样式 ==========

    private void adjustStatusBarStyle() {
        // 全屏 + 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hostActivity != null) {
            // Runs only on Lollipop and later, and only when statusBarLightMode reports success
            // with a value above zero; then the window draws a transparent status bar.
            if (StatusBarCompat.statusBarLightMode(hostActivity, false) > 0) {
                Window window = hostActivity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    private void updateRecordButtonState() {
        // Both flags must be true; the face listener also disables the button directly whenever it
        // shows a hint.
        recordButton.setEnabled(audioReady && faceReady);
    }

    private void showAudioRetryDialog() {
        // The dialog is skipped when the activity is already gone, leaving the button disabled.
        if (TradeCompat.isActivityGone(getActivity())) {
            return;
        }
        TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(getActivity());
        dialog.setPromptTitle("提示");
        dialog.setPromptContent("音频加载失败，请检查网络后重试");
        // Retry clears audioReady, restores the waiting caption and prepares every segment again;
        // the player callback then decides between ready and another failure.
        dialog.setPositiveBtn("重试", new TransactionPromptDialog.TransactionPromptListener() {
            @Override
            public void onBtnClicked() {
                dialog.dismiss();
                audioReady = false;
                recordButton.setEnabled(false);
                recordButton.setText("视频录制准备中，请稍后");
                if (segmentPlayer != null) {
                    segmentPlayer.prepareAll(segments);
                }
            }
        });
        // Exit finishes the activity without a result.
        dialog.setNegativeBtn("退出", new TransactionPromptDialog.TransactionPromptListener() {
            @Override
            public void onBtnClicked() {
                dialog.dismiss();
                finishActivity();
            }
        });
        dialog.show();
    }

    /**
     * 创建段文案容器（问题文案 + 回答提示），插入在倒计时进度区之前。
     * 原进度区保留，用作回答倒计时显示。
     */
    private void addSegmentTextViews() {
        // The guard makes the method a no-op without segments or when the views already exist, so
        // a repeated call does not add duplicate children.
        if (segments == null || segmentTextContainer != null) return;

        // 主容器：垂直排列
        segmentTextContainer = new LinearLayout(hostActivity);
        segmentTextContainer.setOrientation(LinearLayout.VERTICAL);
        segmentTextContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 文案距顶部 40dp
        containerLp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                40, getResources().getDisplayMetrics());
        segmentTextContainer.setLayoutParams(containerLp);

        // 插入在倒计时进度项之前
        int progressIndex = wordContainer.indexOfChild(progressContainer);
        if (progressIndex < 0) {
            progressIndex = wordContainer.getChildCount();
        }
        wordContainer.addView(segmentTextContainer, progressIndex);

        // 语音问题：ProgressTextView（逐行逐字扫描）
        segmentProgressText = new ProgressTextView(hostActivity);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        segmentProgressText.setLayoutParams(textLp);
        segmentTextContainer.addView(segmentProgressText);

        // 答案提示文字：答案部分蓝色高亮
        answerHintText = new TextView(hostActivity);
        answerHintText.setGravity(Gravity.CENTER);
        answerHintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        answerHintText.setTextColor(Color.BLACK);
        answerHintText.setVisibility(View.GONE);
        // Starts with the default prompt, because buildHighlightedText(null) falls back to the
        // built-in sentence.
        answerHintText.setText(buildHighlightedText(null)); // 默认兜底提示
        LinearLayout.LayoutParams hintLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        answerHintText.setLayoutParams(hintLp);
        segmentTextContainer.addView(answerHintText);
    }

    /** 重置所有段文案控件为初始状态（段播放前的空白占位） */
    private void resetSegmentTextViews() {
        // Called at the start of recording: stops any running scan but keeps the question view
        // visible as an empty placeholder, and hides the answer hint.
        if (segmentProgressText != null) {
            segmentProgressText.stop();
            segmentProgressText.setVisibility(View.VISIBLE);
        }
        if (answerHintText != null) {
            answerHintText.setVisibility(View.GONE);
        }
    }

    /**
     * 构建回答提示文本：保留原句，将"不是"/"是"标为蓝色（#3077EC）
     * answerText 为空时使用默认兜底文案
     */
    private SpannableString buildHighlightedText(String answerText) {
        // Null or empty answer text falls back to the built-in prompt.
        String original = TextUtils.isEmpty(answerText) ? "请大声回答“是”或“不是”" : answerText;
        SpannableString spannable = new SpannableString(original);
        int blueColor = android.graphics.Color.parseColor("#3077EC");
        // 先标"不是"，再标"是"
        applyKeywordColor(spannable, original, "不是", blueColor);
        applyKeywordColor(spannable, original, "是", blueColor);
        return spannable;
    }

    /**
     * Scans for non-overlapping matches by moving past each hit; the empty-keyword guard matters
     * because indexOf("") would match at the same index forever.
     */
    private void applyKeywordColor(SpannableString spannable, String text, String keyword, int color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) return;
        int from = 0;
        while (true) {
            int index = text.indexOf(keyword, from);
            if (index < 0) break;
            spannable.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + keyword.length();
        }
    }

    /** 获取当前段的期望答案文本，无则返回 null */
    private String getCurrentAnswerText() {
        // Returns null when no segment is active (index -1 or past the end) or when the segment
        // has no answer text; the caller then shows the default prompt.
        if (segments != null && segmentIndex >= 0 && segmentIndex < segments.size()) {
            return segments.get(segmentIndex).answerText;
        }
        return null;
    }

    /**
     * 把 text 拆成多行填入 ProgressTextView：
     * - 短句（≤6字）：单行，纯数字用 40sp，否则 18sp
     * - 全角逗号位于第 4~9 个字符时：首行截到逗号，其余每行 18 字
     * - 其余：每行 18 字，多行 18sp
     */
    private void setPromptTexts(ProgressTextView view, String text, long finishTime) {
        // A null text becomes empty and a non-positive duration becomes 1000 ms, so the scan
        // always has something to animate over a positive time.
        if (view == null) return;
        if (text == null) text = "";
        if (finishTime <= 0) finishTime = 1000L;

        final int lineHeight = 18;
        int textLength = text.length();
        view.setTextColor(Color.BLACK, 0xFF3077EC);

        // Six characters or fewer make one line; the digit check needs length above zero because
        // TextUtils.isDigitsOnly returns true for an empty string.
        if (textLength <= 6) {
            String[] single = new String[]{text};
            if (android.text.TextUtils.isDigitsOnly(text) && textLength > 0) {
                view.setTexts(single, 0, 40, finishTime);
            } else {
                view.setTexts(single, 0, 18, finishTime);
            }
            return;
        }

        // Looks for the full-width comma that the doc comment refers to; indexOf returns -1 when
        // there is none, which sends the text to the plain split.
        int commaIndex = text.indexOf((char) 0xFF0C);
        String[] lines;
        if (commaIndex > 3 && commaIndex < 10) {
            int restLen = textLength - commaIndex - 1;
            int extra = (restLen % lineHeight > 0) ? 1 : 0;
            // When the comma is the last character, restLen is 0 and the array has just the first
            // line, so the loop below does not run.
            lines = new String[restLen / lineHeight + 1 + extra];
            lines[0] = text.substring(0, commaIndex + 1);
            int start = commaIndex + 1;
            int end = start + lineHeight;
            int idx = 1;
            while (idx < lines.length) {
                // end - lineHeight is the start of each line after the comma, and Math.min clips
                // the last line to the text length.
                lines[idx] = text.substring(end - lineHeight, Math.min(end, textLength));
                end += lineHeight;
                idx++;
            }
        } else {
            // Plain split in fixed 18-character slices, e.g. 40 characters give 40/18+1 = 3 lines:
            // 0–18, 18–36 and 36–40; the length here is at least 7, so there is at least one line.
            int extra = (textLength % lineHeight > 0) ? 1 : 0;
            lines = new String[textLength / lineHeight + extra];
            int end = lineHeight;
            int idx = 0;
            while (idx < lines.length) {
                lines[idx] = text.substring(end - lineHeight, Math.min(end, textLength));
                end += lineHeight;
                idx++;
            }
        }
        view.setTexts(lines, 5, lineHeight, finishTime);
    }

    /**
     * 计算一段文案的扫描动画时长 —— 优先用段配置的 length（秒），
     * 其次用音频时长，最后 3s 兜底。
     */
    private long computeSegmentDuration(VoiceVideoInfo.Segment segment, int audioDurationMs) {
        // The configured length is in seconds and is rounded to milliseconds, e.g. 2.5 becomes
        // 2500; otherwise the audio duration is used, and finally 3000 ms.
        if (segment != null && segment.length > 0) {
            return Math.round(segment.length * 1000d);
        }
        if (audioDurationMs > 0) {
            return audioDurationMs;
        }
        return 3000L;
    }

    // ========== V4 段播放事件 ==========

    /** 段播放开始：显示文案 */
    private void onSegmentStart(int index, int audioDuration) {
        // Out-of-range indexes from the player are ignored; segments is non-null here because
        // playback only starts after the parse check.
        if (index < 0 || index >= segments.size()) return;
        VoiceVideoInfo.Segment segment = segments.get(index);

        PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][段开始] index=" + index
                + ", audioDuration=" + audioDuration + "ms, needAnswer=" + segment.needAnswer);

        // Called for every segment; when the state is already PLAYING, setState returns at once,
        // so the title is not reset.
        setState(STATE_PLAYING);
        if (voiceTipsParent != null) voiceTipsParent.setVisibility(View.VISIBLE);
        voiceTipsText.setText("正在播放问题");

        // The scan animation lasts this long, so the text finishes roughly when the configured or
        // audio duration ends.
        long duration = computeSegmentDuration(segment, audioDuration);

        // 段开始：回答区域隐藏，问题文案用动画显示
        if (answerHintText != null) answerHintText.setVisibility(View.GONE);
        if (segmentProgressText != null) {
            segmentProgressText.setVisibility(View.VISIBLE);
            setPromptTexts(segmentProgressText, segment.text, duration);
            segmentProgressText.start(0);
        }
    }

    /** 段播放完成：如果有回答则启动答案倒计时，否则直接播放下一段 */
    private void onSegmentFinished(int index) {
        // Completions that arrive after a demote, a pause or a stop are dropped so they cannot
        // start a countdown or the next segment.
        if (demoteTriggered.get() || !isRecording) {
            return;
        }
        // Only the completion for the current index may advance; a late callback from an earlier
        // segment would otherwise skip a question.
        if (index != segmentIndex) {
            // 已经前进或被cancel，忽略过期回调
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][段完成-忽略] 过期回调 index=" + index + ", current=" + segmentIndex);
            return;
        }

        VoiceVideoInfo.Segment segment = segments.get(index);

        if (segment.needAnswer) {
            // The segment's own countdown wins when positive, then the page-wide voiceCountdown,
            // then 3 s; e.g. 0 and 5 gives 5, and 0 and 0 gives 3.
            int countdown = segment.answerCountdown > 0 ? segment.answerCountdown : videoInfo.voiceCountdown;
            if (countdown <= 0) countdown = 3;
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][段完成-需回答] index=" + index + ", 倒计时=" + countdown + "s");
            // The last-segment flag only changes the caption; after the countdown, playNextSegment
            // stops the recording once the index passes the end.
            startAnswerCountdown(countdown, index == segments.size() - 1);
        } else {
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][段完成-无需回答] index=" + index + ", 继续下一段");
            // Segments that need no answer go straight on, which at the last segment stops the
            // recording.
            playNextSegment();
        }
    }

    /** 启动回答倒计时（复用现有 progressContainer + circleProgress） */
    private void startAnswerCountdown(int countdownSeconds, boolean isLastSegment) {
        // The fields are set before the first step is posted, because countdownRunnable reads them
        // on every step.
        this.answerCountdownSeconds = countdownSeconds;
        this.repeatTotalTime = 0;
        this.answerIsLastSegment = isLastSegment;
        setState(STATE_ANSWERING);

        if (voiceTipsParent != null) voiceTipsParent.setVisibility(View.GONE);
        // 段文案扫描控件停止并隐藏
        if (segmentProgressText != null) {
            segmentProgressText.stop();
            segmentProgressText.setVisibility(View.GONE);
        }
        // 答案提示文字显示
        if (answerHintText != null) {
            // 使用 SpannableString 将"不是"/"是"标为蓝色
            answerHintText.setText(buildHighlightedText(getCurrentAnswerText()));
            answerHintText.setVisibility(View.VISIBLE);
        }

        progressContainer.setVisibility(View.VISIBLE);
        countdownEndText.setVisibility(View.VISIBLE);
        updateCountdownEndText(countdownSeconds);
        // The circle's maximum is in milliseconds so it matches repeatTotalTime, e.g. 3 s gives
        // 3000.
        circleProgress.setMaxNum(countdownSeconds * 1000);

        // Removing first guarantees a single chain of steps even if a countdown was already
        // running.
        countdownHandler.removeCallbacks(countdownRunnable);
        countdownHandler.post(countdownRunnable);
    }

    /** 更新"N秒后继续播放问题"文案 */
    private void updateCountdownEndText(int seconds) {
        countdownEndText.setText(seconds + (answerIsLastSegment ? "秒后结束录制" : "秒后继续播放问题"));
    }

    /** 回答倒计时 */
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends when the step total reaches countdown*1000+20; for 3 s the display shows 3 from
            // 20 to 1000 ms, 2 from 1020 to 2000 ms, 1 from 2020 to 3000 ms, and stops at 3020.
            int countdown = answerCountdownSeconds;
            repeatTotalTime += 20;
            if (repeatTotalTime >= (long) countdown * 1000 + 20) {
                // 倒计时结束，播放下一段
                PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][回答倒计时完成] mRepeatTotalTime=" + repeatTotalTime + "ms, segIndex=" + segmentIndex);
                countdownHandler.removeCallbacks(this);
                progressContainer.setVisibility(View.GONE);
                countdownEndText.setVisibility(View.GONE);
                playNextSegment();
                return;
            }

            // Adding one second before dividing makes the display count down from the full value,
            // e.g. 4000−20 = 3980 shows 3 rather than 2.
            int remainingMs = (countdown + 1) * 1000 - (int) repeatTotalTime;
            int displaySeconds = remainingMs / 1000;
            String seconds = String.valueOf(displaySeconds);

            // 每1秒打印一次倒计时状态
            if (repeatTotalTime % 1000 < 20) {
                PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][回答倒计时] 显示秒数=" + displaySeconds + ", segIndex=" + segmentIndex);
            }

            countdownNumberText.setText(seconds);
            updateCountdownEndText(displaySeconds);
            circleProgress.setProgressNum(repeatTotalTime);

            // Each step reschedules itself 20 ms later until the end branch above returns without
            // posting.
            countdownHandler.postDelayed(this, 20);
        }
    };

    /** 播放下一段 */
    private void playNextSegment() {
        // The guard stops a countdown that finishes after a demote or pause from starting a new
        // segment.
        if (demoteTriggered.get() || !isRecording) return;
        // 隐藏回答提示文字
        if (answerHintText != null) {
            answerHintText.setVisibility(View.GONE);
        }
        int nextIndex = segmentIndex + 1;
        // Past the last segment the recording stops and the result is returned, so the sequence
        // ends without any other trigger.
        if (nextIndex >= segments.size()) {
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][全部段完成] 停止录制返回");
            // 停止录制并返回结果
            stopRecordingVideo();
        } else {
            // The index is advanced before playSegment so the upcoming completion for this segment
            // passes onSegmentFinished's index check.
            segmentIndex = nextIndex;
            progressContainer.setVisibility(View.GONE);
            countdownEndText.setVisibility(View.GONE);
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][播放下一段] index=" + nextIndex);
            segmentPlayer.playSegment(nextIndex);
        }
    }

    /**
     * The background thread starts before the camera opens because capture sessions deliver their
     * callbacks on backgroundHandler.
     */
    @Override
    public void onResume() {
        super.onResume();
        startBackgroundThread();
        if (textureView == null) {
            // View 尚未创建
            return;
        }
        // A texture that is already available is used directly; otherwise the listener opens the
        // camera when it becomes available.
        if (textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
        // 已被中断的录制，恢复时提示重新录制
        if (resumeRecordingPending) {
            resumeRecordingPending = false;
            showInterruptedDialog();
        }
    }

    /**
     * The camera is closed first, which also releases the recorder, then the thread is joined,
     * then the recording state is reset to INITIAL.
     */
    @Override
    public void onPause() {
        PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][onPause] isRecording=" + isRecording
                + ", state=" + recordState + ", segIndex=" + segmentIndex);
        closeCamera();
        stopBackgroundThread();
        pauseRecordingState();
        super.onPause();
    }

    // onResume 时是否需要提示录制已中断
    private boolean resumeRecordingPending = false;

    /** 录制被中断时的共用清理：停止段播放和倒计时、状态回到 INITIAL；录制中被中断则下次 onResume 时弹出提示 */
    private void pauseRecordingState() {
        // A pause during recording sets resumeRecordingPending; the elapsed time in the log is
        // measured from recordStartTime.
        if (isRecording) {
            resumeRecordingPending = true;
            long realDuration = System.currentTimeMillis() - recordStartTime;
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][录制被中断] resetDefault, segIndex=" + segmentIndex
                    + ", realElapsed=" + realDuration + "ms, state=" + recordState);
        }
        isRecording = false;
        // Going through END first runs its cleanup (title restore, scan stop), and then INITIAL
        // swaps the containers back.
        setState(STATE_END);
        setState(STATE_INITIAL);
        if (segmentPlayer != null) {
            segmentPlayer.stop();
        }
        // With the index at -1 and isRecording false, late segment callbacks and countdown steps
        // are ignored.
        segmentIndex = -1;
        progressContainer.setVisibility(View.GONE);
        countdownHandler.removeCallbacks(countdownRunnable);
    }

    private void showInterruptedDialog() {
        // The dialog is built once and reused, cannot be cancelled, and its button adds no further
        // action, so the page stays in INITIAL until the user starts again.
        if (interruptDialog == null) {
            interruptDialog = TransactionPromptDialog.createDialog(getActivity())
                    .setPromptContent("视频录制已中断，请重新开始录制")
                    .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                        @Override
                        public void onBtnClicked() {
                            // 仅关闭弹窗，保持初始状态，用户点"开始录制"手动重新录制
                        }
                    });
            interruptDialog.setCancelable(false);
        }
        // Prevents stacking the same dialog when onResume runs again while it is still visible.
        if (!interruptDialog.isShowing()) {
            interruptDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the segment player and audio manager and drops pending countdown steps so none
        // touch views after destroy.
        if (segmentPlayer != null) {
            segmentPlayer.release();
        }
        if (audioManager != null) {
            audioManager.release();
        }
        super.onDestroy();
        countdownHandler.removeCallbacks(countdownRunnable);
    }

    // ========== 点击事件 ==========

    @Override
    public void onClick(View view) {
        // The same button both starts and stops: during recording a click stops and returns the
        // result, otherwise it starts a new recording.
        if (view.getId() == R.id.video) {
            if (isRecording) {
                long realDuration = System.currentTimeMillis() - recordStartTime;
                PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][用户手动点击停止] segIndex="
                        + segmentIndex + ", state=" + recordState + ", realElapsed=" + realDuration + "ms");
                stopRecordingVideo();
            } else {
                // Readiness is checked again because the button can be clicked in the instant
                // before a listener disables it.
                if (!audioReady || !faceReady) {
                    PLog.d(PLogTag.TRADE_LOG,
                            "[ApplyVideoV4][点击开始-忽略] 音频未就绪或人脸未就绪");
                    return;
                }
                // Audio focus is requested before recording starts.
                audioManager.requestAudioFocus();
                startRecordingVideo();
                BossMDUtils.report(SHOOT_VIDEO_RECORD_BEGIN_PAGE);
            }
        }
    }

    // ========== 后台线程 ==========

    private void startBackgroundThread() {
        // Creates a fresh thread on each call; restartRecording checks backgroundThread for null
        // first so two threads are not started.
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * quitSafely lets already queued work finish, and join waits for it; the fields are cleared
     * only if the join was not interrupted.
     */
    private void stopBackgroundThread() {
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
        }
        try {
            if (backgroundThread != null) backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // ========== 权限检查 ==========

    private boolean hasPermissions(@NonNull String[] permissions) {
        // Returns false at the first permission not granted, so all listed permissions must be
        // held.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // ========== 相机操作 ==========

    @SuppressWarnings("MissingPermission")
    private void openCamera(int width, int height) {
        // Without permissions, or with a finishing activity, the method returns without opening,
        // so cameraDevice stays null and startRecordingVideo will return early.
        if (!hasPermissions(REQUIRED_PERMISSIONS)) {
            return;
        }
        final Activity activity = getActivity();
        if (null == activity || activity.isFinishing()) {
            return;
        }
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }
        // Records whether the lock was taken so the catch releases it only then; the open
        // callbacks release it on the success path.
        boolean locked = false;
        try {
            QLog.d("Trade.Video4", "tryAcquire");
            // Waits up to 2500 ms for a previous close or open to finish; on timeout it throws
            // instead of opening.
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            locked = true;

            String cameraId = "";

            String[] cameraIds = manager.getCameraIdList();

            // With front-camera lookup off, only an id equal to "1" is chosen; otherwise the
            // fallback below applies.
            if (!frontCameraEnabled) {
                // 未开启前置相机查找：使用 id 为 "1" 的相机
                for (int i = 0; i < cameraIds.length; i++) {
                    if ("1".equalsIgnoreCase(cameraIds[i])) {
                        cameraId = "1";
                        break;
                    }
                }
            } else {
                // 按 LENS_FACING 查找前置相机
                for (String id : cameraIds) {
                    try {
                        CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(id);
                        Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                        if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                            cameraId = id;
                            break;
                        }
                    } catch (Exception e) {
                        QLog.e("Trade.Video4", "read LENS_FACING for id=" + id + " failed: " + e.getMessage());
                    }
                }
            }

            // fallback：未找到且有可用相机 -> 取列表第一个
            if (TextUtils.isEmpty(cameraId) && cameraIds.length > 0) {
                cameraId = cameraIds[0];
            }

            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Orientation and face-detect modes are stored before the map check because
            // setUpMediaRecorder and updatePreview read them later.
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // 人脸检测模式
            faceDetectModes = characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);

            if (map == null) {
                throw new RuntimeException("Cannot get available preview/video sizes");
            }

            // 选择视频
            videoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
            // 选择预览
            previewSize = choosePreviewSize(map.getOutputSizes(SurfaceTexture.class),
                    width, height, videoSize, previewFallbackEnabled);

            // Reported after both sizes are chosen so the report includes the resulting
            // sizeMatchType.
            reportOpenCamera(manager, cameraId, cameraIds);

            // 按横竖屏设置预览 View 的宽高比
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
            } else {
                textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            }
            // 初始化人脸检测并开始
            if (faceDetectMonitor != null) {
                faceDetectMonitor.init(characteristics, textureView);
                faceDetectMonitor.start();
            }

            configureTransform(width, height);

            // 新建Recorder
            mediaRecorder = new MediaRecorder();

            // Opening is asynchronous; cameraStateCallback receives the device and releases the
            // lock.
            CameraMonitor.openCamera(manager, cameraId, cameraStateCallback, null);
        } catch (CameraAccessException | NullPointerException | InterruptedException e) {
            if (locked) {
                cameraLock.release();
            }
            ToastCompat.makeText(activity, "摄像头访问异常，请重新启动APP试试", Toast.LENGTH_SHORT).show();
            reportError(ERROR_CODE_OPEN_CAMERA_2,
                    "openCamera异常: " + e.getClass().getSimpleName() + ", " + e.getMessage());
            reportAndFinish(ERROR_CODE_OPEN_CAMERA_2, "摄像头初始化异常");
        }
    }

    /**
     * Acquires the lock with a blocking call so it waits for a pending open to reach its callback
     * before closing anything; the lock is always released in finally.
     */
    private void closeCamera() {
        try {
            cameraLock.acquire();

            if (null != faceDetectMonitor) {
                faceDetectMonitor.stop();
            }

            // The session is closed before the device and the recorder after it.
            closePreviewSession();

            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }

            if (null != mediaRecorder) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            cameraLock.release();
        }
    }

    // ========== 预览 ==========

    private void createPreviewSession() {
        // Needs an open device, an available texture and a chosen preview size; otherwise it
        // returns, since there is nothing to preview on.
        if (null == cameraDevice || !textureView.isAvailable() || null == previewSize) {
            return;
        }

        try {
            // Any previous session and surface are released first; stopRecordingVideo calls this
            // to replace the record session with a preview-only one.
            closePreviewSession();
            SurfaceTexture texture = textureView.getSurfaceTexture();
            assert texture != null;

            // 配置预览大小
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());

            // 预览请求
            captureRequestBuilder = CameraMonitor.createCaptureRequest(cameraDevice, CameraDevice.TEMPLATE_PREVIEW);

            previewSurface = new Surface(texture);
            captureRequestBuilder.addTarget(previewSurface);

            // 建立预览Session
            cameraDevice.createCaptureSession(Collections.singletonList(previewSurface),
                    new CameraCaptureSession.StateCallback() {

                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                            captureSession = cameraCaptureSession;
                            updatePreview();
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                            Activity activity = getActivity();
                            if (null != activity) {
                                ToastCompat.makeText(activity, "兼容异常", Toast.LENGTH_SHORT).show();
                            }
                            // Configure failure shows a toast and reports, but the page stays
                            // open.
                            reportError(ERROR_CODE_CONFIGURE_FAILED, "startPreview onConfigureFailed");
                        }
                    }, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            reportError(ERROR_CODE_CONFIGURE_FAILED,
                    "startPreview CameraAccessException: " + e.getMessage());
            reportAndFinish(ERROR_CODE_CONFIGURE_FAILED, "摄像头访问异常");
        }
    }

    private void updatePreview() {
        // Runs on the background thread from onConfigured; without a device there is nothing to
        // request.
        if (null == cameraDevice) {
            return;
        }

        try {
            applyCaptureParams(captureRequestBuilder);
            // 开启人脸检测
            CameraCaptureSession.CaptureCallback callback =
                    (null != faceDetectMonitor ? faceDetectMonitor.getCaptureCallback() : null);
            // The face-detect capture callback is attached only when face verification is on;
            // otherwise the request repeats without one.
            CameraMonitor.setRepeatingRequest(captureSession, captureRequestBuilder.build(), callback, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            reportError(ERROR_CODE_CONFIGURE_FAILED,
                    "updatePreview CameraAccessException: " + e.getMessage());
            reportAndFinish(ERROR_CODE_CONFIGURE_FAILED, "摄像头访问异常");
        } catch (Exception e) {
            QLog.e("Trade.Video4", e);
            reportError(ERROR_CODE_PREVIEW,
                    "updatePreview异常: " + e.getClass().getSimpleName() + ", " + e.getMessage());
            reportAndFinish(ERROR_CODE_PREVIEW, "摄像头预览异常");
        }
    }

    private void applyCaptureParams(CaptureRequest.Builder builder) {
        // 实时预览
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

        // 人脸识别
        builder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, getFaceDetectMode());
    }

    /**
     * Falls back to FULL when the camera reported no modes; otherwise it takes the last entry of
     * the reported list.
     */
    private int getFaceDetectMode() {
        if (faceDetectModes == null) {
            return CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL;
        }

        return faceDetectModes[faceDetectModes.length - 1];
    }

    /**
     * Only display rotations 90 and 270 get a transform; for 0 and 180 the identity matrix is set,
     * which clears any earlier transform.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        Activity activity = getActivity();
        if (null == textureView || null == previewSize || activity == null) {
            return;
        }

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // previewSize 是横屏系统尺寸, 竖屏需要对调
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();

        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // Takes the larger scale so the buffer fills the view, e.g. view 1920x1080 and preview
            // 1280x720 give max(1080/720, 1920/1280) = 1.5.
            float scale = Math.max((float) viewHeight / previewSize.getHeight(),
                    (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // 90*(rotation-2) gives -90 for ROTATION_90 (value 1) and 90 for ROTATION_270 (value
            // 3).
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }
        textureView.setTransform(matrix);
    }

    // ========== 录制 ==========

    private void setUpMediaRecorder() throws IOException {
        // The MediaRecorder setters follow its required order: sources, then output format, then
        // file, size and encoders, with prepare last.
        Activity activity = getActivity();
        if (null == activity) return;

        // The video bitrate is looked up from the configured level.
        int bitrate2 = ShootVideo.getBitrate2(videoInfo.level);
        PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][MediaRecorder配置] bitrate=" + bitrate2 + ", videoSize=" + videoSize.getWidth() + "x" + videoSize.getHeight()
                + ", frameRate=30, maxFileSize=" + maxFileSize);

        AudioMonitor.setAudioSource(mediaRecorder, MediaRecorder.AudioSource.MIC);
        CameraMonitor.setVideoSource(mediaRecorder, MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // The path is stored so stopRecordingVideo can check the file and return it; an empty
        // string comes back when external storage has no files directory.
        videoPath = createVideoFilePath(getActivity());
        mediaRecorder.setOutputFile(videoPath);
        // When the file reaches this size the recorder stops itself and reports
        // MAX_FILESIZE_REACHED to the info listener below.
        mediaRecorder.setMaxFileSize(maxFileSize);
        mediaRecorder.setVideoEncodingBitRate(bitrate2);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // 降级监听: 视频文件大小到上限 vs 最大时长到上限
        mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                    long realDuration = System.currentTimeMillis() - recordStartTime;
                    PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][严重] MediaRecorder文件大小已达上限("
                            + maxFileSize + "bytes), 录制被强制停止! 已录制=" + realDuration + "ms");
                    triggerDemote(SUB_REASON_MAX_FILE_SIZE_REACHED, what, extra,
                            "视频文件大小超限，录制被强制停止");
                } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][严重] MediaRecorder最大时长已到达, 录制被强制停止!");
                    triggerDemote(SUB_REASON_MAX_DURATION_REACHED, what, extra,
                            "视频录制达到最大时长上限");
                } else {
                    PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][MediaRecorder.onInfo] what=" + what + ", extra=" + extra);
                }
            }
        });

        // 降级监听: MediaRecorder异常vs媒体服务异常
        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                long realDuration = System.currentTimeMillis() - recordStartTime;
                PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][MediaRecorder.onError] what=" + what
                        + ", extra=" + extra + ", 已录制=" + realDuration + "ms"
                        + ", demoteOnServerDied=" + demoteOnServerDied);
                String errorMsg = "MediaRecorder出错 what=" + what + ", extra=" + extra
                        + ", elapsed=" + realDuration + "ms";
                if (what == MediaRecorder.MEDIA_ERROR_SERVER_DIED) {
                    if (demoteOnServerDied) {
                        triggerDemote(SUB_REASON_RECORDER_SERVER_DIED, what, extra, errorMsg);
                    } else {
                        // 观测模式: 直接调用reportDemoteEvent上报但不触发降级
                        reportDemoteEvent("12003", errorMsg + " (observe only)",
                                SUB_REASON_RECORDER_SERVER_DIED_OBSERVE_ONLY, what, extra);
                    }
                } else {
                    triggerDemote(SUB_REASON_RECORDER_UNKNOWN_ERROR, what, extra, errorMsg);
                }
            }
        });

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Unboxes sensorOrientation; sensors other than 90 or 270 get no orientation hint, e.g.
        // 270 with ROTATION_0 gives a hint of 270.
        switch (sensorOrientation) {
            case SENSOR_ORIENTATION_DEFAULT_DEGREES:
                mediaRecorder.setOrientationHint(sensorToRotationMap90.get(rotation));
                break;
            case SENSOR_ORIENTATION_INVERSE_DEGREES:
                mediaRecorder.setOrientationHint(sensorToRotationMap270.get(rotation));
                break;
        }

        // prepare must come after all settings and before getSurface, which startRecordingVideo
        // calls right after this method.
        mediaRecorder.prepare();
    }

    /**
     * Files go under the app's external files directory in tradex/video, named by a
     * second-resolution timestamp plus ".mp4".
     */
    private String createVideoFilePath(@NonNull Context context) {
        File file = context.getExternalFilesDir(null);
        if (file != null && file.exists()) {
            file = new File(file, "tradex/video");
            if (!file.exists()) {
                // A failed mkdirs is not treated as an error here; only success is logged.
                boolean result = file.mkdirs();
                if (result) {
                    QLog.d("Trade.Video4", "Video dir create ok");
                }
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            return new File(file, sdf.format(new Date()) + VIDEO_EXT).getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * Without an open camera, an available texture or a preview size, the click does nothing and
     * no state changes.
     */
    private void startRecordingVideo() {
        if (null == cameraDevice || !textureView.isAvailable() || null == previewSize) {
            return;
        }

        // 重置降级标志 + 倒计时累计时间
        demoteTriggered.set(false);
        repeatTotalTime = 0;

        // Other music is paused so it does not play during the recording or over the question
        // audio.
        if (audioManager.isMusicActive()) {
            audioManager.pauseMusic();
        }

        PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][开始录制] 段数=" + segments.size()
                + ", voiceCountdown=" + videoInfo.voiceCountdown
                + ", level=" + videoInfo.level
                + ", maxFileSize=" + maxFileSize + "bytes");

        try {
            // The preview session must be closed and the recorder prepared before
            // mediaRecorder.getSurface can be added to a new session.
            closePreviewSession();
            setUpMediaRecorder();

            SurfaceTexture texture = textureView.getSurfaceTexture();
            assert texture != null;

            // 配置预览大小
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());

            // 设置录制请求
            captureRequestBuilder = CameraMonitor.createCaptureRequest(cameraDevice, CameraDevice.TEMPLATE_RECORD);

            // The record request targets both surfaces, so each frame goes to the screen and to
            // the recorder.
            List<Surface> surfaces = new ArrayList<>();

            // 设置预览
            previewSurface = new Surface(texture);
            surfaces.add(previewSurface);
            captureRequestBuilder.addTarget(previewSurface);

            // 设置录制
            Surface recorderSurface = mediaRecorder.getSurface();
            surfaces.add(recorderSurface);
            captureRequestBuilder.addTarget(recorderSurface);

            progressContainer.setVisibility(View.GONE);

            // 建立录制Session
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {

                @Override
                public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                    // onConfigured runs on the background thread: the repeating request starts
                    // there, and the recorder start and UI changes are posted to the main thread.
                    captureSession = cameraCaptureSession;
                    updatePreview();
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The recorder can be released by closeCamera between configuration
                            // and this runnable; in that case recording does not start.
                            if (null == mediaRecorder) {
                                return;
                            }

                            // isRecording is set before the recorder starts so callbacks arriving
                            // right after see a recording in progress.
                            isRecording = true;
                            AudioMonitor.start(mediaRecorder);

                            // V4: 记录录制开始时间
                            recordStartTime = System.currentTimeMillis();
                            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][录制已启动] timestamp=" + recordStartTime);

                            // 启动录制后开始播放段
                            segmentIndex = 0;
                            setState(STATE_PLAYING);
                            if (voiceTipsParent != null) voiceTipsParent.setVisibility(View.VISIBLE);
                            voiceTipsText.setText("正在播放问题");
                            resetSegmentTextViews();
                            segmentPlayer.playSegment(0);
                        }
                    });
                }

                // A failed record session shows a toast and reports, but does not finish the page.
                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                    Activity activity = getActivity();
                    if (null != activity) {
                        ToastCompat.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
                    }
                    reportError(ERROR_CODE_RECORD_CONFIGURE, "startRecordingVideo onConfigureFailed");
                }
            }, backgroundHandler);
        } catch (CameraAccessException | IOException | IllegalStateException e) {
            // Setup failures are reported with the top stack frame and finish the page with the
            // record error code.
            PLog.e(PLogTag.TRADE_LOG, "[ApplyVideoV4][启动录制异常]", e);
            e.printStackTrace();
            reportError(ERROR_CODE_RECORD_CONFIGURE,
                    "startRecordingVideo异常: " + e.getClass().getSimpleName()
                            + ", msg=" + e.getMessage()
                            + ", at=" + stackTopLocation(e));
            reportAndFinish(ERROR_CODE_RECORD_CONFIGURE, "摄像头录制异常");
        }
    }

    /** 状态机：页面 UI 调整。INITIAL 初始 / PLAYING 正在播放问题 / ANSWERING 用户回答倒计时 / END 录制结束。 */
    private static final int STATE_INITIAL = 0;
    /**
     * PLAYING and ANSWERING share one layout in setState and differ only in what the segment
     * callbacks show inside it.
     */
    private static final int STATE_PLAYING = 10;
    private static final int STATE_ANSWERING = 11;
    private static final int STATE_END = 30;

    /** 将 setState 入参映射成状态名，用于日志上下文。 */
    private static String stateName(int state) {
        // Used only for logs and reports; unknown values are printed with their number, e.g. 5
        // gives "UNKNOWN(5)".
        switch (state) {
            case STATE_INITIAL:
                return "INIT(0)";
            case STATE_PLAYING:
                return "PLAYING(10)";
            case STATE_ANSWERING:
                return "ANSWERING(11)";
            case STATE_END:
                return "END(30)";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }

    /**
     * A repeated non-zero state is skipped, e.g. PLAYING after PLAYING does nothing, but INITIAL
     * always re-applies its visibility.
     */
    private void setState(int state) {
        if (recordState != 0 && state == recordState) {
            return;
        }
        int oldState = recordState;
        recordState = state;
        PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][setState] " + stateName(oldState) + " → " + stateName(state)
                + ", isRecording=" + isRecording + ", segIndex=" + segmentIndex);
        switch (state) {
            // INITIAL shows the start area and hides the question and countdown areas.
            case STATE_INITIAL:
                wordContainer.setVisibility(View.GONE);
                initContainer.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.GONE);
                break;
            case STATE_PLAYING:
            case STATE_ANSWERING:
                wordContainer.setVisibility(View.VISIBLE);
                initContainer.setVisibility(View.GONE);
                if (segmentTextContainer != null) segmentTextContainer.setVisibility(View.VISIBLE);
                // Both active states set the recording title and expand it.
                actionBar.setActionBarTitle("视频录制中");
                actionBar.expandTitle();
                break;
            // END only restores the title and stops the scan; it leaves the containers as they
            // are, so callers set INITIAL afterwards when needed.
            case STATE_END:
                actionBar.setActionBarTitle("视频录制");
                actionBar.collapseTitle();
                if (segmentProgressText != null) segmentProgressText.stop();
                break;
        }
    }

    // ========== Session ==========

    private void closePreviewSession() {
        // Used for both preview and record sessions; an error while releasing the surface is
        // ignored so the field is still cleared.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (previewSurface != null) {
            try {
                previewSurface.release();
            } catch (Exception e) {
                // ignore
            }
            previewSurface = null;
        }
    }

    // ========== 工具 ==========

    private static final String ERROR_CODE_OPEN_CAMERA_2 = "12001";
    /**
     * Several codes share the value "12001", so a report's code alone does not show which step
     * failed; the message text does.
     */
    private static final String ERROR_CODE_CONFIGURE_FAILED = "12002";
    private static final String ERROR_CODE_RECORD_CONFIGURE = "12003";
    private static final String ERROR_CODE_PREVIEW = "12004";
    private static final String ERROR_CODE_CAMERA_CALLBACK = "12001";
    private static final String ERROR_CODE_PARAMS = "12001";

    /**
     * Passed as sub_reason in reports; only names ending in _OBSERVE_ONLY change the reported
     * demote_action.
     */
    private static final String SUB_REASON_MAX_FILE_SIZE_REACHED = "MAX_FILE_SIZE_REACHED";
    private static final String SUB_REASON_MAX_DURATION_REACHED = "MAX_DURATION_REACHED";
    private static final String SUB_REASON_RECORDER_SERVER_DIED = "RECORDER_SERVER_DIED";
    private static final String SUB_REASON_RECORDER_UNKNOWN_ERROR = "RECORDER_UNKNOWN_ERROR";
    private static final String SUB_REASON_RECORDER_SERVER_DIED_OBSERVE_ONLY = "RECORDER_SERVER_DIED_OBSERVE_ONLY";
    private static final String SUB_REASON_SEGMENT_SERVER_DIED = "SEGMENT_SERVER_DIED";
    private static final String SUB_REASON_SEGMENT_PREPARE_ERROR = "SEGMENT_PREPARE_ERROR";
    private static final String SUB_REASON_SEGMENT_PLAY_ERROR = "SEGMENT_PLAY_ERROR";

    /**
     * Event keys: the first two are page reports from onViewCreated and onClick, and the next two
     * key the open-camera and demote reports.
     */
    private static final String SHOOT_VIDEO_PAGE = "trade.open_account.kaihu.hstrade_shootvideo";
    private static final String SHOOT_VIDEO_RECORD_BEGIN_PAGE = "trade.trade.jiaoyi.hstrade_shootvideo_begin";
    private static final String SHOOT_VIDEO_OPEN_CAMERA_KEY = "trade_shoot_video_open_camera_key";
    private static final String SHOOT_VIDEO_DEMOTE_KEY = "trade_shoot_video_demote_key";
    private static final String VIDEO_EXT = ".mp4";

    private static final int SENSOR_ORIENTATION_DEFAULT_DEGREES = 90;
    private static final int SENSOR_ORIENTATION_INVERSE_DEGREES = 270;

    /**
     * Reports a plain error with sub reason "UNSPECIFIED" and -1 for both recorder values.
     */
    private void reportError(String errorCode, String msg) {
        reportDemoteEvent(errorCode, msg,
                "UNSPECIFIED", -1, -1);
    }

    /**
     * openCamera 成功分支专用: 把 config 快照 + 实际选中的 cameraId / facing / sizes / rotation 一次性上报,
     * 便于对比"用了什么相机+用了什么尺寸"与录制异常率的相关性。
     */
    private void reportOpenCamera(CameraManager manager, String finalCameraId, String[] cameraIdList) {
        // Wrapped in try so a reporting failure cannot break the camera open that called it.
        try {
            HashMap<String, String> reportMap = new HashMap<>();
            reportMap.put("camera_front_enabled", String.valueOf(frontCameraEnabled));
            reportMap.put("final_camera_id", finalCameraId == null ? "" : finalCameraId);
            reportMap.put("final_camera_facing", getLensFacingName(manager, finalCameraId));
            reportMap.put("camera_id_list_size", String.valueOf(cameraIdList == null ? 0 : cameraIdList.length));
            reportMap.put("preview_size_fallback_enabled", String.valueOf(previewFallbackEnabled));
            reportMap.put("video_size", sizeToString(videoSize));
            reportMap.put("preview_size", sizeToString(previewSize));
            reportMap.put("size_match_type", sizeMatchType);
            reportMap.put("is_aspect_match", String.valueOf(isAspectMatch(videoSize, previewSize)));
            reportMap.put("sensor_orientation", String.valueOf(sensorOrientation));
            int deviceRotation = getDeviceRotation();
            reportMap.put("device_rotation", String.valueOf(deviceRotation));
            int orientationHint = getOrientationHint(sensorOrientation, deviceRotation);
            reportMap.put("orientation_hint_applied", String.valueOf(orientationHint));
            // 版本号：当前 Fragment 为 V4
            reportMap.put("video_version", "4");
            TradeMonitor.reportEventWithParams(SHOOT_VIDEO_OPEN_CAMERA_KEY, reportMap);
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][openCamera灯塔上报] " + reportMap);
        } catch (Exception e) {
            PLog.e(PLogTag.TRADE_LOG, "[ApplyVideoV4][openCamera灯塔上报异常]", e);
        }
    }

    /** 按传感器方向和设备旋转计算录制方向提示，无法确定时返回 -1 */
    private int getOrientationHint(Integer sensorOrientation, int rotation) {
        // Matches the hint setUpMediaRecorder applies, but returns -1 instead of skipping for
        // unknown sensors or rotations, using SparseIntArray's default argument.
        if (sensorOrientation == null) {
            return -1;
        }
        if (sensorOrientation == SENSOR_ORIENTATION_DEFAULT_DEGREES) {
            return sensorToRotationMap90.get(rotation, -1);
        }
        if (sensorOrientation == SENSOR_ORIENTATION_INVERSE_DEGREES) {
            return sensorToRotationMap270.get(rotation, -1);
        }
        return -1;
    }

    /**
     * Returns -1 when detached or when the display cannot be read, so the report still gets a
     * value.
     */
    private int getDeviceRotation() {
        Activity activity = getActivity();
        if (activity == null) {
            return -1;
        }
        try {
            return activity.getWindowManager().getDefaultDisplay().getRotation();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Reads the facing again from the camera id; an empty id gives "UNKNOWN", and a read failure
     * gives "READ_FAILED".
     */
    private static String getLensFacingName(CameraManager manager, String cameraId) {
        if (manager == null || TextUtils.isEmpty(cameraId)) {
            return "UNKNOWN";
        }
        try {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (facing == null) {
                return "UNKNOWN";
            }
            if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                return "FRONT";
            }
            if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                return "BACK";
            }
            if (facing == CameraCharacteristics.LENS_FACING_EXTERNAL) {
                return "EXTERNAL";
            }
            return "UNKNOWN_" + facing;
        } catch (Exception e) {
            return "READ_FAILED";
        }
    }

    /** Size → "WxH", 为空时返回空串 */
    private static String sizeToString(Size size) {
        // Null gives an empty string, e.g. 1280x720 gives "1280x720".
        if (size == null) {
            return "";
        }
        return size.getWidth() + "x" + size.getHeight();
    }

    /**
     * Ratios within 0.01 count as equal, e.g. 1920x1080 and 1280x720 both give 1.7778 and match,
     * while 1440x1080 at 1.3333 does not.
     */
    private static boolean isAspectMatch(Size video, Size preview) {
        if (video == null || preview == null) {
            return false;
        }
        float videoRatio = (float) video.getWidth() / video.getHeight();
        float previewRatio = (float) preview.getWidth() / preview.getHeight();
        if (video.getHeight() == 0 || preview.getHeight() == 0) {
            return false;
        }
        return Math.abs(videoRatio - previewRatio) < 0.01f;
    }

    /**
     * Fragment 侧的降级/异常上报入口，在基础上报字段之外补充 Fragment 特有字段：
     * - {@code state} / {@code segment_index} 等当前录制上下文
     * - {@code sub_reason}：触发原因分类
     * - {@code elapsed_ms}：从 recordStartTime 到当下的毫秒差
     * - {@code demote_triggered}：防重复降级标志
     * - {@code demote_action}：最终执行动作（normal/triggered/observe_only）
     * - {@code err_what} / {@code err_extra}：MediaRecorder onInfo/onError 的 what/extra
     *   （非 Recorder 回调场景传 -1）
     */
    private void reportDemoteEvent(String errCode, String errMsg, String subReason, int errWhat, int errExtra) {
        // Builds on the shared report map and adds recording context; elapsed_ms is -1 until a
        // recording has started.
        try {
            HashMap<String, String> reportMap = TradeWebApiCallBackManager.INSTANCE.buildReportMap(errMsg, errCode);
            reportMap.put("state", stateName(recordState));
            reportMap.put("segment_index", String.valueOf(segmentIndex));
            reportMap.put("segment_count", String.valueOf(segments == null ? 0 : segments.size()));
            reportMap.put("countdown_time", repeatTotalTime + "ms");
            reportMap.put("is_recording", String.valueOf(isRecording));
            reportMap.put("sub_reason", subReason);
            reportMap.put("err_what", String.valueOf(errWhat));
            reportMap.put("err_extra", String.valueOf(errExtra));
            long elapsedMs = recordStartTime > 0 ? System.currentTimeMillis() - recordStartTime : -1;
            reportMap.put("elapsed_ms", String.valueOf(elapsedMs));
            boolean triggered = demoteTriggered.get();
            reportMap.put("demote_triggered", String.valueOf(triggered));
            reportMap.put("demote_action", demoteAction(triggered, subReason));
            // 配置快照
            reportMap.put("camera_front_enabled", String.valueOf(frontCameraEnabled));
            reportMap.put("preview_size_fallback_enabled", String.valueOf(previewFallbackEnabled));
            // 版本号：当前 Fragment 为 V4
            reportMap.put("video_version", "4");

            TradeMonitor.reportEventWithParams(SHOOT_VIDEO_DEMOTE_KEY, reportMap);
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][灯塔上报] key=" + SHOOT_VIDEO_DEMOTE_KEY
                    + ", errCode=" + errCode + ", errMsg=" + errMsg
                    + ", sub_reason=" + subReason
                    + ", what=" + errWhat + ", extra=" + errExtra + ", elapsed=" + elapsedMs + "ms");
        } catch (Exception e) {
            PLog.e(PLogTag.TRADE_LOG, "[ApplyVideoV4][灯塔上报异常]", e);
        }
    }

    /**
     * 计算本次上报的降级动作类型:
     * <ul>
     *   <li>{@code triggered}：已触发降级</li>
     *   <li>{@code observe_only}：仅观测上报,未触发降级</li>
     *   <li>{@code normal}：普通错误上报,非降级场景</li>
     * </ul>
     */
    private static String demoteAction(boolean demoteTriggered, String subReason) {
        // A triggered demote takes precedence over the sub reason, so a triggerDemote report
        // always says "triggered".
        if (demoteTriggered) return "triggered";
        if (subReason != null && subReason.endsWith("_OBSERVE_ONLY")) return "observe_only";
        return "normal";
    }

    /** Extract the top stack frame "ClassName#method:line" for reporting; safe for null/empty traces. */
    private static String stackTopLocation(Throwable throwable) {
        // Returns "Class#method:line" for the top frame, or an empty string when there is no
        // throwable or no frames.
        if (throwable == null) return "";
        StackTraceElement[] frames = throwable.getStackTrace();
        if (frames == null || frames.length == 0) return "";
        StackTraceElement top = frames[0];
        return top.getClassName() + "#" + top.getMethodName() + ":" + top.getLineNumber();
    }

    /**
     * 触发录制降级：停止录制，上报后带错误码结束页面
     *
     * @param subReason 降级细分原因，用于灯塔聚合分析
     * @param errWhat   MediaRecorder onInfo/onError 的 what 值（非 Recorder 回调场景传 -1）
     * @param errExtra  MediaRecorder 的 extra 值（同上）
     * @param errMsg    错误描述
     */
    private void triggerDemote(String subReason, int errWhat, int errExtra, String errMsg) {
        // May be called from recorder or player callbacks off the main thread; it does nothing
        // once the activity is gone or finishing.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][降级跳过] activity已finish, subReason=" + subReason);
            return;
        }
        // 防重复降级（compareAndSet 保证并发安全）
        if (!demoteTriggered.compareAndSet(false, true)) {
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][降级跳过] 已触发, subReason=" + subReason);
            return;
        }

        long realDuration = recordStartTime > 0 ? System.currentTimeMillis() - recordStartTime : -1;
        PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][触发降级] subReason=" + subReason
                + ", what=" + errWhat + ", extra=" + errExtra
                + ", errMsg=" + errMsg
                + ", state=" + stateName(recordState) + ", isRecording=" + isRecording
                + ", elapsed=" + realDuration + "ms, segIndex=" + segmentIndex);

        // Reported after the flag is set, so this report's demote_triggered is true and
        // demote_action is "triggered".
        reportDemoteEvent("12003", errMsg, subReason, errWhat, errExtra);

        // 主线程执行停止+finish，回调可能在非主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 标记停止, 避免后续stopRecordingVideo二次调用
                isRecording = false;
                // 停止MediaRecorder
                if (mediaRecorder != null) {
                    // Listeners are removed before stopping so the stop cannot call back into
                    // triggerDemote; each step has its own try so one failure does not skip the
                    // rest.
                    mediaRecorder.setOnErrorListener(null);
                    mediaRecorder.setOnInfoListener(null);
                    try {
                        mediaRecorder.setPreviewDisplay(null);
                    } catch (Exception ignored) {}
                    try {
                        mediaRecorder.stop();
                    } catch (Exception e) {
                        PLog.e(PLogTag.TRADE_LOG, "[ApplyVideoV4][triggerDemote] MediaRecorder.stop异常", e);
                    }
                    try {
                        mediaRecorder.reset();
                    } catch (Exception ignored) {}
                }
                // 停止段播放
                if (segmentPlayer != null) {
                    segmentPlayer.stop();
                }
                // 停止倒计时
                countdownHandler.removeCallbacks(countdownRunnable);
                setState(STATE_END);
                // Always finishes with the record error code, whatever the sub reason; the message
                // passed in becomes the error text.
                reportAndFinish(ERROR_CODE_RECORD_CONFIGURE, errMsg);
            }
        });
    }

    /**
     * 暂停录制：关闭相机和后台线程并重置录制状态，不返回结果。
     * 用于录制中人脸离开录制框的场景。
     */
    private void pauseRecording() {
        // The same cleanup as onPause but with the fragment still resumed; no result is returned
        // and the partial file is not used.
        PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][暂停录制] segIndex=" + segmentIndex
                + ", countdown=" + repeatTotalTime + "ms");
        closeCamera();
        stopBackgroundThread();
        pauseRecordingState();
    }

    /**
     * 重启相机：重新初始化后台线程并打开相机。
     * 用于人脸离开录制框弹窗点击"重新录制"后调用。
     */
    private void restartRecording() {
        // Only reopens the camera; recording is not restarted, and the user presses the button
        // again from INITIAL.
        PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][重启录制] segIndex=" + segmentIndex);
        // A running thread means onResume has already restarted the thread and the camera.
        if (backgroundThread != null) {
            return;
        }
        startBackgroundThread();
        if (textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    /**
     * After a demote the recorder is already stopped and the page is finishing, so a normal stop
     * is skipped.
     */
    private void stopRecordingVideo() {
        // 防止降级已停止录制
        if (demoteTriggered.get()) {
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][stopRecordingVideo] 已触发降级, 跳过");
            return;
        }
        long realDuration = System.currentTimeMillis() - recordStartTime;
        PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4]=== 停止录制视频 ==="
                + "\n  segIndex=" + segmentIndex
                + "\n  segCount=" + (segments == null ? 0 : segments.size())
                + "\n  实际录制时长=" + realDuration + "ms"
                + "\n  isRecording=" + isRecording
                + "\n  videoPath=" + videoPath);
        isRecording = false;

        // 停止倒计时
        countdownHandler.removeCallbacks(countdownRunnable);

        // Listeners and the preview display are cleared before stop so the stop cannot call back
        // into triggerDemote.
        if (null != mediaRecorder) {
            // 先解绑监听和预览 Surface 再停止
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                mediaRecorder.stop();
                mediaRecorder.reset();
                // 停止段播放
                if (segmentPlayer != null) {
                    // The segment player is stopped only when the recorder stopped without
                    // throwing; on failure the error is reported and the result is still returned
                    // below.
                    segmentPlayer.stop();
                }
                PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][MediaRecorder.stop] 成功");
            } catch (Exception e) {
                PLog.e(PLogTag.TRADE_LOG, "[ApplyVideoV4][MediaRecorder.stop] 异常! 但仍将返回RESULT_OK", e);
                reportError(ERROR_CODE_RECORD_CONFIGURE,
                        "MediaRecorder.stop异常: " + e.getClass().getSimpleName() + ", " + e.getMessage());
                e.printStackTrace();
            }
        }

        // Without a path, there is no file to return; the error is reported and the activity is
        // not finished.
        if (null == videoPath) {
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][stopRecordingVideo] videoPath=null, 提前返回!");
            reportError(ERROR_CODE_RECORD_CONFIGURE, "stopRecordingVideo时videoPath=null");
            return;
        }

        File videoFile = new File(videoPath);
        // A missing file is logged as size -1; e.g. 5242880 bytes is logged as 5.00 MB.
        long fileSize = videoFile.exists() ? videoFile.length() : -1;
        PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][录制文件信息]"
                + " path=" + videoPath
                + ", fileSize=" + fileSize + "bytes"
                + ", fileSizeMB=" + String.format(Locale.US, "%.2f", fileSize / 1048576.0)
                + ", maxFileSize=" + maxFileSize + "bytes");

        // 验证MP4 metadata实际时长
        if (videoFile.exists() && fileSize > 0) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoFile.getAbsolutePath());
                String durationStr = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION);
                long actualMp4Duration = durationStr != null ? Long.parseLong(durationStr) : -1;
                PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][MP4实际时长] duration=" + actualMp4Duration
                        + "ms, 系统计时=" + realDuration + "ms, 差值=" + (actualMp4Duration - realDuration) + "ms");
            } catch (Exception e) {
                PLog.e(PLogTag.TRADE_LOG, "[ApplyVideoV4][MP4时长获取失败]", e);
            } finally {
                try { retriever.release(); } catch (Exception ignored) {}
            }
        }

        // The path is cleared so a repeated stop returns early above, and the preview restarts on
        // a preview-only session.
        videoPath = null;
        createPreviewSession();
        setState(STATE_END);
        Intent intent = new Intent();
        intent.putExtra("video_path", videoFile.getAbsolutePath());
        if (null != videoSize) {
            // Width and height are swapped from the sensor size, e.g. a 1280x720 recording is
            // returned as width 720 and height 1280.
            intent.putExtra("video_width", videoSize.getHeight());
            intent.putExtra("video_height", videoSize.getWidth());
        }
        Activity activity = getActivity();
        if (activity != null) {
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][返回RESULT_OK] videoPath=" + videoFile.getAbsolutePath()
                    + ", fileExists=" + videoFile.exists() + ", fileSize=" + (videoFile.exists() ? videoFile.length() : -1) + "bytes"
                    + ", realElapsed=" + realDuration + "ms"
                    + ", state=" + recordState);
            // RESULT_OK is set even when MediaRecorder.stop failed above.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Finishes without setting a result; callers use it for back, exit and camera disconnect.
     */
    private void finishActivity() {
        Activity activity = getActivity();
        if (null != activity) {
            activity.finish();
        }
    }

    /**
     * Passes the code and message to TradeCompat.finishWithException, then finishes; it does
     * nothing when the fragment is detached.
     */
    private void reportAndFinish(String errorCode, String errorMsg) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            TradeCompat.finishWithException(activity, errorCode, errorMsg);
            finishActivity();
        }
    }

    /**
     * The helper decides first; when it returns null, the first 4:3 size with a width from 480 to
     * 1080 is taken, e.g. 960x720 passes and 1440x1080 does not.
     */
    private static Size chooseVideoSize(Size[] choices) {
        // CameraSizeHelper.chooseVideoSize gets the first say. The 4:3 scan and the screen-based
        // fallback run only when it returns null.
        Size size = CameraSizeHelper.chooseVideoSize(choices, "3");
        if (size != null) {
            return size;
        }

        for (Size option : choices) {
            if (option.getWidth() == option.getHeight() * 4 / 3
                    && option.getWidth() <= 1080 && option.getWidth() >= 480) {
                QLog.d("Trade.Video4", "4x3, size: " + option);
                return option;
            }
        }

        QLog.d("Trade.Video4", "Couldn't find any suitable video size");

        return chooseFallbackVideoSize(choices);
    }

    /**
     * Targets the screen height minus 250 dp over the width, e.g. 1080x2340 at density 3 gives
     * 1590/1080 = 1.472, so 1440x1080 (diff 0.139) beats 1920x1080 (diff 0.306).
     */
    private static Size chooseFallbackVideoSize(Size[] choices) {
        Size fullSize = getScreenSize();
        int navigationBarHeight = (int) Util.dp2px(PConfigurationCore.sApplicationContext, 250);
        Size validSize = new Size(fullSize.getWidth(), fullSize.getHeight() - navigationBarHeight);
        float ratio = validSize.getHeight() * 1.0f / validSize.getWidth();

        List<Size> validSizes = new ArrayList<>();
        List<Float> differences = new ArrayList<>();

        int index = 0;
        for (int i = 0; i < choices.length; i++) {
            Size s = choices[i];
            // 长宽都是10的倍数，并且高度不小于720的size
            if (s.getWidth() % 10 == 0 && s.getHeight() % 10 == 0 && s.getHeight() >= 720) {
                float difference = Math.abs(ratio - s.getWidth() * 1.0f / s.getHeight());
                if (difference < 0.8) {
                    validSizes.add(s);
                    differences.add(difference);
                }
                index = i;
            }
        }

        if (!validSizes.isEmpty() && !differences.isEmpty()) {
            return validSizes.get(TradeUtil.indexOfMin(differences));
        } else {
            // With no candidate, choices[index] is used: the last size that passed the
            // divisibility and height filter, or the first size when none passed.
            return choices[index];
        }
    }

    /**
     * Builds a Size from the pixel dimensions stored in JarEnv, cast to int.
     */
    private static Size getScreenSize() {
        int widthPixels = (int) JarEnv.sScreenWidth;
        int heightPixels = (int) JarEnv.sScreenHeight;
        return new Size(widthPixels, heightPixels);
    }

    /**
     * Strict matching needs the video's aspect, checked with integer math, and at least the view
     * size, e.g. view 1280x720 with video 1920x1080 accepts 1280x720 and 1920x1080 and picks the
     * smaller.
     */
    private Size choosePreviewSize(Size[] choices, int width, int height, Size aspectRatio,
                                    boolean fallbackEnabled) {
        List<Size> bigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            if (option.getHeight() == option.getWidth() * h / w
                    && option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            }
        }

        if (bigEnough.size() > 0) {
            sizeMatchType = "strict";
            return Collections.min(bigEnough, new CompareSizesByArea());
        } else if (!fallbackEnabled) {
            sizeMatchType = "fallback_choices_0";
            QLog.e("Trade.Video4", "Couldn't find any suitable preview size");
            return choices[0];
        } else {
            // 按 aspect ratio 接近度打分，取与 videoSize.ratio 最接近的尺寸；
            // ratio 相等时取像素面积更小的，避免选中过大的预览尺寸。
            float targetRatio = (float) w / h;
            float eps = 0.0001f;
            long minArea = Long.MAX_VALUE;
            float minDiff = Float.MAX_VALUE;
            Size best = null;
            for (Size option : choices) {
                if (option.getWidth() < width || option.getHeight() < height) {
                    continue;
                }
                float diff = Math.abs((float) option.getWidth() / option.getHeight() - targetRatio);
                long area = (long) option.getWidth() * option.getHeight();
                if (diff < minDiff - eps || (Math.abs(diff - minDiff) < eps && area < minArea)) {
                    minDiff = diff;
                    minArea = area;
                    best = option;
                }
            }
            if (best != null) {
                sizeMatchType = "fallback_by_ratio";
                return best;
            }
            // 兜底：没有满足尺寸下限的候选时取 choices[0]
            sizeMatchType = "fallback_choices_0";
            return choices[0];
        }
    }

    static class CompareSizesByArea implements Comparator<Size> {

        @Override
        public int compare(Size lhs, Size rhs) {
            // Areas are multiplied as long so large sizes cannot overflow int, and signum turns
            // the difference into -1, 0 or 1.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }
}
