/*
 * Runs a full-screen camera screen that records a short video and returns its file path to the
 * caller. onCreate checks storage and reads the extras (time limit, code text, code animation
 * duration), then builds the views. The surface callbacks open and close the camera, and a
 * record-button click toggles between startRecording and stopRecording. While recording, a
 * scheduler task advances the seconds counter and a Handler runnable polls loudness for the volume
 * icon. mIsReording, mRecordingTime and mMediaRecorder are shared by the click handler, timer,
 * error callback and teardown, and each of these resets them.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.account.utils.AccountUtils;
import com.tencent.portfolio.transaction.account.utils.CameraUtils;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.GradientTextView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class AccountVideoActivity extends AccountBaseFragmentActivity implements Camera.PreviewCallback, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, SurfaceHolder.Callback, TPTaskScheduler.TPTimerTaskDelegate {
    /**
     * Delay in milliseconds between two polls of the microphone level by mVolumeReflectRunnable.
     */
    static final long ANIMATION_INTERVAL = 70;
    /**
     * Extra key whose value, when it equals ENTER_FROM_H5, hides the volume icon and skips the
     * volume polling.
     */
    public static String BUNDLE_KEY_FROM = "from_where";
    /**
     * Extra key for the maximum recording length, as a string of whole seconds; initData turns it
     * into maxDurationInMs.
     */
    public static String BUNDLE_KEY_MAX_LENGTH = "video_max_length";
    public static String BUNDLE_KEY_VIDEO_CODE = "video_code";
    /**
     * Extra key for the code animation duration in seconds, as a string; it defaults to "3".
     */
    public static String BUNDLE_KEY_VIDEO_DURATION = "video_duration";
    public static String ENTER_FROM_H5 = "enter_from_h5";
    static final int VOLUME_MAX_RANK = 10;
    private int currentApiVersion;
    private Camera mCamera;
    private int mCameraIndex;
    private ImageView mCloseBtn;
    /**
     * Rotation in degrees from CameraUtils, applied both to the camera parameters and to the
     * preview display.
     */
    private int mDisplayDegree;
    private String mFromWhere;
    /**
     * True while the UI is in recording state; only updateRecordingBtn changes it, and the click
     * handler reads it to decide between start and stop.
     */
    private boolean mIsReording;
    private MediaRecorder mMediaRecorder;
    private TextView mRecordTimeTv;
    private ImageButton mRecordingBtn;
    private BroadcastReceiver mSDReceiver;
    private int mScreenHeight;
    private int mScreenWidth;
    private SurfaceView mSurfaceView;
    private String mVideoCode;
    private GradientTextView mVideoCodeAnimaTV;
    private TextView mVideoLengthTv;
    /**
     * Size chosen from the camera's supported list; it sets the preview size, the recorder's video
     * size and the dimensions returned to the caller.
     */
    private Camera.Size mVideoSize;
    private ImageView mVolumnIv;
    /**
     * Recording limit in milliseconds; the default of 10000 matches the default mMaxLength of
     * "10".
     */
    private int maxDurationInMs = 10000;
    /**
     * Interval passed to the scheduler when the recording timer task is added.
     */
    private int kColumnDataExpiredTime = 1;
    /**
     * Number of timer ticks since recording started; the display and the minimum-length check
     * treat it as seconds.
     */
    private int mRecordingTime = 0;
    private String mMaxLength = "10";
    private String mVideoDuration = "3";
    /**
     * Milliseconds per code character, worked out in initData from the animation duration and the
     * code length.
     */
    private long mVideoSpeed = 1000;
    /**
     * Runs the volume polling; it is set to null on destroy or reset, and that stops the runnable
     * from posting itself again.
     */
    private Handler mHandler = new Handler();
    /**
     * Converts the recorder's peak amplitude into a 0-to-9 rank for the volume icon, then posts
     * itself again every 70 ms.
     */
    private Runnable mVolumeReflectRunnable = new Runnable() {
        @Override
        public void run() {
            if (AccountVideoActivity.this.mMediaRecorder != null) {
                int volume = 0;
                int maxVolume = 100;
                // getMaxAmplitude returns the peak since the previous call, so each poll covers
                // roughly the last 70 ms.
                double our = AccountVideoActivity.this.mMediaRecorder.getMaxAmplitude();
                // A value of 1 or less would give a log of zero or below, so silence stays at
                // volume 0.
                if (our > 1.0d) {
                    volume = (int) (Math.log10(our) * 20.0d);
                }
                // The 20*log10 level is scaled from 0..100 down to 0..10; for example, amplitude
                // 1000 gives 60 and rank 6, and amplitude 32767 gives about 90 and rank 9.
                int rank = (int) ((volume / (double) maxVolume) * 10.0d);
                AccountVideoActivity.this.updateVolume(rank);
            }
            // Reposting depends on mHandler being non-null, so nulling it ends the loop after the
            // current run.
            if (AccountVideoActivity.this.mHandler != null) {
                AccountVideoActivity.this.mHandler.postDelayed(AccountVideoActivity.this.mVolumeReflectRunnable, AccountVideoActivity.ANIMATION_INTERVAL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.currentApiVersion = Build.VERSION.SDK_INT;
        // The same visibility flags are applied again whenever the system reports that a hidden
        // bar has come back, which keeps the screen full-size.
        if (this.currentApiVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & 4) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
        setContentView(R.layout.account_video_layout);
        // When storage is not mounted, a dialog is shown and setup stops here; the surface
        // callback is never added, so the camera is never opened.
        if (!checkSDCard()) {
            return;
        }
        registerSDReceiver();
        // Routes the hardware volume keys to the given audio stream while this activity is in
        // front.
        setVolumeControlStream(3);
        initParamer();
        initData();
        initView();
    }

    /**
     * Gets the real display size through reflection on Display.getRealMetrics. If the call throws,
     * or if either side comes back as 0, that side uses the JarEnv screen size instead.
     */
    private void initParamer() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            Class<?> displayClass = Class.forName("android.view.Display");
            Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            this.mScreenWidth = dm.widthPixels;
            this.mScreenHeight = dm.heightPixels;
        } catch (Exception e) {
            this.mScreenWidth = (int) JarEnv.sScreenWidth;
            this.mScreenHeight = (int) JarEnv.sScreenHeight;
        }
        if (this.mScreenWidth == 0) {
            this.mScreenWidth = (int) JarEnv.sScreenWidth;
        }
        if (this.mScreenHeight == 0) {
            this.mScreenHeight = (int) JarEnv.sScreenHeight;
        }
    }

    /**
     * Reads the launch extras; when there is no bundle, the defaults of 10 s and 3 s stay in
     * place.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.mMaxLength = bundle.getString(BUNDLE_KEY_MAX_LENGTH, "10");
            this.mVideoCode = bundle.getString(BUNDLE_KEY_VIDEO_CODE);
            this.mVideoDuration = bundle.getString(BUNDLE_KEY_VIDEO_DURATION, "3");
            this.mFromWhere = bundle.getString(BUNDLE_KEY_FROM);
            int videoCodeLength = this.mVideoCode.length();
            try {
                if (TextUtils.isEmpty(this.mVideoDuration)) {
                    this.mVideoDuration = "3";
                }
                // The speed is the duration spread over the code length: duration "3" with a
                // 6-character code gives 3000/6 = 500 ms per character. An unparsable duration or
                // an empty code throws inside the try, and mVideoSpeed then keeps 1000.
                int nDurtion = Integer.parseInt(this.mVideoDuration);
                this.mVideoSpeed = (Integer.valueOf(nDurtion).intValue() * 1000) / videoCodeLength;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Turns the seconds string into the recorder limit, for example "15" becomes 15000 ms.
            this.maxDurationInMs = TPInteger.parseStrToInteger(this.mMaxLength) * 1000;
        }
    }

    /**
     * Binds the views, passes the code and its animation duration to the gradient text view, and
     * registers this activity as the surface callback. That registration makes camera opening wait
     * for surfaceCreated. It finishes by drawing the idle state: 00:00, start icon and volume
     * level 0.
     */
    private void initView() {
        this.mVideoLengthTv = (TextView) findViewById(R.id.recording_timehint_textview);
        this.mVideoLengthTv.setText(String.format("最长录制%s秒钟", this.mMaxLength));
        this.mVolumnIv = (ImageView) findViewById(R.id.account_video_volumn_iv);
        this.mVideoCodeAnimaTV = (GradientTextView) findViewById(R.id.account_video_code_tv1);
        this.mVideoCodeAnimaTV.setVideoSpeed(this.mVideoDuration);
        this.mVideoCodeAnimaTV.setmText(this.mVideoCode);
        this.mVideoCodeAnimaTV.setTextsSize(16);
        this.mCloseBtn = (ImageView) findViewById(R.id.account_video_close_btn);
        if (this.mCloseBtn != null) {
            this.mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountVideoActivity.this.finish();
                }
            });
        }
        this.mRecordingBtn = (ImageButton) findViewById(R.id.account_video_record_btn);
        if (this.mRecordingBtn != null) {
            this.mRecordingBtn.setClickable(true);
            this.mRecordingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a stop succeeds the activity is already finishing, so the button is
                    // disabled to block a second tap.
                    if (AccountVideoActivity.this.mIsReording) {
                        if (AccountVideoActivity.this.stopRecording()) {
                            AccountVideoActivity.this.mRecordingBtn.setClickable(false);
                        }
                    } else {
                        AccountVideoActivity.this.startRecording();
                    }
                    // Flips the recording state after a start or stop. A stop rejected as too
                    // short therefore also returns the UI to idle.
                    AccountVideoActivity.this.updateRecordingBtn(!AccountVideoActivity.this.mIsReording);
                    // The code text animation restarts only when this click entered recording.
                    if (AccountVideoActivity.this.mIsReording) {
                        AccountVideoActivity.this.updateCodeView();
                    }
                }
            });
        }
        this.mRecordTimeTv = (TextView) findViewById(R.id.recording_time_textview);
        this.mSurfaceView = (SurfaceView) findViewById(R.id.account_camera_preview_surfaceview);
        this.mSurfaceView.setFocusable(true);
        this.mSurfaceView.setFocusableInTouchMode(true);
        SurfaceHolder holder = this.mSurfaceView.getHolder();
        // Sets the surface type constant that the legacy camera preview API uses.
        holder.setType(3);
        holder.setKeepScreenOn(true);
        this.mSurfaceView.setFocusable(true);
        holder.addCallback(this);
        this.mRecordingTime = 0;
        updateRecordTime();
        updateRecordingBtn(false);
        updateVolume(0);
        if (ENTER_FROM_H5.equals(this.mFromWhere)) {
            this.mVolumnIv.setVisibility(View.GONE);
        } else {
            this.mVolumnIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listens for storage mount, unmount, removal, sharing and scanner broadcasts, and checks the
     * card again on each one. The "file" data scheme is needed because these media broadcasts
     * carry a file URI, so a filter without a scheme would not match them.
     */
    private void registerSDReceiver() {
        if (this.mSDReceiver == null) {
            this.mSDReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    AccountVideoActivity.this.checkSDCard();
                }
            };
        }
        IntentFilter sdFilter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
        sdFilter.setPriority(1000);
        sdFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        sdFilter.addAction("android.intent.action.MEDIA_REMOVED");
        sdFilter.addAction("android.intent.action.MEDIA_SHARED");
        sdFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        sdFilter.addAction("android.intent.action.MEDIA_SCANNER_STARTED");
        sdFilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        sdFilter.addDataScheme("file");
        registerReceiver(this.mSDReceiver, sdFilter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returning, for example after a dialog closes, can bring the system bars back, so
        // the full-screen flags are applied again.
        if (this.currentApiVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the timer task by name so the scheduler stops calling taskNeedDeduce on this
        // finished activity.
        TPTaskScheduler.shared().removeTask("account_video_timer_refresh");
        if (this.mSDReceiver != null) {
            unregisterReceiver(this.mSDReceiver);
            this.mSDReceiver = null;
        }
        this.mRecordingTime = 0;
        updateRecordTime();
        updateVolume(0);
        if (this.mHandler != null) {
            // Clears pending volume polls and nulls the handler, which also keeps an in-flight run
            // of the runnable from reposting.
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCameraPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Tears down in order: the recorder is stopped and released first, and only then is the
        // camera it uses released. Failures from stop, such as stopping just after start, are
        // ignored so release still runs.
        this.mSurfaceView = null;
        if (this.mMediaRecorder != null) {
            try {
                this.mMediaRecorder.stop();
            } catch (Exception e) {
            }
            this.mMediaRecorder.release();
            this.mMediaRecorder = null;
        }
        if (this.mCamera != null) {
            this.mCamera.release();
        }
        // Returns the UI to idle, because the preview is gone and recording cannot go on.
        updateRecordingBtn(false);
        TPTaskScheduler.shared().removeTask("account_video_timer_refresh");
        this.mRecordingTime = 0;
        updateRecordTime();
        updateVolume(0);
    }

    /**
     * Shows the counter as 00:SS. With the default 10 s limit, 7 ticks shows 00:07 and 10 ticks
     * shows 00:10; values of 10 or more are printed without padding.
     */
    private void updateRecordTime() {
        if (this.mRecordTimeTv != null) {
            int second = this.mRecordingTime % 60;
            StringBuilder strbuff = new StringBuilder();
            strbuff.append("00:");
            if (second > this.maxDurationInMs / 1000 || second >= 10) {
                strbuff.append(second);
            } else {
                strbuff.append("0" + second);
            }
            this.mRecordTimeTv.setText(strbuff.toString());
        }
    }

    /**
     * Tries to open the camera with the chosen preview size, then once more without it when the
     * driver rejects the parameters. Any other failure shows the permission dialog, which also
     * releases the camera. The preview is then started only if a camera is still held.
     */
    private void openCameraPreview(SurfaceHolder holder) {
        try {
            doOpenCameraPreview(holder, true);
        } catch (RuntimeException ex) {
            // some devices reject the chosen preview size; retry without setting it
            if ("setParameters failed".equals(ex.getMessage())) {
                try {
                    doOpenCameraPreview(holder, false);
                } catch (Exception e) {
                    openCameraPreviewFail();
                }
            } else {
                openCameraPreviewFail();
            }
        } catch (Exception e2) {
            openCameraPreviewFail();
        }
        try {
            if (this.mCamera != null) {
                this.mCamera.startPreview();
                // Cancelling autofocus clears any focus run left over, so the surfaceChanged
                // autofocus starts fresh.
                this.mCamera.cancelAutoFocus();
            }
        } catch (Exception e3) {
        }
    }

    /**
     * Opens the front camera, or the back camera when findFrontCamera returns -1. It sets portrait
     * orientation and the display rotation, then picks a size from the supported video sizes,
     * falling back to picture sizes and then to preview sizes. mVideoSize is stored even when
     * needSetVideoSize is false, so the recorder and the result still use it.
     */
    private void doOpenCameraPreview(SurfaceHolder holder, boolean needSetVideoSize) throws IOException {
        this.mCameraIndex = CameraUtils.findFrontCamera();
        if (this.mCameraIndex == -1) {
            this.mCameraIndex = CameraUtils.findBackCamera();
        }
        this.mCamera = Camera.open(this.mCameraIndex);
        if (this.mCamera != null) {
            Camera.Parameters parameters = this.mCamera.getParameters();
            this.mDisplayDegree = CameraUtils.getCameraDisplayOrientation(this, this.mCameraIndex, this.mCamera);
            if (parameters != null) {
                parameters.set("orientation", "portrait");
                parameters.setRotation(this.mDisplayDegree);
            }
            this.mCamera.setDisplayOrientation(this.mDisplayDegree);
            List<Camera.Size> sizes = null;
            if (parameters != null) {
                sizes = parameters.getSupportedVideoSizes();
            }
            if (sizes == null || sizes.size() <= 0) {
                sizes = parameters.getSupportedPictureSizes();
                if (sizes == null || sizes.size() <= 0) {
                    sizes = parameters.getSupportedPreviewSizes();
                }
            }
            // Screen height is passed before width, so the portrait screen is matched against the
            // camera's landscape size list.
            this.mVideoSize = CameraUtils.getCameraSize(sizes, this.mScreenHeight, this.mScreenWidth, true);
            if (needSetVideoSize && parameters != null && this.mVideoSize != null) {
                parameters.setPreviewSize(this.mVideoSize.width, this.mVideoSize.height);
            }
            this.mCamera.setParameters(parameters);
            this.mCamera.setPreviewDisplay(holder);
        }
    }

    /**
     * Releases and nulls the camera, so the startPreview step in openCameraPreview is skipped. It
     * then asks for camera permission; both the button and a cancel finish the activity.
     */
    private void openCameraPreviewFail() {
        if (this.mCamera != null) {
            this.mCamera.release();
            this.mCamera = null;
        }
        TransactionPromptDialog dlg = TransactionPromptDialog.createDialog(this).setPromptContent("请打开应用拍摄照片和视频权限后重试").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
            @Override
            public void onBtnClicked() {
                AccountVideoActivity.this.finish();
            }
        });
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
                AccountVideoActivity.this.finish();
            }
        });
        dlg.show();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            if (this.mCamera != null) {
                // After the surface settles, one autofocus pass runs, and only a successful pass
                // goes on to reconfigure the camera in updateCameraParams.
                this.mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            AccountVideoActivity.this.updateCameraParams();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Switches to continuous video focus, chooses the size again from the same fallback lists,
     * applies the parameters and restarts the preview. Any exception is swallowed, so a failure
     * leaves the earlier configuration running.
     */
    private void updateCameraParams() {
        try {
            if (this.mCamera != null) {
                Camera.Parameters parameters = this.mCamera.getParameters();
                parameters.setFocusMode("continuous-video");
                if (parameters != null) {
                    parameters.set("orientation", "portrait");
                }
                this.mCamera.setDisplayOrientation(this.mDisplayDegree);
                List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
                if (sizes == null || sizes.size() <= 0) {
                    sizes = parameters.getSupportedPictureSizes();
                    if (sizes == null || sizes.size() <= 0) {
                        sizes = parameters.getSupportedPreviewSizes();
                    }
                }
                this.mVideoSize = CameraUtils.getCameraSize(sizes, this.mScreenHeight, this.mScreenWidth, true);
                if (parameters != null && this.mVideoSize != null) {
                    parameters.setPreviewSize(this.mVideoSize.width, this.mVideoSize.height);
                }
                this.mCamera.setParameters(parameters);
                this.mCamera.startPreview();
                this.mCamera.cancelAutoFocus();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
    }

    /**
     * A recorder error resets the UI and the timer the same way surfaceDestroyed does, but leaves
     * the recorder object as it is.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        updateRecordingBtn(false);
        TPTaskScheduler.shared().removeTask("account_video_timer_refresh");
        this.mRecordingTime = 0;
        updateRecordTime();
        updateVolume(0);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

    /**
     * Scheduler callback, called once per tick. It advances the counter but caps it at the limit
     * in seconds, so with a 10 s limit an 11th tick still shows 00:10. Passing the current state
     * means updateRecordingBtn only checks for the 3-tick pulse.
     */
    @Override
    public void taskNeedDeduce(String taskName) {
        this.mRecordingTime++;
        if (this.mRecordingTime > this.maxDurationInMs / 1000) {
            this.mRecordingTime = this.maxDurationInMs / 1000;
        }
        updateRecordTime();
        updateRecordingBtn(this.mIsReording);
    }

    /**
     * Returns true when storage is mounted. Otherwise it shows a dialog whose button or cancel
     * finishes the activity, and returns false.
     */
    private boolean checkSDCard() {
        if (AccountUtils.sdcardIsMounted()) {
            return true;
        }
        TransactionPromptDialog dlg = TransactionPromptDialog.createDialog(this).setPromptContent("sd卡空间不足，请检查后重试。").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
            @Override
            public void onBtnClicked() {
                AccountVideoActivity.this.finish();
            }
        });
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
                AccountVideoActivity.this.finish();
            }
        });
        dlg.show();
        return false;
    }

    /**
     * The icon and text colour change only on a real state change, so repeated calls with the same
     * value are cheap. Going back to idle also stops any pulse still running.
     */
    private void updateRecordingBtn(boolean isRecording) {
        if (this.mIsReording != isRecording) {
            this.mIsReording = isRecording;
            if (isRecording) {
                if (this.mRecordingBtn != null) {
                    this.mRecordingBtn.setEnabled(true);
                    this.mRecordingBtn.setImageResource(R.drawable.account_video_end_icon);
                }
                if (this.mRecordTimeTv != null) {
                    this.mRecordTimeTv.setTextColor(-4700611);
                }
            } else {
                if (this.mRecordingBtn != null) {
                    this.mRecordingBtn.setEnabled(true);
                    this.mRecordingBtn.setImageResource(R.drawable.account_video_start_icon);
                    this.mRecordingBtn.clearAnimation();
                }
                if (this.mRecordTimeTv != null) {
                    this.mRecordTimeTv.setTextColor(-65537);
                }
            }
        }
        // pulse the stop button once the minimum recording time is reached
        if (this.mIsReording && this.mRecordingBtn != null && this.mRecordingTime == 3) {
            // Scales the button up to 1.2 times around its centre, 300 ms per pass, repeated. This
            // runs on the tick where the counter reaches 3, the same minimum that stopRecording
            // enforces.
            ScaleAnimation animation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f);
            animation.setDuration(300L);
            animation.setStartTime(0L);
            animation.setRepeatCount(3);
            animation.setRepeatMode(2);
            this.mRecordingBtn.startAnimation(animation);
        }
    }

    /**
     * Builds and starts a MediaRecorder on the preview camera, writing into a temporary file in
     * app storage. It returns true once recording has started and false when there is no camera or
     * setup fails.
     */
    public boolean startRecording() {
        try {
            if (this.mCamera != null) {
                // The camera must be unlocked before setCamera so the recorder process can use it.
                this.mCamera.unlock();
                this.mMediaRecorder = new MediaRecorder();
                this.mMediaRecorder.setCamera(this.mCamera);
                // MediaRecorder needs its settings in this order: sources before the output
                // format, and the format before the file, size, encoders and prepare. A change in
                // that order makes the recorder throw IllegalStateException.
                this.mMediaRecorder.setAudioSource(1);
                this.mMediaRecorder.setVideoSource(1);
                this.mMediaRecorder.setOutputFormat(2);
                this.mMediaRecorder.setMaxDuration(this.maxDurationInMs);
                // Records to a .tmp name; stopRecording renames it to video.mp4 only when the take
                // is long enough.
                File fileSDcard = new File(getFilesDir(), "video.mp4.tmp");
                this.mMediaRecorder.setOutputFile(fileSDcard.getPath());
                if (this.mVideoSize != null) {
                    this.mMediaRecorder.setVideoSize(this.mVideoSize.width, this.mVideoSize.height);
                }
                // Puts a byte cap on the file next to the time cap; the recorder stops when either
                // is reached.
                this.mMediaRecorder.setMaxFileSize(1363150L);
                this.mMediaRecorder.setVideoEncodingBitRate(800000);
                this.mMediaRecorder.setAudioEncoder(3);
                this.mMediaRecorder.setVideoEncoder(2);
                // The rotation is written into the file so players show the video upright,
                // whatever the sensor orientation.
                this.mMediaRecorder.setOrientationHint(CameraUtils.getMediaRecorderOrientation(this, this.mCameraIndex, this.mCamera));
                this.mMediaRecorder.setOnInfoListener(this);
                this.mMediaRecorder.setOnErrorListener(this);
                this.mMediaRecorder.prepare();
                this.mMediaRecorder.start();
                // Starts the per-tick counter only after start() succeeds, so a failed start does
                // not leave the timer running.
                TPTaskScheduler.shared().addTask("account_video_timer_refresh", this, this.kColumnDataExpiredTime);
                // Volume polling is skipped for H5 entry, where the volume icon is hidden.
                if (!ENTER_FROM_H5.equals(this.mFromWhere) && this.mHandler != null) {
                    this.mHandler.post(this.mVolumeReflectRunnable);
                    return true;
                }
                return true;
            }
        } catch (IllegalStateException e) {
        } catch (Exception e2) {
            // Failures other than IllegalStateException are treated as missing microphone access:
            // the camera is released and a permission prompt is shown.
            openAudioFail();
            QLog.e(e2.toString());
        }
        return false;
    }

    /**
     * Releases the camera and asks for microphone permission; both the button and a cancel finish
     * the activity.
     */
    private void openAudioFail() {
        if (this.mCamera != null) {
            this.mCamera.release();
            this.mCamera = null;
        }
        TransactionPromptDialog dlg = TransactionPromptDialog.createDialog(this).setPromptContent("请打开麦克风权限后重试").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
            @Override
            public void onBtnClicked() {
                AccountVideoActivity.this.finish();
            }
        });
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
                AccountVideoActivity.this.finish();
            }
        });
        dlg.show();
    }

    /**
     * Resets the code text and starts its gradient animation from the beginning as recording
     * begins.
     */
    private void updateCodeView() {
        this.mVideoCodeAnimaTV.setAnimating(true);
        this.mVideoCodeAnimaTV.reset();
    }

    /**
     * Stops the code animation and resets it, ready for another attempt.
     */
    private void resetVideoStatus() {
        this.mVideoCodeAnimaTV.setAnimating(false);
        this.mVideoCodeAnimaTV.reset();
    }

    /**
     * Stops and releases the recorder, ignoring a failing stop. A take under 3 ticks is thrown
     * away: counters are reset, a prompt is shown and false is returned, so the activity stays
     * open. Otherwise the temporary file is renamed and the activity finishes with the result.
     */
    public boolean stopRecording() {
        if (this.mMediaRecorder != null) {
            try {
                this.mMediaRecorder.stop();
            } catch (Exception e) {
            }
            this.mMediaRecorder.release();
            this.mMediaRecorder = null;
        }
        if (this.mRecordingTime < 3) {
            resetRecording();
            resetVideoStatus();
            TransactionPromptDialog.createDialog(this).setPromptContent("录制时间过短，请重新开始。").setPositiveBtn("确定", null).show();
            return false;
        }
        File videoFileTmp = new File(getFilesDir(), "video.mp4.tmp");
        File videoFile = new File(getFilesDir(), "video.mp4");
        if (videoFileTmp.exists()) {
            videoFile.exists();
            // The final path is returned even if the rename did not happen, so the caller gets
            // video.mp4 in either case.
            videoFileTmp.renameTo(videoFile);
        }
        Intent intent = new Intent();
        intent.putExtra("video_path", videoFile.getPath());
        if (this.mVideoSize != null) {
            // The camera size's height goes out as the width and its width as the height, the
            // opposite of how Camera.Size names them.
            intent.putExtra("video_width", this.mVideoSize.height);
            intent.putExtra("video_height", this.mVideoSize.width);
        }
        // Returns -1, which is Activity.RESULT_OK, together with the path and size extras.
        setResult(-1, intent);
        finish();
        // Reports the finished recording with the phone number, qsid, elapsed ticks and entry type
        // taken from the base activity.
        CBossReporter.reportFourProperties("video_finish", "mobilenum", this.mPhone, "qsid", this.mQsId, "duration", String.valueOf(this.mRecordingTime), "status", String.valueOf(this.mEnterType));
        return true;
    }

    /**
     * Stops the timer task, zeroes the counter and volume display, and removes the handler along
     * with its pending volume polls.
     */
    private void resetRecording() {
        TPTaskScheduler.shared().removeTask("account_video_timer_refresh");
        this.mRecordingTime = 0;
        updateRecordTime();
        updateVolume(0);
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
    }

    /**
     * Maps a rank from 0 to 9 onto the matching volume image; any other value, including ranks
     * above 9 or below 0, shows the level-9 image.
     */
    private void updateVolume(int index) {
        if (this.mVolumnIv != null) {
            switch (index) {
                case 0:
                    this.mVolumnIv.setImageResource(R.drawable.account_video_volume_0);
                    return;
                case 1:
                    this.mVolumnIv.setImageResource(R.drawable.account_video_volume_1);
                    return;
                case 2:
                    this.mVolumnIv.setImageResource(R.drawable.account_video_volume_2);
                    return;
                case 3:
                    this.mVolumnIv.setImageResource(R.drawable.account_video_volume_3);
                    return;
                case 4:
                    this.mVolumnIv.setImageResource(R.drawable.account_video_volume_4);
                    return;
                case 5:
                    this.mVolumnIv.setImageResource(R.drawable.account_video_volume_5);
                    return;
                case 6:
                    this.mVolumnIv.setImageResource(R.drawable.account_video_volume_6);
                    return;
                case 7:
                    this.mVolumnIv.setImageResource(R.drawable.account_video_volume_7);
                    return;
                case 8:
                    this.mVolumnIv.setImageResource(R.drawable.account_video_volume_8);
                    return;
                case 9:
                    this.mVolumnIv.setImageResource(R.drawable.account_video_volume_9);
                    return;
                default:
                    this.mVolumnIv.setImageResource(R.drawable.account_video_volume_9);
                    return;
            }
        }
    }
}
