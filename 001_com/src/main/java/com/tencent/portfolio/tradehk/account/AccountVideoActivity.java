/*
 * Runs a full-screen video recording screen: it previews a camera (front if there is one), records
 * a clip while a code string animates on screen, and returns the saved file to the caller.
 * onCreate checks storage, reads the extras, then builds the views. Adding the surface callback
 * leads to surfaceCreated, which opens the camera. The record button alternates between
 * startRecording and stopRecording. While recording, a scheduler timer counts seconds through
 * taskNeedDeduce and a Handler loop polls microphone amplitude; both are torn down on error,
 * surface loss, short clips and destroy.
 */
package com.tencent.portfolio.tradehk.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;

import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradex.hs.account.utils.AccountUtils;
import com.tencent.portfolio.tradex.hs.account.utils.CameraUtils;
import com.tencent.portfolio.tradex.manager.TradeBroadcastCompat;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.GradientTextView;
import com.tencent.qmethod.pandoraex.monitor.AudioMonitor;
import com.tencent.qmethod.pandoraex.monitor.CameraMonitor;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Acts as its own camera, recorder, surface and timer callback, so the camera, recorder, timer
 * task and UI state all live in the fields below and are shared by those callbacks.
 */
public class AccountVideoActivity extends AccountBaseFragmentActivity implements Camera.PreviewCallback, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, SurfaceHolder.Callback, TPTaskScheduler.TPTimerTaskDelegate {
    /**
     * Intent extra keys read by initExtras; all values are read as strings.
     */
    public static String BUNDLE_KEY_FROM = "from_where";
    public static String BUNDLE_KEY_MAX_LENGTH = "video_max_length";
    public static String BUNDLE_KEY_VIDEO_CODE = "video_code";
    public static String BUNDLE_KEY_VIDEO_DURATION = "video_duration";
    /**
     * Compared with the value of BUNDLE_KEY_FROM; when they match, the volume indicator is hidden
     * and amplitude polling is never started.
     */
    public static String ENTER_FROM_H5 = "enter_from_h5";

    /**
     * Created on first registration and reused; onDestroy unregisters it and clears the field.
     */
    private BroadcastReceiver mediaReceiver;

    /**
     * Filled by initScreenSize and passed as the height-then-width pair to size picking in
     * setupCamera and refreshCameraParameters.
     */
    private int screenWidth;

    private int screenHeight;

    /**
     * Cached once in onCreate so onWindowFocusChanged can repeat the same version check.
     */
    private int sdkVersion;

    private String fromWhere;

    private SurfaceView surfaceView;

    /**
     * Non-null between a successful open and a permission dialog; surfaceDestroyed releases it but
     * keeps the reference.
     */
    private Camera camera;

    /**
     * Front camera id, or the back camera id when getFrontCameraId returns -1; reused for the
     * recorder's orientation hint.
     */
    private int cameraId;

    /**
     * Computed once in setupCamera and reapplied by refreshCameraParameters after autofocus
     * succeeds.
     */
    private int displayOrientation;

    private GradientTextView codeTextView;

    private TextView recordingTimeTextView;

    private ImageView closeButton;

    private ImageButton recordButton;

    /**
     * Changed only by setRecording, which skips the UI work when the value does not change.
     */
    private boolean isRecording;

    /**
     * Exists only between startRecording and the next stop, error path or surface loss; each of
     * those releases it and sets it to null.
     */
    private MediaRecorder mediaRecorder;

    private String videoCode;

    /**
     * Size chosen by pickPreviewSize; it drives the preview size, the recorder size and the result
     * extras.
     */
    private Camera.Size videoSize;

    private TextView timeHintTextView;

    private ImageView volumeImageView;

    /** Maximum recording duration in milliseconds. */
    private int maxDurationMs = 10000;

    /**
     * Period passed to the scheduler for the timer task; each tick adds one to recordedSeconds.
     */
    private int timerInterval = 1;

    /** Seconds recorded so far. */
    private int recordedSeconds = 0;

    /**
     * Kept as a string because it is shown as-is in the hint text and parsed separately into
     * maxDurationMs.
     */
    private String maxLength = "10";

    /**
     * Seconds the code text takes to animate; handed to the code view and used to derive
     * charInterval.
     */
    private String videoDuration = "3";

    /**
     * Milliseconds per code character; for example a duration of "3" over a 6-character code gives
     * 3000 / 6 = 500.
     */
    private long charInterval = 1000L;

    /**
     * Set to null by resetTimer and onDestroy; volumeRunnable checks it so the polling loop stops
     * once it is cleared.
     */
    private Handler handler = new Handler();

    /** Polls the recorder amplitude and refreshes the volume indicator. */
    private Runnable volumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (AccountVideoActivity.this.mediaRecorder != null) {
                // Turns the peak amplitude into decibels and then into a 0–9 level: an amplitude
                // of 1000 gives log10 = 3, so 60 dB, then 60 / 100 × 10 = level 6. An amplitude of
                // 1 or less gives level 0.
                double amplitude = AccountVideoActivity.this.mediaRecorder.getMaxAmplitude();
                int decibel = amplitude > 1.0d ? (int) (Math.log10(amplitude) * 20.0d) : 0;
                AccountVideoActivity.this.updateVolumeLevel((int) ((decibel / 100.0d) * 10.0d));
            }
            // Reposts itself every 70 ms for as long as the handler exists, so one post from
            // startRecording keeps the indicator updating.
            if (AccountVideoActivity.this.handler != null) {
                AccountVideoActivity.this.handler.postDelayed(AccountVideoActivity.this.volumeRunnable, 70L);
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.sdkVersion = Build.VERSION.SDK_INT;
        if (this.sdkVersion >= 19) {
            // Applies a fixed set of system UI visibility flags, and the listener below restores
            // them whenever the system changes them.
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Whenever bit 4 is missing from the reported visibility, the same flag set is
                    // written back.
                    if ((visibility & 4) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
        setContentView(R.layout.account_video_layout);
        // If storage is unusable, a dialog is already showing and the rest of setup is skipped, so
        // no camera, receiver or views are initialised.
        if (!checkPermissions()) {
            return;
        }
        // Screen size must be known before the surface opens the camera, and extras must be read
        // before initViews, which displays maxLength and videoCode.
        registerMediaReceiver();
        setVolumeControlStream(3);
        initScreenSize();
        initExtras();
        initViews();
    }

    private void initScreenSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            // Calls Display.getRealMetrics by reflection through the monitor wrapper to get the
            // full physical size. On any exception, the global JarEnv screen size is used instead.
            ReflectMonitor.invoke(Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class), defaultDisplay, displayMetrics);
            this.screenWidth = displayMetrics.widthPixels;
            this.screenHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            this.screenWidth = (int) JarEnv.sScreenWidth;
            this.screenHeight = (int) JarEnv.sScreenHeight;
        }
        // A zero dimension from either path also falls back to the JarEnv value, one axis at a
        // time.
        if (this.screenWidth == 0) {
            this.screenWidth = (int) JarEnv.sScreenWidth;
        }
        if (this.screenHeight == 0) {
            this.screenHeight = (int) JarEnv.sScreenHeight;
        }
    }

    private boolean checkPermissions() {
        // Despite the name, the only check is whether external storage is usable. On failure, both
        // confirming and cancelling the dialog finish the activity.
        if (AccountUtils.isExternalStorageUsable(false)) {
            return true;
        }
        TransactionPromptDialog transactionPromptDialogCreateDialog = TransactionPromptDialog.createDialog(this);
        transactionPromptDialogCreateDialog.setPromptContent(getString(R.string.trade_permission_tips));
        transactionPromptDialogCreateDialog.setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
            @Override
            public void onBtnClicked() {
                AccountVideoActivity.this.finish();
            }
        });
        transactionPromptDialogCreateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.cancel();
                AccountVideoActivity.this.finish();
            }
        });
        transactionPromptDialogCreateDialog.show();
        return false;
    }

    private void initExtras() {
        // Extras are optional. Without them, maxLength "10", videoDuration "3" and the field
        // defaults stay in effect.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.maxLength = extras.getString(BUNDLE_KEY_MAX_LENGTH, "10");
            this.videoCode = extras.getString(BUNDLE_KEY_VIDEO_CODE);
            this.videoDuration = extras.getString(BUNDLE_KEY_VIDEO_DURATION, "3");
            this.fromWhere = extras.getString(BUNDLE_KEY_FROM);
            // The code length is the divisor for charInterval. An empty code makes the division
            // throw, and the catch leaves charInterval at its previous value, as it also does for
            // a non-numeric duration.
            int length = this.videoCode.length();
            try {
                if (TextUtils.isEmpty(this.videoDuration)) {
                    this.videoDuration = "3";
                }
                this.charInterval = (Integer.valueOf(Integer.parseInt(this.videoDuration)).intValue() * 1000) / length;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Converts seconds to milliseconds, e.g. "10" becomes 10000; this caps both the
            // recorder and the on-screen counter.
            this.maxDurationMs = TPInteger.parseStrToInteger(this.maxLength) * 1000;
        }
    }

    private void showCameraPermissionDialog() {
        // Releases the camera before prompting, so nothing else holds it while the dialog is up;
        // any dismissal of the dialog finishes the activity.
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
        TransactionPromptDialog transactionPromptDialogCreateDialog = TransactionPromptDialog.createDialog(this);
        transactionPromptDialogCreateDialog.setPromptContent("请打开应用拍摄照片和视频权限后重试");
        transactionPromptDialogCreateDialog.setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
            @Override
            public void onBtnClicked() {
                AccountVideoActivity.this.finish();
            }
        });
        transactionPromptDialogCreateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.cancel();
                AccountVideoActivity.this.finish();
            }
        });
        transactionPromptDialogCreateDialog.show();
    }

    /**
     * Reacts to every media broadcast in the filter by re-running the storage check, which may
     * show the finishing dialog.
     */
    private class AccountVideoMediaReceiver extends BroadcastReceiver {
        private AccountVideoMediaReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AccountVideoActivity.this.checkPermissions();
        }
    }

    private void registerMediaReceiver() {
        if (this.mediaReceiver == null) {
            this.mediaReceiver = new AccountVideoMediaReceiver();
        }
        // Media mount and scanner broadcasts carry a file URI, so the filter needs the "file" data
        // scheme or none of these actions would match.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
        intentFilter.setPriority(1000);
        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_REMOVED");
        intentFilter.addAction("android.intent.action.MEDIA_SHARED");
        intentFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        intentFilter.addAction("android.intent.action.MEDIA_SCANNER_STARTED");
        intentFilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        intentFilter.addDataScheme("file");
        TradeBroadcastCompat.registerReceiverWithoutPermission(this, this.mediaReceiver, intentFilter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be regained after a dialog or the system bars appear, so the full-screen flags
        // are reapplied here as well.
        if (this.sdkVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scheduler ticks, and clearing the handler ends the volumeRunnable loop, so no
        // callback touches the views after destruction.
        TPTaskScheduler.shared().removeTask("account_video_timer_refresh");
        if (this.mediaReceiver != null) {
            TradeBroadcastCompat.unregisterReceiver(this, this.mediaReceiver);
            this.mediaReceiver = null;
        }
        this.recordedSeconds = 0;
        updateRecordingTime();
        updateVolumeLevel(0);
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] bArr, Camera camera) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The camera can only be opened once the surface exists, because setupCamera attaches it
        // to this holder.
        openCamera(surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Stops and releases the recorder before the camera, since the recorder was bound to that
        // camera in startRecording.
        this.surfaceView = null;
        if (this.mediaRecorder != null) {
            try {
                this.mediaRecorder.stop();
            } catch (Exception e) {
                Log.e("AccountVideo", "cause exception:" + e.toString());
            }
            this.mediaRecorder.release();
            this.mediaRecorder = null;
        }
        // The camera is released but not set to null, so code that later checks for null would
        // still see the released object.
        if (this.camera != null) {
            this.camera.release();
        }
        setRecording(false);
        TPTaskScheduler.shared().removeTask("account_video_timer_refresh");
        this.recordedSeconds = 0;
        updateRecordingTime();
        updateVolumeLevel(0);
    }

    private void updateRecordingTime() {
        if (this.recordingTimeTextView != null) {
            // Formats the counter as "00:ss"; for example 7 gives "00:07" and 10 gives "00:10".
            // Seconds are taken modulo 60.
            int seconds = this.recordedSeconds % 60;
            StringBuilder sb = new StringBuilder();
            sb.append("00:");
            if (seconds <= this.maxDurationMs / 1000 && seconds < 10) {
                sb.append("0" + seconds);
            } else {
                sb.append(seconds);
            }
            this.recordingTimeTextView.setText(sb.toString());
        }
    }

    private void openCamera(SurfaceHolder surfaceHolder) {
        try {
            // Tries once with the chosen preview size. Only a RuntimeException whose message is
            // exactly "setParameters failed" leads to a retry without that size; every other
            // failure shows the camera permission dialog.
            setupCamera(surfaceHolder, true);
        } catch (RuntimeException e2) {
            // Some devices reject the preview size; retry without it.
            if ("setParameters failed".equals(e2.getMessage())) {
                try {
                    setupCamera(surfaceHolder, false);
                } catch (Exception e3) {
                    showCameraPermissionDialog();
                }
            } else {
                showCameraPermissionDialog();
            }
        } catch (Exception e) {
            showCameraPermissionDialog();
        }
        // Preview starts only if a camera was opened, and any failure here is swallowed so the
        // screen stays up without a preview.
        try {
            if (this.camera != null) {
                this.camera.startPreview();
                this.camera.cancelAutoFocus();
            }
        } catch (Exception e4) {
        }
    }

    private void setupCamera(SurfaceHolder surfaceHolder, boolean applyPreviewSize) throws IOException {
        List<Camera.Size> supportedVideoSizes;
        // Prefers the front camera and falls back to the back camera only when no front one is
        // reported.
        this.cameraId = CameraUtils.getFrontCameraId();
        if (this.cameraId == -1) {
            this.cameraId = CameraUtils.getBackCameraId();
        }
        this.camera = CameraMonitor.open(this.cameraId);
        if (this.camera != null) {
            Camera.Parameters parameters = this.camera.getParameters();
            this.displayOrientation = CameraUtils.getDisplayOrientation(this, this.cameraId, this.camera);
            if (parameters != null) {
                // The rotation set on the parameters affects captured output, while
                // setDisplayOrientation below rotates the on-screen preview; both use the same
                // computed angle.
                parameters.set("orientation", "portrait");
                parameters.setRotation(this.displayOrientation);
            }
            this.camera.setDisplayOrientation(this.displayOrientation);
            if (parameters != null) {
                supportedVideoSizes = parameters.getSupportedVideoSizes();
            } else {
                supportedVideoSizes = null;
            }
            // Candidate sizes fall back from video sizes to picture sizes to preview sizes
            // whenever a list is null or empty.
            if (supportedVideoSizes == null || supportedVideoSizes.size() <= 0) {
                supportedVideoSizes = parameters.getSupportedPictureSizes();
                if (supportedVideoSizes == null || supportedVideoSizes.size() <= 0) {
                    supportedVideoSizes = parameters.getSupportedPreviewSizes();
                }
            }
            // Height is passed before width because the screen is used in portrait while camera
            // sizes are listed landscape-first.
            this.videoSize = CameraUtils.pickPreviewSize(supportedVideoSizes, this.screenHeight, this.screenWidth, true);
            // When applyPreviewSize is false, the size is still stored in videoSize for the
            // recorder and result, but the camera keeps its default preview size.
            if (applyPreviewSize && parameters != null && this.videoSize != null) {
                parameters.setPreviewSize(this.videoSize.width, this.videoSize.height);
            }
            this.camera.setParameters(parameters);
            this.camera.setPreviewDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        try {
            if (this.camera != null) {
                // Autofocus runs on every surface change; only a successful focus triggers the
                // parameter refresh below.
                this.camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            AccountVideoActivity.this.refreshCameraParameters();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshCameraParameters() {
        try {
            if (this.camera != null) {
                Camera.Parameters parameters = this.camera.getParameters();
                // Switches to continuous video focus after the first successful autofocus, then
                // repeats the size selection from setupCamera and restarts the preview.
                parameters.setFocusMode("continuous-video");
                if (parameters != null) {
                    parameters.set("orientation", "portrait");
                }
                this.camera.setDisplayOrientation(this.displayOrientation);
                List<Camera.Size> supportedVideoSizes = parameters.getSupportedVideoSizes();
                if (supportedVideoSizes == null || supportedVideoSizes.size() <= 0) {
                    supportedVideoSizes = parameters.getSupportedPictureSizes();
                    if (supportedVideoSizes == null || supportedVideoSizes.size() <= 0) {
                        supportedVideoSizes = parameters.getSupportedPreviewSizes();
                    }
                }
                this.videoSize = CameraUtils.pickPreviewSize(supportedVideoSizes, this.screenHeight, this.screenWidth, true);
                if (parameters != null && this.videoSize != null) {
                    parameters.setPreviewSize(this.videoSize.width, this.videoSize.height);
                }
                this.camera.setParameters(parameters);
                // Restarting preview and cancelling autofocus leave the camera in continuous focus
                // mode instead of holding the single autofocus result.
                this.camera.startPreview();
                this.camera.cancelAutoFocus();
            }
        } catch (Exception e) {
            Log.e("AccountVideo", "cause exception:" + e.toString());
        }
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        // On recorder errors the UI returns to idle and the counter resets, but the recorder
        // object itself is not released here.
        setRecording(false);
        TPTaskScheduler.shared().removeTask("account_video_timer_refresh");
        this.recordedSeconds = 0;
        updateRecordingTime();
        updateVolumeLevel(0);
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
    }

    @Override
    public void taskNeedDeduce(String str) {
        // Runs on each scheduler tick and clamps the count at the maximum; with maxDurationMs
        // 10000, the 11th tick still shows 10.
        this.recordedSeconds++;
        if (this.recordedSeconds > this.maxDurationMs / 1000) {
            this.recordedSeconds = this.maxDurationMs / 1000;
        }
        updateRecordingTime();
        // Passes the current state, so no toggle happens; the call only gives the pulse check in
        // setRecording a chance on every tick.
        setRecording(this.isRecording);
    }

    private void setRecording(boolean recording) {
        // Button image and counter colour change only on a real transition; the button stays
        // enabled in both states.
        if (this.isRecording != recording) {
            this.isRecording = recording;
            if (recording) {
                if (this.recordButton != null) {
                    this.recordButton.setEnabled(true);
                    this.recordButton.setImageResource(R.drawable.account_video_end_icon);
                }
                if (this.recordingTimeTextView != null) {
                    this.recordingTimeTextView.setTextColor(-4700611);
                }
            } else {
                if (this.recordButton != null) {
                    this.recordButton.setEnabled(true);
                    this.recordButton.setImageResource(R.drawable.account_video_start_icon);
                    this.recordButton.clearAnimation();
                }
                if (this.recordingTimeTextView != null) {
                    this.recordingTimeTextView.setTextColor(-65537);
                }
            }
        }
        // Pulse the record button once the minimum duration is reached.
        if (this.isRecording && this.recordButton != null && this.recordedSeconds == 3) {
            // Because the count rises once per tick, the pulse starts on the tick that reaches 3.
            // It scales the button 1.0 to 1.2 about its centre for 300 ms and repeats 3 times.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f);
            scaleAnimation.setDuration(300L);
            scaleAnimation.setStartTime(0L);
            scaleAnimation.setRepeatCount(3);
            scaleAnimation.setRepeatMode(2);
            this.recordButton.startAnimation(scaleAnimation);
        }
    }

    public boolean startRecording() {
        try {
            if (this.camera != null) {
                // The camera must be unlocked before it is handed to MediaRecorder. Sources,
                // output format, then encoders and sizes follow the order MediaRecorder requires
                // before prepare.
                this.camera.unlock();
                this.mediaRecorder = new MediaRecorder();
                this.mediaRecorder.setCamera(this.camera);
                AudioMonitor.setAudioSource(this.mediaRecorder, 1);
                CameraMonitor.setVideoSource(this.mediaRecorder, 1);
                this.mediaRecorder.setOutputFormat(2);
                this.mediaRecorder.setMaxDuration(this.maxDurationMs);
                // Records into a temporary file in private storage; stopRecording renames it to
                // the final name only when the clip is long enough.
                File file = new File(getFilesDir(), "video.mp4.tmp");
                this.mediaRecorder.setOutputFile(file.getPath());
                if (this.videoSize != null) {
                    this.mediaRecorder.setVideoSize(this.videoSize.width, this.videoSize.height);
                }
                this.mediaRecorder.setMaxFileSize(1363150L);
                this.mediaRecorder.setVideoEncodingBitRate(800000);
                this.mediaRecorder.setAudioEncoder(3);
                this.mediaRecorder.setVideoEncoder(2);
                this.mediaRecorder.setOrientationHint(CameraUtils.getPictureOrientation(this, this.cameraId, this.camera));
                this.mediaRecorder.setOnInfoListener(this);
                this.mediaRecorder.setOnErrorListener(this);
                this.mediaRecorder.prepare();
                AudioMonitor.start(this.mediaRecorder);
                // The timer task and, when not entered from H5, the volume loop start only after
                // the recorder has started, so a failed start leaves neither running.
                TPTaskScheduler.shared().addTask("account_video_timer_refresh", this, this.timerInterval);
                if (!ENTER_FROM_H5.equals(this.fromWhere) && this.handler != null) {
                    this.handler.post(this.volumeRunnable);
                }
                return true;
            }
            return false;
        } catch (IllegalStateException e) {
            Log.e("AccountVideo", "cause exception:" + e.toString());
            return false;
        } catch (Exception e2) {
            showMicrophonePermissionDialog();
            QLog.e(e2.toString());
            return false;
        }
    }

    private void showMicrophonePermissionDialog() {
        // Same pattern as the camera dialog: the camera is released first, and any dismissal
        // finishes the activity.
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
        TransactionPromptDialog transactionPromptDialogCreateDialog = TransactionPromptDialog.createDialog(this);
        transactionPromptDialogCreateDialog.setPromptContent("请打开麦克风权限后重试");
        transactionPromptDialogCreateDialog.setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
            @Override
            public void onBtnClicked() {
                AccountVideoActivity.this.finish();
            }
        });
        transactionPromptDialogCreateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.cancel();
                AccountVideoActivity.this.finish();
            }
        });
        transactionPromptDialogCreateDialog.show();
    }

    private void initViews() {
        this.timeHintTextView = (TextView) findViewById(R.id.recording_timehint_textview);
        // The hint shows maxLength as given in the extras, not the parsed maxDurationMs.
        this.timeHintTextView.setText(String.format("最长录制%s秒钟", this.maxLength));
        this.volumeImageView = (ImageView) findViewById(R.id.account_video_volumn_iv);
        this.codeTextView = (GradientTextView) findViewById(R.id.account_video_code_tv1);
        this.codeTextView.setVideoSpeed(this.videoDuration);
        // The code view gets the duration before the text, and its animation is driven by
        // startCodeAnimation and stopCodeAnimation.
        this.codeTextView.setmText(this.videoCode);
        this.codeTextView.setTextsSize(16);
        this.closeButton = (ImageView) findViewById(R.id.account_video_close_btn);
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountVideoActivity.this.finish();
                }
            });
        }
        this.recordButton = (ImageButton) findViewById(R.id.account_video_record_btn);
        if (this.recordButton != null) {
            View.OnClickListener recordClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When a stop succeeds, the button becomes unclickable because the activity is
                    // already finishing. A stop that is too short leaves it clickable for another
                    // try.
                    if (AccountVideoActivity.this.isRecording) {
                        if (AccountVideoActivity.this.stopRecording()) {
                            AccountVideoActivity.this.recordButton.setClickable(false);
                        }
                    } else {
                        AccountVideoActivity.this.startRecording();
                    }
                    // Flips the state after either call, whatever startRecording returned; the
                    // code animation starts only when the new state is recording.
                    AccountVideoActivity.this.setRecording(!AccountVideoActivity.this.isRecording);
                    if (AccountVideoActivity.this.isRecording) {
                        AccountVideoActivity.this.startCodeAnimation();
                    }
                }
            };
            this.recordButton.setClickable(true);
            this.recordButton.setOnClickListener(recordClickListener);
        }
        this.recordingTimeTextView = (TextView) findViewById(R.id.recording_time_textview);
        this.surfaceView = (SurfaceView) findViewById(R.id.account_camera_preview_surfaceview);
        this.surfaceView.setFocusable(true);
        this.surfaceView.setFocusableInTouchMode(true);
        SurfaceHolder holder = this.surfaceView.getHolder();
        holder.setType(3);
        holder.setKeepScreenOn(true);
        this.surfaceView.setFocusable(true);
        // Registering the callback is what later drives surfaceCreated, and with it openCamera,
        // once the surface is ready.
        holder.addCallback(this);
        this.recordedSeconds = 0;
        updateRecordingTime();
        setRecording(false);
        updateVolumeLevel(0);
        // Hiding the indicator matches startRecording, which skips volume polling for the same
        // origin.
        if (ENTER_FROM_H5.equals(this.fromWhere)) {
            this.volumeImageView.setVisibility(View.GONE);
        } else {
            this.volumeImageView.setVisibility(View.VISIBLE);
        }
    }

    private void startCodeAnimation() {
        // reset is called after the flag in both start and stop, so the code text restarts from
        // its beginning either way.
        this.codeTextView.setAnimating(true);
        this.codeTextView.reset();
    }

    private void stopCodeAnimation() {
        this.codeTextView.setAnimating(false);
        this.codeTextView.reset();
    }

    public boolean stopRecording() {
        // A stop failure, such as stopping right after start, is only logged; the recorder is
        // still released and cleared.
        if (this.mediaRecorder != null) {
            try {
                this.mediaRecorder.stop();
            } catch (Exception e) {
                Log.e("AccountVideo", "cause exception:" + e.toString());
            }
            this.mediaRecorder.release();
            this.mediaRecorder = null;
        }
        // Clips under 3 seconds are rejected: the timer and code animation reset, a prompt is
        // shown, and the temporary file is left in place to be overwritten by the next recording.
        if (this.recordedSeconds < 3) {
            resetTimer();
            stopCodeAnimation();
            TransactionPromptDialog.createDialog(this).setPromptContent("录制时间过短，请重新开始。").setPositiveBtn("确定", null).show();
            return false;
        }
        // The temporary file is moved to the final name, and the result carries that path even if
        // the rename did not happen.
        File file = new File(getFilesDir(), "video.mp4.tmp");
        File file2 = new File(getFilesDir(), "video.mp4");
        if (file.exists()) {
            file2.exists();
            file.renameTo(file2);
        }
        Intent intent = new Intent();
        intent.putExtra("video_path", file2.getPath());
        // The result's width extra takes the size's height and its height extra takes the width.
        if (this.videoSize != null) {
            intent.putExtra("video_width", this.videoSize.height);
            intent.putExtra("video_height", this.videoSize.width);
        }
        setResult(-1, intent);
        finish();
        // Reports the finish event after finish(), using the phone, qsId and enterType fields
        // inherited from the base activity along with the recorded seconds.
        BossMDUtils.reportWithFourParams("video_finish", "mobilenum", this.phone, "qsid", this.qsId, "duration", String.valueOf(this.recordedSeconds), "status", String.valueOf(this.enterType));
        return true;
    }

    private void resetTimer() {
        // Besides resetting the counter and indicator, this clears and nulls the handler, so
        // volumeRunnable stops rescheduling itself.
        TPTaskScheduler.shared().removeTask("account_video_timer_refresh");
        this.recordedSeconds = 0;
        updateRecordingTime();
        updateVolumeLevel(0);
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    private void updateVolumeLevel(int level) {
        if (this.volumeImageView != null) {
            // Levels 0–9 map to their own images. Any other value, including a computed level
            // above 9, falls to the default branch and shows the level-9 image.
            switch (level) {
                case 0:
                    this.volumeImageView.setImageResource(R.drawable.account_video_volume_0);
                    break;
                case 1:
                    this.volumeImageView.setImageResource(R.drawable.account_video_volume_1);
                    break;
                case 2:
                    this.volumeImageView.setImageResource(R.drawable.account_video_volume_2);
                    break;
                case 3:
                    this.volumeImageView.setImageResource(R.drawable.account_video_volume_3);
                    break;
                case 4:
                    this.volumeImageView.setImageResource(R.drawable.account_video_volume_4);
                    break;
                case 5:
                    this.volumeImageView.setImageResource(R.drawable.account_video_volume_5);
                    break;
                case 6:
                    this.volumeImageView.setImageResource(R.drawable.account_video_volume_6);
                    break;
                case 7:
                    this.volumeImageView.setImageResource(R.drawable.account_video_volume_7);
                    break;
                case 8:
                    this.volumeImageView.setImageResource(R.drawable.account_video_volume_8);
                    break;
                case 9:
                    this.volumeImageView.setImageResource(R.drawable.account_video_volume_9);
                    break;
                default:
                    this.volumeImageView.setImageResource(R.drawable.account_video_volume_9);
                    break;
            }
        }
    }
}
