/*
 * Activity that serves as its own camera preview, MediaRecorder error and info, surface and
 * scheduler timer callback. Each of its methods, lifecycle ones included, passes itself and its
 * arguments to trade with a fixed integer code. The fields hold the recorder, the camera, the
 * views and a state value that starts at STATE_INIT. The numbered listener classes each keep a
 * reference to this activity.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.content.BroadcastReceiver;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.portfolio.tptradewebview.util.TPTaskScheduler;
import com.tencent.portfolio.tptradewebview.view.TPHeaderLayout;
import com.tencent.portfolio.transaction.utils.ProgressTextView;

import java.io.IOException;

import yaq.trade;

public class TPTradeVideoActivity extends FragmentActivity implements
        Camera.PreviewCallback,
        MediaRecorder.OnErrorListener,
        MediaRecorder.OnInfoListener,
        SurfaceHolder.Callback,
        TPTaskScheduler.TPTimerTaskDelegate 
{

    private RelativeLayout mLayoutError;
    private TPHeaderLayout mHeaderLayout;

    private ProgressTextView mVideoCodeAnimaTV;

    private ViewGroup mLayoutRect;

    private SurfaceView mSurfaceView;

    private TextView mRecordNote;
    private Button mRecordingBtn;

    private MediaRecorder   mMediaRecorder;
    private Camera          mCamera;
    private Camera.Size     mVideoSize;
    private String          mFromWhere;
    private int             mCameraIndex;

    /**
     * 10 * 1000 gives 10000, a limit in milliseconds, which is ten seconds.
     */
    private int             maxDurationInMs = 10 * 1000;//视频最大录制时长
    private int             mH5MaxLength = 8;//H5规定时长
    private int             KColumnDataExpiredTime = 1;


    /**
     * Held as the String "3", not as an int, so any numeric use needs parsing first.
     */
    private String          mVideoDuration = "3";//视频动态密令时长
    private String          mVideoCode;

    private BroadcastReceiver mSDReceiver;
    private int             mRecordingTime = 0;
    /**
     * Created while the instance is constructed, so it binds to the Looper of the thread that
     * builds the activity and posts work back to that thread.
     */
    private Handler         mHandler = new Handler();
    private int             mDisplayDegree;

    public static final int MAX_LINE_CHARS  = 10;
    /**
     * These ratios are fractions of a screen dimension between 0 and 1; for example, 0.16 of a
     * 1080-pixel width gives about 173 pixels.
     */
    public static final float RATIO_X_RECT_START = 0.16f;
    public static final float RATIO_Y_RECT_START = 0.1f;

    public static final float RATIO_X_RECT_HEIGHT = 0.56f;
    public static final float RATIO_Y_RECT_WIDTH  = 0.78f;

    /**
     * It can refer to STATE_INIT, declared below, because that is a static constant, so every new
     * instance starts in state 0.
     */
    private int mState = STATE_INIT;
    /**
     * The states run from 0 to 3 in the order init, recording, stopped and ended, and setState
     * takes one of these values.
     */
    public static final int STATE_INIT = 0;       // 初始
    public static final int STATE_RECORDING = 1;  // 录制中
    public static final int STATE_STOP = 2;       // 录制结束
    public static final int STATE_END = 3;        // 结束

    private boolean mIsDigits = false;

    /**
     * Key strings are read through these fields, so changing a value here changes the key wherever
     * the fields are used.
     */
    public static String BUNDLE_KEY_FROM = "from_where";
    public static String ENTER_FROM_H5 = "enter_from_h5";

    public static String BUNDLE_KEY_VIDEO_DURATION = "video_duration";  //动态密令时长
    public static String BUNDLE_KEY_MAX_LENGTH = "video_max_length";    //视频最大时长
    public static String BUNDLE_KEY_VIDEO_CODE = "video_code";          //动态密令

    // Accessors used by the inner listener classes
    static int access$000(TPTradeVideoActivity activity) { return trade.getIresult(234, 1, activity); }

    /**
     * Static accessors pass flag 1 with the activity as an explicit argument; the instance methods
     * below pass flag 0 with this.
     */
    static void access$100(TPTradeVideoActivity activity, int value) { trade.getVresult(235, 1, activity, value); }

    static boolean access$200(TPTradeVideoActivity activity) { return trade.getZresult(236, 1, activity); }

    static void access$300(TPTradeVideoActivity activity) { trade.getVresult(237, 1, activity); }

    private boolean checkSDCard() { return trade.getZresult(238, 0, this); }

    private void openCameraPreview(SurfaceHolder holder) { trade.getVresult(241, 0, this, holder); }

    /**
     * Declares IOException, so callers must catch or declare it; tryAgain goes through unchanged
     * as the second argument.
     */
    private void doOpenCameraPreview(SurfaceHolder holder, boolean tryAgain)
            throws IOException { trade.getVresult(239, 0, this, holder, tryAgain); }

    private void updateCameraParams() { trade.getVresult(248, 0, this); }

    private void setState(int state) { trade.getVresult(247, 0, this, state); }

    private void resetAll() { trade.getVresult(244, 0, this); }

    private void resetRecording() { trade.getVresult(245, 0, this); }

    /**
     * The boolean from trade.getZresult is returned unchanged, and stopRecording below follows the
     * same pattern.
     */
    public boolean startRecording() { return trade.getZresult(258, 0, this); }

    public boolean stopRecording() { return trade.getZresult(259, 0, this); }

    @Override
    protected void onCreate(Bundle savedInstanceState) { trade.getVresult(249, 0, this, savedInstanceState); }

    @Override
    protected void onResume() { trade.getVresult(255, 0, this); }

    private void openAudioFail() { trade.getVresult(240, 0, this); }

    private void openCameraPreviewFail() { trade.getVresult(242, 0, this); }

    private void setReadTextView(String text) { trade.getVresult(246, 0, this, text); }

    public void reportVideoException(String exception) { trade.getVresult(257, 0, this, exception); }

    private void registerSDReceiver() { trade.getVresult(243, 0, this); }

    /**
     * MediaRecorder reports info here because the activity implements OnInfoListener; what and
     * extra are forwarded unchanged, and recorder errors below follow the same route under code
     * 251.
     */
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) { trade.getVresult(252, 0, this, mr, what, extra); }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) { trade.getVresult(251, 0, this, mr, what, extra); }

    @Override
    protected void onPause() { trade.getVresult(253, 0, this); }

    /**
     * Each preview frame arrives as a byte array, and only its reference is passed on to trade.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) { trade.getVresult(254, 0, this, data, camera); }

    @Override
    protected void onDestroy() { trade.getVresult(250, 0, this); }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) { trade.getVresult(256, 0, this, hasFocus); }

    @Override
    public void surfaceCreated(SurfaceHolder holder) { trade.getVresult(261, 0, this, holder); }

    /**
     * The surface callbacks use codes 261 for created, 260 for changed and 262 for destroyed; here
     * i is the pixel format and w and h the new size.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int w, int h) { trade.getVresult(260, 0, this, holder, i, w, h); }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { trade.getVresult(262, 0, this, holder); }


    /**
     * Timer callback from TPTaskScheduler; the timer's name is forwarded unchanged under code 263.
     */
    @Override
    public void taskNeedDeduce(String timerName) { trade.getVresult(263, 0, this, timerName); }
}
