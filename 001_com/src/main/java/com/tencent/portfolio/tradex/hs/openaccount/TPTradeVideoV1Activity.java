/*
 * Records a short video of the user reading an on-screen prompt, using the front camera when one
 * exists, and returns the clip's path and size to the caller. onCreate reads the prompt and time
 * limits from the intent extras and splits the prompt into display lines. The surface callback
 * opens the camera and starts the preview. The start or retry button builds a MediaRecorder and
 * registers a scheduler timer task. Each timer tick counts a second until the limit, and then
 * finishRecording stops the recorder, renames the temp file and finishes with RESULT_OK. setState
 * and mState decide which views are shown, and abortRecording moves the screen to the error and
 * retry layout.
 */
package com.tencent.portfolio.tradex.hs.openaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.base.view.TradeActionBar;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.account.utils.AccountUtils;
import com.tencent.portfolio.tradex.hs.account.utils.CameraUtils;
import com.tencent.portfolio.tradex.hs.dispatch.TPTaskScheduler;
import com.tencent.portfolio.tradex.hs.util.TradeUtil;
import com.tencent.portfolio.tradex.hs.webapi.impl.ShootVideo;
import com.tencent.portfolio.tradex.util.TradeUI;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.ProgressTextView;
import com.tencent.qmethod.pandoraex.monitor.AudioMonitor;
import com.tencent.qmethod.pandoraex.monitor.CameraMonitor;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Serves as the camera preview callback, the recorder error and info listener, the surface
 * callback and the scheduler timer delegate, so all of these callbacks share this activity's
 * fields.
 */
public class TPTradeVideoV1Activity extends FragmentActivity
    implements Camera.PreviewCallback, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener,
    SurfaceHolder.Callback, TPTaskScheduler.TPTimerTaskDelegate {
  private Camera mCamera = null;
  private MediaRecorder mMediaRecorder = null;
  private SurfaceView mSurfaceView = null;

  private Camera.Size mVideoSize = null;
  private int mCameraId;

  private String mHeadText;
  private String flowType;
  /**
   * Quality level passed to ShootVideo.getBitrate to choose the encoder bit rate; onCreate
   * replaces it with the intent extra when extras are present.
   */
  private String mQuality = "-2";
  /**
   * Recording limit in whole seconds; mMaxRecordDuration holds the same limit in milliseconds, for
   * example 10 becomes 10000.
   */
  private int mRecordLength = 10;
  private int mMaxRecordDuration = mRecordLength * 1000;
  /**
   * Passed to the scheduler as the timing argument when the timer task is added in startRecording.
   */
  private int mTimerOut = 1;
  /**
   * Incremented by each timer tick; finishRecording rejects any clip shorter than 3 counted
   * seconds.
   */
  private int mRecordedSeconds = 0;

  private Handler mHandler = new Handler();

  private static final int STATE_INIT = 0;
  private static final int STATE_SHOOTING = 1;
  private static final int STATE_SHOOT_ERROR = 2;
  private static final int STATE_RECORDED = 3;
  private static final String TAG = "Trade.VideoV1";

  private int mState = STATE_INIT;

  private Button mStartButton;
  private ViewGroup mFaceTipRegion;
  private ViewGroup mWordRegion;
  private RelativeLayout mNoteLayout;
  private ProgressTextView mNoteTipView;
  private TextView mNoteView;
  private TradeActionBar mHeaderView;

  private int mDisplayRotation;
  /**
   * Set by setPromptTexts when the prompt is 6 characters or fewer and all digits; chooses which
   * instruction text the INIT state shows.
   */
  private boolean mShowDigits = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tradex_openaccount_video_1);
    // When storage is unusable, checkPermission has already shown a dialog that finishes the
    // activity, so no views are bound and no surface callback is registered.
    if (!checkPermission()) return;
    StatusBarCompat.changeStatusColor(this);
    setVolumeControlStream(AudioManager.STREAM_MUSIC);

    Bundle extra = getIntent().getExtras();
    if (extra != null) {
      mHeadText = extra.getString(TradeUI.videoCodeKey);
      flowType = extra.getString(TradeUI.fromWhereKey);
      mQuality = extra.getString(TradeUI.videoLevelKey);
      String record_length = null;
      record_length = extra.getString(TradeUI.videoMaxLengthKey, "10");
      try {
        // The extra is parsed as a double and then truncated, so "12.5" gives 12; text that cannot
        // be parsed falls back to 10 seconds.
        double d = Double.parseDouble(record_length);
        mRecordLength = (int) d;
      } catch (Exception e) {
        mRecordLength = 10;
      }
      mMaxRecordDuration = mRecordLength * 1000;
    }

    mNoteTipView = (ProgressTextView) findViewById(R.id.tv_note2);
    // Needs mNoteTipView bound first, and for prompts of 6 characters or fewer it overwrites
    // mMaxRecordDuration set from the extras above.
    setPromptTexts(mHeadText);

    mHeaderView = (TradeActionBar) findViewById(R.id.header_layout);
    mHeaderView.setOnBackClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    mHeaderView.setActionBarTitle(getString(R.string.video_record));

    mStartButton = findViewById(R.id.b_start);
    if (mStartButton != null) {
      mStartButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mState != STATE_SHOOTING) {
            // The state becomes SHOOTING only when startRecording returns true.
            if (startRecording()) {
              setState(STATE_SHOOTING);
            }
          }
        }
      });
    }

    mNoteView = findViewById(R.id.tv_note_top);

    mFaceTipRegion = (ViewGroup) findViewById(R.id.rl_layout_rect);
    mFaceTipRegion.setBackgroundResource(R.drawable.corner4_blue);
    mSurfaceView = (SurfaceView) findViewById(R.id.account_camera_preview_surfaceview);

    mNoteLayout = (RelativeLayout) findViewById(R.id.rl_error_layout);
    mNoteLayout.setVisibility(View.GONE);
    Button mRetryButton = (Button) mNoteLayout.findViewById(R.id.b_retry);
    mRetryButton.setBackgroundResource(R.drawable.tp_trade_btn_start);
    mRetryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mState != STATE_SHOOTING) {
          // abortRecording releases the camera, so a retry reopens it on the existing surface
          // before it records again.
          if (mCamera == null && mSurfaceView != null) {
            startCameraPreview(mSurfaceView.getHolder());
          }
          if (startRecording()) {
            setState(STATE_SHOOTING);
          }
        }
      }
    });
    mWordRegion = (ViewGroup) findViewById(R.id.word_container);

    mSurfaceView.setFocusable(true);
    mSurfaceView.setFocusableInTouchMode(true);
    SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    surfaceHolder.setKeepScreenOn(true);
    mSurfaceView.setFocusable(true);
    // From here on, surfaceCreated opens the camera and surfaceDestroyed aborts any recording in
    // progress.
    surfaceHolder.addCallback(this);

    mRecordedSeconds = 0;
    // setState always applies STATE_INIT, even though mState already holds it.
    setState(STATE_INIT);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the timer task so taskNeedDeduce cannot run after the activity is destroyed.
    TPTaskScheduler.getInstance().removeTask(TIMER_TASK_ID);
    mRecordedSeconds = 0;
    mSurfaceView = null;
    mCamera = null;
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
      mHandler = null;
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder) {
    // Each new surface resets the UI to the start layout before the camera is opened.
    setState(STATE_INIT);
    startCameraPreview(surfaceHolder);
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    // Losing the surface stops and releases the recorder and camera, then shows the retry layout.
    abortRecording();
  }

  /**
   * Opens the camera with a chosen preview size. If the camera rejects the parameters with
   * "setParameters failed", it releases the camera and opens it again without setting the preview
   * size. Any other failure shows the permission dialog, which releases the camera and finishes
   * the activity.
   */
  private void startCameraPreview(SurfaceHolder
                                      surfaceHolder) {
    try {
      openCamera(surfaceHolder, true);
    } catch (RuntimeException runtime) {
      if ("setParameters failed".equals(runtime.getMessage())) {
        if (mCamera != null) {
          mCamera.release();
          mCamera = null;
        }
        try {
          openCamera(surfaceHolder, false);
        } catch (Exception e) {
          showCameraErrorDialog();
        }
      } else {
        showCameraErrorDialog();
      }
    } catch (Exception ex) {
      showCameraErrorDialog();
    }
    // Errors while starting the preview are swallowed and mCamera stays set.
    try {
      if (mCamera != null) {
        mCamera.startPreview();
        mCamera.cancelAutoFocus();
      }
    } catch (Exception e) {

    }
  }

  /**
   * Uses the front camera if there is one, fixes portrait orientation and rotation, and stores the
   * rotation for restartPreview. It picks mVideoSize against the surface dimensions from the first
   * non-empty list among supported video, picture and preview sizes. startRecording and
   * finishRecording reuse mVideoSize later. When setParameters is false, the preview size is left
   * alone but the other parameters are still applied.
   */
  private void openCamera(SurfaceHolder surfaceHolder, boolean setParameters) throws IOException {
    // A result of -1 from getFrontCameraId means no front camera was found, so the back camera
    // is used instead.
    mCameraId = CameraUtils.getFrontCameraId();
    if (mCameraId == -1) {
      mCameraId = CameraUtils.getBackCameraId();
    }

    // A null camera skips all setup, and startCameraPreview then has nothing to start.
    mCamera = CameraMonitor.open(mCameraId);
    if (mCamera != null) {
      Camera.Parameters cameraParameters = mCamera.getParameters();

      mDisplayRotation = CameraUtils.getDisplayOrientation(this, mCameraId, mCamera);
      if (cameraParameters != null) {
        cameraParameters.set("orientation", "portrait");
        cameraParameters.setRotation(mDisplayRotation);
      }
      mCamera.setDisplayOrientation(mDisplayRotation);

      List<Camera.Size> sizes = null;
      if (cameraParameters != null) {
        sizes = cameraParameters.getSupportedVideoSizes();
      }
      if (sizes == null || sizes.size() <= 0) {
        sizes = cameraParameters.getSupportedPictureSizes();
        if (sizes == null || sizes.size() <= 0) {
          sizes = cameraParameters.getSupportedPreviewSizes();
        }
      }
      mVideoSize = CameraUtils
          .pickPreviewSize(sizes, mSurfaceView.getWidth(), mSurfaceView.getHeight(), true);
      if (setParameters && cameraParameters != null && mVideoSize != null) {
        cameraParameters.setPreviewSize(mVideoSize.width, mVideoSize.height);
      }

      // This is the call whose "setParameters failed" exception makes startCameraPreview retry
      // without the preview size.
      mCamera.setParameters(cameraParameters);
      mCamera.setPreviewDisplay(surfaceHolder);
    }
  }

  /**
   * Releases the camera first, then shows a dialog; confirming or cancelling it finishes the
   * activity.
   */
  private void showCameraErrorDialog() {
    if (mCamera != null) {
      mCamera.release();
      mCamera = null;
    }
    TransactionPromptDialog promptDialog = TransactionPromptDialog.createDialog(this)
        .setPromptContent("请打开应用拍摄照片和视频权限后重试")
        .setPositiveBtn("确定",
            new TransactionPromptDialog.TransactionPromptListener() {
              @Override
              public void onBtnClicked() {
                finish();
              }
            });
    promptDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        dialog.cancel();
        finish();
      }
    });
    promptDialog.show();
  }

  /**
   * Same flow as the camera dialog, shown by startRecording when recorder setup fails with
   * anything other than IllegalStateException.
   */
  private void showMicErrorDialog() {
    if (mCamera != null) {
      mCamera.release();
      mCamera = null;
    }
    TransactionPromptDialog promptDialog = TransactionPromptDialog.createDialog(this)
        .setPromptContent("请打开麦克风权限后重试")
        .setPositiveBtn("确定",
            new TransactionPromptDialog.TransactionPromptListener() {
              @Override
              public void onBtnClicked() {
                finish();
              }
            });
    promptDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        dialog.cancel();
        finish();
      }
    });
    promptDialog.show();
  }

  @Override
  public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    try {
      if (mCamera != null) {
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
          @Override
          public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
              restartPreview();
            }
          }
        });
      }
    } catch (Exception e) {
      QLog.e(TAG, "surfaceChanged cause exception:" + e.toString());
    }
  }

  /**
   * Reapplies continuous video focus, portrait orientation and a freshly picked size, then
   * restarts the preview. Any exception is only logged.
   */
  private void restartPreview() {
    try {
      if (mCamera != null) {
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        if (parameters != null) {
          parameters.set("orientation", "portrait");
        }
        mCamera.setDisplayOrientation(mDisplayRotation);
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        if (sizes == null || sizes.size() <= 0) {
          sizes = parameters.getSupportedPictureSizes();
          if (sizes == null || sizes.size() <= 0) {
            sizes = parameters.getSupportedPreviewSizes();
          }
        }
        mVideoSize = CameraUtils.pickPreviewSize(sizes, mSurfaceView.getWidth(), mSurfaceView.getHeight(), true);
        QLog.d(TAG, "VideoSize-1: " + mVideoSize.width + "x" + mVideoSize.height);
        if (parameters != null && mVideoSize != null) {
          parameters.setPreviewSize(mVideoSize.width, mVideoSize.height);
        }
        mCamera.setParameters(parameters);
        mCamera.startPreview();
        mCamera.cancelAutoFocus();
      }
    } catch (Exception e) {
      QLog.e(TAG, e);
    }
  }

  @Override
  public void onPreviewFrame(byte[] bytes, Camera camera) {

  }

  @Override
  public void onError(MediaRecorder mediaRecorder, int what, int extra) {
    QLog.d(TAG, "onError(), what:" + what + ", extra:" + extra);
    mRecordedSeconds = 0;
    abortRecording();
  }

  @Override
  public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
    // Info events, including limit notifications, are only logged.
    QLog.d(TAG, "onInfo(), what:" + what + ", extra:" + extra);
  }

  @Override
  public void taskNeedDeduce(String taskId) {
    mRecordedSeconds++;
    if (mRecordedSeconds > mMaxRecordDuration / 1000) {
      mRecordedSeconds = mMaxRecordDuration / 1000;
      finishRecording();
    }
  }

  /**
   * Returns true when AccountUtils.isExternalStorageUsable(false) holds. Otherwise it shows a
   * dialog whose confirm or cancel finishes the activity, and returns false.
   */
  private boolean checkPermission() {
    if (AccountUtils.isExternalStorageUsable(false)) {
      return true;
    }
    TransactionPromptDialog promptDialog = TransactionPromptDialog.createDialog(this)
        .setPromptContent(this.getString(R.string.trade_permission_tips))
        .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
          @Override
          public void onBtnClicked() {
            finish();
          }
        });
    promptDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        dialog.cancel();
        finish();
      }
    });
    promptDialog.show();
    return false;
  }

  /**
   * The camera must be unlocked before MediaRecorder can use it. The setters follow
   * MediaRecorder's required order: sources, output format, then file, size and encoders, then
   * prepare and start. Returns true only when recording has started and the timer is registered,
   * and returns false without changes when there is no camera.
   */
  public boolean startRecording() {
    try {
      if (mCamera != null) {
        mCamera.unlock();
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setCamera(mCamera);
        AudioMonitor.setAudioSource(mMediaRecorder, MediaRecorder.AudioSource.MIC);
        CameraMonitor.setVideoSource(mMediaRecorder, MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // Uses the same millisecond limit that taskNeedDeduce enforces in seconds.
        mMediaRecorder.setMaxDuration(mMaxRecordDuration);
        // Recording goes to a temp name, which finishRecording renames only after an accepted
        // clip.
        File outputFile = new File(TradeUtil.getFilesDirectory(this), "video.mp4.tmp");
        mMediaRecorder.setOutputFile(outputFile.getPath());

        if (mVideoSize != null) {
          mMediaRecorder.setVideoSize(mVideoSize.width, mVideoSize.height);
          QLog.d(TAG, "VideoSize-3: " + mVideoSize.width + "x" + mVideoSize.height);
        }
        // Caps the file at 3 * 1024 * 1024 = 3145728 bytes.
        mMediaRecorder.setMaxFileSize(3 * 1024 * 1024);
        mMediaRecorder.setVideoEncodingBitRate(ShootVideo.getBitrate(mQuality));
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // Stores the orientation in the output file so the clip plays upright.
        mMediaRecorder.setOrientationHint(CameraUtils.getPictureOrientation(this, mCameraId, mCamera));
        mMediaRecorder.setOnInfoListener(this);
        mMediaRecorder.setOnErrorListener(this);
        mMediaRecorder.prepare();
        AudioMonitor.start(mMediaRecorder);

        // Uses the same task id that resetTimer and onDestroy remove.
        TPTaskScheduler.getInstance().addTask(TIMER_TASK_ID, this, mTimerOut);

        return true;
      }
    } catch (IllegalStateException e) {
      e.printStackTrace();
      releaseRecorderAndLockCamera();
    } catch (Exception e) {
      releaseRecorderAndLockCamera();
      showMicErrorDialog();
    }
    return false;
  }

  /**
   * Releases the recorder, then locks the camera again (it was unlocked in startRecording) so this
   * activity can use it directly.
   */
  private void releaseRecorderAndLockCamera() {
    if (mMediaRecorder != null) {
      mMediaRecorder.release();
      mMediaRecorder = null;
    }
    if (mCamera != null) {
      try {
        mCamera.lock();
      } catch (RuntimeException e) {
        QLog.e(TAG, e);
      }
    }
  }

  /**
   * Stops the prompt animation and the recorder, ignoring stop errors. Clips under 3 seconds are
   * discarded with a prompt and the screen returns to the start state. Longer clips are renamed to
   * video.mp4, and their path and size are returned as the activity result.
   */
  private boolean finishRecording() {
    mNoteTipView.stop();
    if (mMediaRecorder != null) {
      try {
        mMediaRecorder.stop();
      } catch (Exception e) {
        e.printStackTrace();
      }
      mMediaRecorder.release();
      mMediaRecorder = null;
    }
    // For example, an abort-free stop after only 2 ticks lands here, and the user must start
    // again.
    if (mRecordedSeconds < 3) {
      resetTimer();
      // The recorder is already null at this point, so this call mainly relocks the camera for
      // another attempt.
      releaseRecorderAndLockCamera();
      setState(STATE_INIT);
      TransactionPromptDialog promptDialog = TransactionPromptDialog.createDialog(this)
          .setPromptContent("录制时间过短，请重新开始。")
          .setPositiveBtn("确定", null);
      promptDialog.show();
      return false;
    }
    // The temp file gets its final name only here, after a clip of at least 3 seconds.
    File outFile = new File(TradeUtil.getFilesDirectory(this), "video.mp4.tmp");
    File newFile = new File(TradeUtil.getFilesDirectory(this), "video.mp4");
    if (outFile.exists()) {
      outFile.renameTo(newFile);
    }

    Intent data = new Intent();
    data.putExtra("video_path", newFile.getAbsolutePath());
    if (mVideoSize != null) {
      // Width and height are reported swapped relative to the camera size, so a 640x480 size is
      // returned as 480 wide and 640 high.
      data.putExtra("video_width", mVideoSize.height);
      data.putExtra("video_height", mVideoSize.width);
    }
    setResult(RESULT_OK, data);
    this.finish();

    return true;
  }

  /**
   * Removes the timer task and zeroes the count. It also drops mHandler, so every later use checks
   * it for null.
   */
  private void resetTimer() {
    TPTaskScheduler.getInstance().removeTask(TIMER_TASK_ID);
    mRecordedSeconds = 0;
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
      mHandler = null;
    }
  }

  /**
   * Unlike finishRecording, this releases the camera itself, so the retry button has to reopen it.
   */
  private void abortRecording() {
    if (mMediaRecorder != null) {
      try {
        mMediaRecorder.stop();
      } catch (Exception e) {
        e.printStackTrace();
      }
      mMediaRecorder.release();
      mMediaRecorder = null;
    }
    if (mCamera != null) {
      mCamera.release();
      mCamera = null;
    }
    resetTimer();
    setState(STATE_SHOOT_ERROR);
  }

  private static final String TIMER_TASK_ID = "account_video_timer_refresh";

  /**
   * Repeated transitions to the same state are ignored, except STATE_INIT, which is always
   * reapplied.
   */
  private void setState(int newState) {
    if (mState != STATE_INIT && newState == mState) {
      return;
    }

    if (newState == STATE_INIT) {
      mState = newState;
      mFaceTipRegion.setVisibility(View.VISIBLE);
      // Half-transparent black overlay behind the face area.
      mFaceTipRegion.setBackgroundColor(0x80000000);
      mNoteLayout.setVisibility(View.GONE);
      mWordRegion.setVisibility(View.INVISIBLE);
      mStartButton.setVisibility(View.VISIBLE);
      mNoteTipView.setVisibility(View.VISIBLE);

      mWordRegion.setVisibility(View.VISIBLE);
      if (mShowDigits) {
        mNoteView.setText(R.string.tp_video_readdigs2);
      } else {
        mNoteView.setText(R.string.tp_video_readchars2);
      }
    } else if (newState == STATE_SHOOTING) {
      mState = newState;
      mFaceTipRegion.setVisibility(View.VISIBLE);
      mWordRegion.setVisibility(View.VISIBLE);
      mFaceTipRegion.setBackground(null);
      mNoteLayout.setVisibility(View.GONE);
      mStartButton.setVisibility(View.GONE);
      mNoteTipView.setVisibility(View.VISIBLE);

      mNoteTipView.start(1000);
    } else if (newState == STATE_SHOOT_ERROR) {
      mState = newState;
      mFaceTipRegion.setVisibility(View.GONE);
      mNoteLayout.setVisibility(View.VISIBLE);
      mNoteTipView.stop();
    } else if (newState == STATE_RECORDED) {
      mState = newState;
      mNoteTipView.stop();
      mRecordedSeconds = 0;
    }
  }

  // Long prompts are split into lines of 15 characters; a short leading clause
  // ending in a full-width comma gets a line of its own.
  private void setPromptTexts(String promoString) {
    int textLength = promoString.length();
    mNoteTipView.setTextColor(Color.WHITE, 0xFFFF891E);
    // A prompt of 6 characters or fewer is shown on one line, and its limit becomes (length + 2)
    // seconds. "1234" gives 6000 ms, so the 7th tick finishes the recording, and the prompt view
    // receives 4000.
    if (textLength <= 6) {
      mShowDigits = false;
      String[] texts = new String[1];
      texts[0] = promoString;
      mMaxRecordDuration = (textLength + 2) * 1000;
      if (TextUtils.isDigitsOnly(promoString)) {
        mShowDigits = true;
        mNoteTipView.setTexts(texts, 0, 40, mMaxRecordDuration - 2000);
      } else {
        mNoteTipView.setTexts(texts, 0, 20, mMaxRecordDuration - 2000);
      }
    } else {
      mShowDigits = false;
      String[] texts;
      int start, end;
      // Index of the first full-width comma in the prompt.
      int index = promoString.indexOf('\uff0c');
      // A comma at index 4 to 9 counts as a short leading clause.
      if (index > 3 && index < 10) {
        start = index + 1;
        int remain = textLength - start;
        // Counts one line for the clause plus the remainder rounded up in 15s. For a length of 40
        // with the comma at 5, start is 6 and remain is 34, giving 4 lines: [0,6), [6,21),
        // [21,36), [36,40).
        int line_counts = 1 + remain / 15 + ((remain % 15 > 0) ? 1 : 0);
        texts = new String[line_counts];
        texts[0] = promoString.substring(0, index + 1);
        end = start + 15;
        for (int i = 1; i < line_counts; i++) {
          texts[i] = promoString.substring(end - 15, Math.min(end, textLength));
          end += 15;
        }
      } else {
        // Counts the lines as the length rounded up in 15s, so a length of 31 gives [0,15),
        // [15,30), [30,31).
        int leftLines = textLength / 15 + (((textLength % 15) > 0) ? 1 : 0);
        texts = new String[leftLines];
        end = 15;
        for (int i = 0; i < leftLines; i++) {
          texts[i] = promoString.substring(end - 15, Math.min(end, textLength));
          end += 15;
        }
      }
      // Long prompts keep the limit that came from the extras.
      mNoteTipView.setTexts(texts, 5, 20, mMaxRecordDuration - 2000);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Reports the result to MethodMonitor before normal handling.
    MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    MethodMonitor.beforeActivityOnNewIntent(this, intent);
    super.onNewIntent(intent);
  }
}
