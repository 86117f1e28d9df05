/*
 * Runs one face liveness check. onCreate checks the licence and configures YtSDKKit with values
 * from the request, then registers the result listener. openCamera picks and sets up a camera and
 * initialises YtSDKKitFramework with a platform context and an event listener, and startPreview
 * feeds each preview frame into the framework. Framework events reach handleFrameworkEvent, which
 * updates tips, the circle bar, timers and the start button on the main looper and turns the final
 * process_action into a call on the kit's result listener. That listener shows a success or
 * failure page and finishes the host activity; finishWithResult and onCancel release the camera
 * first.
 */
package com.tencent.portfolio.tradex.liveface;

import com.tencent.portfolio.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.base.view.TradeActionBar;
import com.tencent.portfolio.tradex.manager.TradeWebApiCallBackManager;
import com.tencent.portfolio.tradex.model.FaceLiveRequest;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.tradex.util.TradeCompat;
import com.tencent.portfolio.tradex.util.TradeJson;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.utils.IOUtil;
import com.tencent.qmethod.pandoraex.monitor.CameraMonitor;
import com.tencent.youtu.liveness.YTCommonInterface;
import com.tencent.youtu.sdkkit.YtSDKKit;
import com.tencent.youtu.sdkkit.uicommon.CircleBarView;
import com.tencent.youtu.sdkkit.uicommon.CircleMaskSurfaceView;
import com.tencent.youtu.sdkkit.uicommon.component.PreviewFrameLayout;
import com.tencent.youtu.sdkkit.uicommon.fragment.BaseFragment;
import com.tencent.youtu.sdkkit.uicommon.sufaceholder.YtCameraSurfaceHolder;
import com.tencent.youtu.sdkkitframework.common.FileUtils;
import com.tencent.youtu.sdkkitframework.common.YtCameraSetting;
import com.tencent.youtu.sdkkitframework.common.YtLogger;
import com.tencent.youtu.sdkkitframework.common.YtSDKStats;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitConfigHelper;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;
import com.tencent.youtu.ytagreflectlivecheck.ui.YTReflectLayout;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceLiveVerifyFragment extends BaseFragment {
    private static final String logTag = FaceLiveVerifyFragment.class.getSimpleName();
    /**
     * Ring colours. Red background means the face is not in place (the initial state and
     * not_pass), green background marks a pass, and a green progress ring marks a running network
     * request. Transparent hides whichever layer is unused.
     */
    private static final int greenColor = Color.rgb(0, 255, 0);
    private static final int redColor = Color.rgb(255, 0, 0);
    private static final int transparentColor = Color.parseColor("#00000000");
    /**
     * Formats down to milliseconds, so log lines and dump image names created within the same
     * second still get different stamps.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS", Locale.CHINA);
    /**
     * Static, so it is fixed once per class load rather than per fragment. Every instance in the
     * process appends to the same native log file and the same request log file.
     */
    private static final String sessionStartTime = DATE_FORMAT.format(new Date());
    private static ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    private boolean cameraStarted;
    /**
     * Set from the fragment arguments in onCreate. It supplies the app id, the host for both SDK
     * endpoints and the Referer, and the transmit data used as the Cookie header.
     */
    private FaceLiveRequest request;
    private Handler mainHandler;
    private PreviewFrameLayout previewLayout;
    private TextView tipTextView;
    private CircleMaskSurfaceView detectionPreview;
    private YTReflectLayout reflectLayout;
    private CircleBarView circleBarView;
    private RelativeLayout timeoutLayout;
    private TextView timeoutTextView;
    private ProgressBar timeoutProgressBar;
    private ProgressBar loadingProgressBar;
    private Button startButton;
    private TextView numTipTextView;
    private TextView numTextView;
    private Camera camera;
    private int cameraId = 0;
    /**
     * Computed only on the multi-camera path of openCamera. With a single camera it keeps its
     * previous value, 0 by default, when copied into the framework context.
     */
    private int cameraRotate;
    private YtCameraSurfaceHolder cameraSurfaceHolder = null;
    private boolean needRequestLog = false;
    private boolean needPng = false;
    private boolean manualTrigger = false;
    /**
     * Only ever assigned 0 in this class. So whenever manual trigger is on, the pass handler
     * always takes the countdown branch.
     */
    private int countdownPending = 0;
    /**
     * New for each fragment instance. It names the per-attempt folder that getDumpImageFile writes
     * into.
     */
    private String sessionId = UUID.randomUUID().toString();
    private int failCount = 0;
    /**
     * Framework failures up to this count reset the framework without showing anything. With a
     * value of 2, failCount goes 1 (reset), 2 (reset), then 3 is reported.
     */
    private int maxRetryCount = 0;
    private CountDownTimer timeoutTimer = null;
    private CountDownTimer tipCountdownTimer = null;
    /**
     * Used only by the native logger installed in onCreate. The folder is created on the first log
     * call, not here.
     */
    private File nativeLogDir = new File(PConfigurationCore.sApplicationContext.getFilesDir()
            + File.separator + "NativeLog" + File.separator);
    private File nativeLogFile = new File(nativeLogDir, sessionStartTime + ".log");
    /**
     * Defaults to the front camera. openCamera compares it with CameraInfo.facing, and the
     * camera_facing SDK setting can replace it.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Grows by one "stateId costms" line per state_stats event and is passed as total_cost on
     * success.
     */
    private String timeCostLog = "耗时统计：\n";
    /**
     * Character length of the most recent request body, not its UTF-8 byte count. It is reported
     * as request_size on success.
     */
    private int requestSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        YtLogger.setLogLevel(4);
        super.onCreate(savedInstanceState);
        // Without a serializable request under intent_extra_data, the activity finishes with
        // result 0 and a message, and no SDK work starts.
        this.request = (FaceLiveRequest) getArguments().getSerializable("intent_extra_data");
        if (this.request == null) {
            finishWithMessage("参数错误");
            return;
        }
        this.mainHandler = new Handler();
        // Licence check, SDK configuration and result-listener registration all happen here,
        // before any view or camera work. A false result means only that the licence check failed.
        boolean auth = startLivenessCheck();
        if (!auth) {
            finishWithResult(TradeWebApiCallBackManager.INSTANCE.createExceptionIntent("11103", "优图鉴权失败"), 0);
            return;
        }
        BossMDUtils.report("trade.open_account.kaihu.hstrade_facelive");
        FileUtils.loadLibrary("opencv_tinyworld");
        // onStart binds the preview surface only when this holder is non-null, so it has to exist
        // before the fragment starts.
        initSurfaceHolder();
        // Both configs are read back from the kit for its current work mode, after
        // startLivenessCheck has passed the merged settings to initWithConfig.
        JSONObject uiConfig = YtSDKKit.getInstance().getUIConfig(YtSDKKit.getInstance().getCurrentSDKKitWorkMode());
        JSONObject sdkConfig = YtSDKKit.getInstance().getSDKConfig(YtSDKKit.getInstance().getCurrentSDKKitWorkMode());
        try {
            // Absent keys keep the field defaults: no silent retries, no request log, no PNG,
            // automatic start after a pass, and the front camera.
            if (uiConfig.has("max_retry_count")) {
                this.maxRetryCount = uiConfig.getInt("max_retry_count");
            }
            if (sdkConfig.has("need_request_log")) {
                this.needRequestLog = sdkConfig.getBoolean("need_request_log");
            }
            if (sdkConfig.has("need_png")) {
                this.needPng = sdkConfig.getBoolean("need_png");
            }
            if (sdkConfig.has("manual_trigger")) {
                this.manualTrigger = sdkConfig.getBoolean("manual_trigger");
            }
            if (sdkConfig.has("camera_facing")) {
                this.cameraFacing = sdkConfig.getInt("camera_facing");
            }
        } catch (JSONException e) {
            QLog.e(logTag, e.getLocalizedMessage());
            finishWithResult(TradeWebApiCallBackManager.INSTANCE.createExceptionIntent("11104", "优图配置异常"), 0);
        }
        // When request logging is on, every native SDK log line is appended, with a timestamp, to
        // the shared per-process native log file. The folder and file are created lazily on the
        // first call.
        if (this.needRequestLog) {
            YtLogger.setLoggerListener(new YtLogger.IYtLoggerListener() {
                @Override
                public void log(String TAG, String msg) {
                    if (!FaceLiveVerifyFragment.this.nativeLogDir.exists()) {
                        FaceLiveVerifyFragment.this.nativeLogDir.mkdir();
                    }
                    if (!FaceLiveVerifyFragment.this.nativeLogFile.exists()) {
                        try {
                            FaceLiveVerifyFragment.this.nativeLogFile.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String content = "[" + FaceLiveVerifyFragment.DATE_FORMAT.format(new Date()) + "][YoutuLog]-[DEBUG]-[NativeLog]: " + msg;
                    PrintWriter printWriter = null;
                    // Each log line opens, writes, flushes and closes its own append-mode writer,
                    // so no handle stays open between calls. Exceptions are printed and dropped,
                    // while Errors still close the writer and are rethrown.
                    try {
                        try {
                            printWriter = new PrintWriter(new BufferedWriter(new FileWriter(FaceLiveVerifyFragment.this.nativeLogFile, true)));
                            printWriter.println(content);
                            printWriter.flush();
                            if (printWriter != null) {
                                printWriter.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (printWriter != null) {
                                printWriter.close();
                            }
                        }
                    } catch (Throwable throwable) {
                        if (printWriter != null) {
                            printWriter.close();
                        }
                        throw throwable;
                    }
                }
            });
        }
    }

    /**
     * Overrides the base fragment hook that supplies the content view. It inflates the liveness
     * layout, hides the title bar and wires up the views.
     */
    @Override
    public void setFragmentView() {
        setView(R.layout.yt_liveness_fragment_layout);
        setTitleGone();
        initViews();
    }

    private void initViews() {
        this.reflectLayout = (YTReflectLayout) findViewById(R.id.yt_reflect_layout);
        this.previewLayout = (PreviewFrameLayout) findViewById(R.id.yt_live_preview_layout);
        // Keeps the preview frame at 4:3 (4 / 3 = 1.333…).
        this.previewLayout.setAspectRatio(1.3333333333333333d);
        this.detectionPreview = (CircleMaskSurfaceView) findViewById(R.id.yt_live_detection_preview);
        this.tipTextView = (TextView) findViewById(R.id.yt_live_tip_textview);
        this.circleBarView = (CircleBarView) findViewById(R.id.yt_circle_view);
        // The ring starts red with an invisible progress layer, that is, no face is in place yet.
        this.circleBarView.setBgColor(redColor);
        this.circleBarView.setProgressColor(transparentColor);
        this.timeoutLayout = (RelativeLayout) findViewById(R.id.yt_timeout_rl);
        this.timeoutTextView = (TextView) findViewById(R.id.yt_timeout_prg_text);
        this.timeoutProgressBar = (ProgressBar) findViewById(R.id.yt_timeout_prg_bar);
        // Hidden from the start. The timeout countdown in handleFrameworkEvent only updates the
        // text and bar inside this layout.
        this.timeoutLayout.setVisibility(View.GONE);
        this.startButton = (Button) findViewById(R.id.buttonNum);
        this.loadingProgressBar = (ProgressBar) findViewById(R.id.yt_center_loading);
        TradeActionBar actionbar = (TradeActionBar) findViewById(R.id.actionBar);
        // The action-bar back arrow goes through onCancel, which releases the camera and reports a
        // cancel to the kit. The hardware back key, set up in setupBackKeyListener, only finishes
        // the activity.
        actionbar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel();
            }
        });
        // Shown by the manual-trigger countdown after a pass; tapping it fires the begin-liveness
        // event.
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceLiveVerifyFragment.this.startLiveness();
            }
        });
    }

    /**
     * Writes the value into sdk_settings → action+reflect_settings, changing the nested object in
     * place. If either level is missing, the value is dropped without an error.
     */
    private void putSdkSetting(JSONObject JSONObjConfig, String key, String value) {
        if (JSONObjConfig == null) {
            return;
        }
        try {
            JSONObject sdkSettings = JSONObjConfig.optJSONObject("sdk_settings");
            if (sdkSettings != null) {
                JSONObject actionReflect = sdkSettings.optJSONObject("action+reflect_settings");
                if (actionReflect != null) {
                    actionReflect.put(key, value);
                }
            }
            // Putting back the same object changes nothing when it exists. When it is absent,
            // JSONObject.put with null removes a key that was already absent.
            JSONObjConfig.put("sdk_settings", sdkSettings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when licence initialisation gives a non-zero code; every other path
     * returns true. It also calls initWithConfig and startProcesssWith, which onCreate's config
     * reads and the later callbacks depend on.
     */
    private boolean startLivenessCheck() {
        FileUtils.loadLibrary("YTCommonLiveness");
        int faceCode = YTCommonInterface.initAuthByAssets("YTFaceSDK.license", "");
        if (faceCode != 0) {
            QLog.e(logTag, "Auth failed" + faceCode);
            showPromptDialog("初始化检查失败，请联系客服");
            return false;
        }
        // A YtSDKSettings.json in the app's files folder takes priority. If it is absent, or
        // reading it throws, the bundled asset configs/YtSDKSettings.json is used instead.
        String SDKPath = getActivity().getFilesDir() + "/YtSDKSettings.json";
        StringBuilder JSONObjConfig = null;
        try {
            JSONObjConfig = FileUtils.readFile(SDKPath);
            if (JSONObjConfig == null) {
                JSONObjConfig = FileUtils.readAssetFile(getActivity(), "configs/YtSDKSettings.json");
            }
        } catch (Exception e) {
            QLog.e(logTag, "SDKPath:" + ("configs/YtSDKSettings.json"));
            QLog.e(logTag, "", e);
        }
        if (JSONObjConfig == null) {
            QLog.d(logTag, "use default config");
            JSONObjConfig = FileUtils.readAssetFile(getActivity(), "configs/YtSDKSettings.json");
        }
        // The UI config is always taken from the bundled asset, with no override file.
        StringBuilder JSONObjConfig2 = FileUtils.readAssetFile(getActivity(), "configs/YtSDKUIConfig.json");
        try {
            JSONObject config = new JSONObject(JSONObjConfig.toString());
            // Values are injected into the action+reflect settings: the request's app id, then a
            // session id that is the login access token or the literal anonymous when no one is
            // logged in.
            putSdkSetting(config, "app_id", this.request.getAppId());
            LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
            putSdkSetting(config, "session_id", (loginComponent == null || !loginComponent.isLoggedIn()) ? "anonymous" :
                    loginComponent.getAccessToken());
            // Both endpoints are the same CGI path on the request host and differ only in the
            // action query value: live_type for the config API and face_live for the result API.
            String checkUrl = this.request.getHost() + "/cgi-bin/apply_account.fcgi?action=live_type";
            String resultUrl = this.request.getHost() + "/cgi-bin/apply_account.fcgi?action=face_live";
            putSdkSetting(config, "config_api_url", checkUrl);
            putSdkSetting(config, "result_api_url", resultUrl);
            putSdkSetting(config, "video_path", getActivity().getApplicationContext().getCacheDir() + "/temp.mp4");
            // Must run before startProcesssWith below and before onCreate reads the UI and SDK
            // configs back from the kit.
            YtSDKKit.getInstance().initWithConfig(config.toString(), JSONObjConfig2.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            finishWithResult(TradeWebApiCallBackManager.INSTANCE.createExceptionIntent("11104", "优图配置异常"), 0);
        }
        // Registers the listener that ends the flow. It is called from handleFrameworkEvent, the
        // network failure path, camera errors and onCancel.
        YtSDKKit.getInstance().startProcesssWith(getActivity().getApplicationContext(),
                YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_ACTREFLECT_LIVENESS,
                new YtSDKKit.IYtSDKKitResultListener() {
                    @Override
                    public void onProcessSucceed(HashMap<String, Object> resultDict) {
                        // info holds the framework's final message, passed on by
                        // handleFrameworkEvent. Android's optString returns an empty string for a
                        // missing key, so the to_h5 extra is always put, empty when the reply has
                        // none.
                        String info = (String) resultDict.get("info");
                        final Intent intent = new Intent();
                        try {
                            JSONObject jsonObject = new JSONObject(info);
                            String hScheme = jsonObject.optString("to_h5");
                            if (hScheme != null) {
                                intent.putExtra("to_h5", hScheme);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Shows the success page first, then finishes 600 ms later with RESULT_OK
                        // (-1), so the page is visible briefly.
                        FaceLiveVerifyFragment.this.showResult(true, "人脸识别通过", "");
                        FaceLiveVerifyFragment.this.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FaceLiveVerifyFragment.this.finishWithResult(intent, -1);
                            }
                        }, 600L);
                    }

                    @Override
                    public void onProcessFailed(int errCode, String errorMsg) {
                        // The camera is released before any failure branch, so every failure
                        // outcome stops the preview and deinitialises the framework.
                        FaceLiveVerifyFragment.this.releaseCamera();
                        // handleFrameworkEvent substitutes this code when the reply has
                        // show_update_idcard equal to 1. That result page also offers the ID-card
                        // re-upload link.
                        if (6290000 == errCode) {
                            FaceLiveVerifyFragment.this.showResultPage(false, "人脸识别未通过", errorMsg, true);
                            return;
                        }
                        // onCancel reports this code and then finishes the activity itself, so no
                        // result page is shown.
                        if (errCode == 6291457) {
                            return;
                        }
                        // Message precedence is the YtError text for the code, then the caller's
                        // message, then a generic network text. The code is appended, so message x
                        // with code 2097153 becomes x[2097153].
                        String msg = YtError.getErrorMessage(errCode);
                        if (!TextUtils.isEmpty(msg)) {
                            errorMsg = msg;
                        }
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "网络异常或流程中断，请在稳定的网络环境下进行人脸识别";
                        }
                        String result = errorMsg + "[" + errCode + "]";
                        FaceLiveVerifyFragment.this.showResult(false, "人脸识别未通过", result);
                    }
                });
        return true;
    }

    /**
     * Shows a result page without the ID-card re-upload link.
     */
    private void showResult(boolean isSuccess, String title, String subTitle) {
        showResultPage(isSuccess, title, subTitle, false);
    }

    /**
     * Posts to mainHandler because callers include SDK and network callbacks. The handler was
     * created in onCreate on the main thread, so the views are touched only there.
     */
    private void showResultPage(final boolean isSuccess, final String title, final String subTitle, final boolean isAllowUploadIDCardImage) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup resultContainer = (ViewGroup) FaceLiveVerifyFragment.this.findViewById(R.id.result_container);
                ImageView resultIcon = (ImageView) FaceLiveVerifyFragment.this.findViewById(R.id.result_icon);
                TextView resultTitle = (TextView) FaceLiveVerifyFragment.this.findViewById(R.id.result_title);
                TextView resultSubTitle = (TextView) FaceLiveVerifyFragment.this.findViewById(R.id.result_subtitle);
                TextView resultRetry = (TextView) FaceLiveVerifyFragment.this.findViewById(R.id.result_retry);
                TextView retryUploadIdCard = (TextView) FaceLiveVerifyFragment.this.findViewById(R.id.retry_upload_id_card);
                // 0 is View.VISIBLE and 8 is View.GONE.
                retryUploadIdCard.setVisibility(isAllowUploadIDCardImage ? 0 : 8);
                retryUploadIdCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FaceLiveVerifyFragment.this.getActivity() != null) {
                            // Finishes with result code 2 and no Intent, which the caller can tell
                            // apart from 0 and RESULT_OK.
                            FaceLiveVerifyFragment.this.getActivity().setResult(2);
                            FaceLiveVerifyFragment.this.getActivity().finish();
                        }
                    }
                });
                resultContainer.setVisibility(View.VISIBLE);
                resultTitle.setText(title);
                if (isSuccess) {
                    resultSubTitle.setText("");
                    resultRetry.setVisibility(View.GONE);
                    resultIcon.setImageDrawable(FaceLiveVerifyFragment.this.getResources().getDrawable(R.drawable.tradex_face_live_ok));
                    // The success report's event name ends with YtGlobal.getSecondaryCount(). The
                    // failure branch below increments YtGlobal.secondaryCount each time a failure
                    // page is shown.
                    BossMDUtils.report("trade.base.hs_facelive_failed_count_" + YtGlobal.getSecondaryCount());
                } else {
                    // A static counter, so it keeps growing across fragment instances in the same
                    // process.
                    YtGlobal.secondaryCount++;
                    resultSubTitle.setText(subTitle);
                    resultRetry.setVisibility(View.VISIBLE);
                    resultIcon.setImageDrawable(FaceLiveVerifyFragment.this.getResources().getDrawable(R.drawable.tradex_face_live_fail));
                    // Retry does not restart the check here. It counts the retry and sends a local
                    // broadcast, leaving the restart to whatever receiver handles that action.
                    resultRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BossMDUtils.report("trade.open_account.kaihu.hstrade_facelive_retry");
                            YtGlobal.retryCount++;
                            FaceLiveVerifyFragment.this.sendRetryBroadcast();
                        }
                    });
                }
            }
        });
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this process.
     */
    private void sendRetryBroadcast() {
        Intent broadcastIntent = new Intent("com.tencent.portfolio.ACTION_FACE_LIVE_VERIFY_RETRY");
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(broadcastIntent);
    }

    private void initSurfaceHolder() {
        this.cameraSurfaceHolder = new YtCameraSurfaceHolder(this);
    }

    /**
     * Overrides the base fragment's camera hook. It opens a camera, applies YtCameraSetting and
     * initialises the framework with the platform context and listeners. Any exception reports
     * 3145730 to the kit and finishes with error 11105.
     */
    @Override
    public void openCamera() {
        this.cameraStarted = true;
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras < 1) {
                QLog.e(logTag, "no camera device found");
            } else {
                // With several cameras, the first whose facing equals cameraFacing is opened; if
                // none matches, camera stays null and a prompt is shown. With exactly one camera
                // it is opened whatever its facing, and its rotation is not computed.
                if (1 != numberOfCameras) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    int i = 0;
                    while (true) {
                        if (i >= numberOfCameras) {
                            break;
                        }
                        Camera.getCameraInfo(i, info);
                        if (info.facing == this.cameraFacing) {
                            this.camera = CameraMonitor.open(i);
                            this.cameraId = i;
                            this.cameraRotate = YtCameraSetting.getRotate(getActivity().getApplicationContext(), this.cameraId, this.cameraFacing);
                            break;
                        }
                        i++;
                    }
                } else {
                    QLog.i(logTag, "只有一个可旋转摄像头There is only one revolving camera.");
                    this.camera = CameraMonitor.open(0);
                    this.cameraId = 0;
                }
                if (this.camera == null) {
                    showPromptDialog("未找到可用摄像头");
                } else {
                    // A non-zero return means the camera setup failed. A prompt is shown and the
                    // framework is never initialised, so no frames are processed.
                    int initRet = YtCameraSetting.initCamera(getActivity().getApplicationContext(), this.camera, this.cameraId);
                    YtLogger.d(logTag, "previewLayout AspectRatio: " + this.previewLayout.getmAspectRatio());
                    if (initRet != 0) {
                        showPromptDialog("相机设置失败");
                    } else {
                        // The framework calls back here both for UI and process events and for the
                        // HTTP requests it needs sent on its behalf.
                        YtSDKKitFramework.IYtSDKKitFrameworkEventListener eventListener = new YtSDKKitFramework.IYtSDKKitFrameworkEventListener() {
                            @Override
                            public void onFrameworkEvent(HashMap<String, Object> eventDict) {
                                FaceLiveVerifyFragment.this.handleFrameworkEvent(eventDict);
                            }

                            @Override
                            public void onNetworkRequestEvent(String url, String data, HashMap<String, String> head,
                                                              final YtSDKKitFramework.IYtSDKKitNetResponseParser parser) {
                                YtLogger.d(FaceLiveVerifyFragment.logTag, "request content size:" + data.length());
                                if (head == null) {
                                    head = new HashMap<>();
                                }
                                // When request logging is on, each request body is appended as one
                                // line to the per-process request log.
                                if (FaceLiveVerifyFragment.this.needRequestLog) {
                                    FaceLiveVerifyFragment.this.appendLine(FaceLiveVerifyFragment.this.getRequestLogFile(), data);
                                }
                                FaceLiveVerifyFragment.this.requestSize = data.length();

                                // The Cookie comes from the request's transmit data and the
                                // Referer is the host. These are put after the SDK headers, so
                                // they replace any same-named keys from the SDK.
                                String cookie = TradeJson.formatJsonString(FaceLiveVerifyFragment.this.request.getTransmitData());
                                Hashtable<String, String> headers = new Hashtable<>();
                                if (head != null && !head.isEmpty()) {
                                    headers.putAll(head);
                                }
                                headers.put("Cookie", cookie);
                                headers.put("Referer", FaceLiveVerifyFragment.this.request.getHost());
                                TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
                                struct.url = url;
                                struct.header = headers;
                                // The body is sent as UTF-8 bytes. requestSize above counts
                                // characters, which can differ from the byte length for non-ASCII
                                // text.
                                struct.postData = data.getBytes(StandardCharsets.UTF_8);

                                new LiveFaceAsyncRequest(new TPAsyncRequest.TPAsyncRequestCallback() {
                                    @Override
                                    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct responseStruct) {
                                        // If the activity is gone, the response is dropped and the
                                        // parser is never called.
                                        if (TradeCompat.isActivityGone(FaceLiveVerifyFragment.this.getActivity())) {
                                            return;
                                        }
                                        QLog.d(FaceLiveVerifyFragment.logTag, "data: " + responseStruct.responseDataStr);
                                        // The parser receives the raw response body under the key
                                        // response, with null as its second argument.
                                        HashMap<String, String> result = new HashMap<>();
                                        result.put("response", responseStruct.responseDataStr);
                                        try {
                                            // Exceptions thrown while the framework parses the
                                            // reply are printed and swallowed, so a bad reply does
                                            // not crash this callback.
                                            parser.onNetworkResponseEvent(result, null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct responseStruct) {
                                        if (TradeCompat.isActivityGone(FaceLiveVerifyFragment.this.getActivity())) {
                                            return;
                                        }
                                        QLog.d(FaceLiveVerifyFragment.logTag, "connectionError: " + responseStruct.connectionCode
                                                + ", msgStr: " + responseStruct.mErrorMsg);
                                        // A failed request reports 2097153 with the msg_net_error
                                        // string. The result listener then releases the camera and
                                        // shows the failure page.
                                        YtSDKKit.getInstance().getSDKKitResultListener().onProcessFailed(2097153,
                                                FaceLiveVerifyFragment.this.getStringByName("msg_net_error"));

                                    }
                                }).doRequest(struct);
                            }
                        };
                        // The framework keeps one shared platform context. Camera, rotation,
                        // listeners and app context must all be set on it before init is called
                        // below.
                        YtSDKKitFramework.YtSDKPlatformContext context = YtSDKKitFramework.getInstance().getPlatformContext();
                        context.currentCamera = this.camera;
                        context.currentCameraId = this.cameraId;
                        context.currentRotateState = this.cameraRotate;
                        // The framework gets no layout. Colour filters reach this fragment's
                        // reflectLayout through the listener below instead.
                        context.reflectLayout = null;
                        context.reflectListener = new YtSDKKitFramework.IYTReflectListener() {
                            @Override
                            public void onReflectEvent(final ColorMatrixColorFilter filter, final float brightness) {
                                YtLogger.d(FaceLiveVerifyFragment.logTag, "on reflection event");
                                // On the main thread only the filter is applied. From any other
                                // thread, both the filter and the brightness change are posted to
                                // the main looper.
                                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                                    FaceLiveVerifyFragment.this.reflectLayout.setColorMatrixColorFilter(filter);
                                } else {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            FaceLiveVerifyFragment.this.reflectLayout.setColorMatrixColorFilter(filter);
                                            FaceLiveVerifyFragment.this.setScreenBrightness(brightness);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onReflectStart(long duration) {
                                YtLogger.d(FaceLiveVerifyFragment.logTag, "on reflection start " + duration);
                            }

                            @Override
                            public float onGetAppBrightness() {
                                // Returns the window's own brightness override. It returns -1, the
                                // WindowManager value for following the system brightness, when
                                // the activity is gone.
                                return FaceLiveVerifyFragment.this.getScreenBrightness();
                            }
                        };
                        context.baseFunctionListener = new YtSDKKitFramework.IYTBaseFunctionListener() {
                            @Override
                            public byte[] getVoiceData() {
                                // Reads the whole voice asset into an array sized by available(),
                                // and closes the stream in finally. It returns null when opening
                                // or reading throws.
                                InputStream inputStream = null;
                                byte[] bytes = null;
                                try {
                                    try {
                                        inputStream = FaceLiveVerifyFragment.this.getResources().getAssets().open("readnum6098.spx");
                                        if (inputStream.available() != 0) {
                                            bytes = new byte[inputStream.available()];
                                        }
                                        inputStream.read(bytes);
                                    } catch (Exception e) {
                                        QLog.e(FaceLiveVerifyFragment.logTag, "get voice failed " + e.getLocalizedMessage());
                                    }
                                    return bytes;
                                } finally {
                                    IOUtil.closeQuietly(inputStream);
                                }
                            }

                            // This hook and base64Encode return null, and detectActionDone does
                            // nothing, so this class supplies no frame results or encoding to the
                            // framework.
                            @Override
                            public HashMap<String, Integer> getFrameResult(Object faceRectMat) {
                                return null;
                            }

                            @Override
                            public String base64Encode(byte[] data, int len) {
                                return null;
                            }

                            @Override
                            public void detectActionDone(int actionType) {
                            }
                        };
                        context.currentAppContext = getActivity().getApplicationContext();
                        // The framework mode is found by name from the kit's current work mode
                        // string. An unknown name makes valueOf throw, which the outer catch turns
                        // into the camera-error path.
                        YtSDKKitFramework.YtSDKKitFrameworkWorkMode frameworkWorkMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.valueOf(YtSDKKit.getInstance().getCurrentWorkMode());
                        // Starts the framework with the kit's SDK config for this mode and the
                        // pipeline state names for the framework mode. From here on, events arrive
                        // through eventListener.
                        YtSDKKitFramework.getInstance().init(context,
                                YtSDKKit.getInstance().getSDKConfig(YtSDKKit.getInstance().getCurrentSDKKitWorkMode()),
                                frameworkWorkMode,
                                YtSDKKitConfigHelper.getPipleStateNames(frameworkWorkMode),
                                eventListener);
                    }
                }
            }
        } catch (Exception e) {
            // Reports a camera error (3145730) to the result listener and also finishes the
            // activity with error 11105.
            YtLogger.e(logTag, "open camera failed" + e.getLocalizedMessage());
            YtSDKKit.getInstance().getSDKKitResultListener().onProcessFailed(3145730,
                    getStringByName("msg_cam_error"));
            finishWithResult(TradeWebApiCallBackManager.INSTANCE.createExceptionIntent("11105", "摄像头配置、启动异常"), 0);
        }
    }

    /**
     * Looks up a string resource by name. An unknown name gives id 0, and getString(0) then throws
     * Resources.NotFoundException.
     */
    private String getStringByName(String stringName) {
        String packName = getActivity().getPackageName();
        int resId = getResources().getIdentifier(stringName, "string", packName);
        return getString(resId);
    }

    /**
     * screenBrightness runs from 0 to 1, and a negative value means follow the system. The change
     * applies only to this activity's window.
     */
    private void setScreenBrightness(float brightness) {
        if (TradeCompat.isActivityGone(getActivity())) {
            return;
        }
        Window mWindow = getActivity().getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.screenBrightness = brightness;
        mWindow.setAttributes(lp);
    }

    private float getScreenBrightness() {
        if (TradeCompat.isActivityGone(getActivity())) {
            return -1.0f;
        }
        Window mWindow = getActivity().getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        return lp.screenBrightness;
    }

    /**
     * One file per process session, named from sessionStartTime under filesDir/RequestLog. Returns
     * null when the folder cannot be created, and returns the file even when createNewFile fails.
     */
    protected File getRequestLogFile() {
        File dir = new File(PConfigurationCore.sApplicationContext.getFilesDir() + File.separator + "RequestLog" + File.separator);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String fileName = sessionStartTime + ".txt";
        String path = dir.getPath() + File.separator + fileName;
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Opens, appends one line, flushes and closes on each call, like the native logger. Exceptions
     * are printed and dropped, while Errors close the writer and are rethrown.
     */
    protected void appendLine(File file, String line) {
        PrintWriter printWriter = null;
        try {
            try {
                printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
                printWriter.println(line);
                printWriter.flush();
                if (printWriter != null) {
                    printWriter.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (printWriter != null) {
                    printWriter.close();
                }
            }
        } catch (Throwable throwable) {
            if (printWriter != null) {
                printWriter.close();
            }
            throw throwable;
        }
    }

    /**
     * Each call returns a new file named with the current time to the millisecond, under
     * DumpImage/sessionId. Two calls in the same millisecond share a name. Returns null when the
     * folder cannot be created.
     */
    protected File getDumpImageFile() {
        String baseDir = PConfigurationCore.sApplicationContext.getFilesDir() + File.separator + "DumpImage";
        File dir = new File(baseDir + File.separator + this.sessionId + File.separator);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String fileName = DATE_FORMAT.format(new Date()) + ".png";
        String path = dir.getPath() + File.separator + fileName;
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Bookkeeping such as the network flag, the state cost log and version tips runs on the
     * calling thread. Everything that touches views is posted to the main looper and dropped there
     * if the activity is gone.
     */
    private void handleFrameworkEvent(final HashMap<String, Object> eventDict) {
        if (eventDict.containsKey("ui_action")) {
            QLog.d(logTag, "ui action :" + eventDict.get("ui_action"));
            if (eventDict.get("ui_action").equals("network_request")) {
                this.cameraStarted = false;
            }
        }
        if (eventDict.containsKey("state_stats")) {
            YtLogger.d("STATE_STATS", eventDict.get("state_stats"));
            // Each state_stats map adds one line to timeCostLog; state_id s1 with state_cost 120
            // appends "s1 120ms" and a newline.
            HashMap<String, String> stateData = (HashMap) eventDict.get("state_stats");
            if (stateData.containsKey("state_cost")) {
                String stateCost = stateData.get("state_cost");
                String stateId = stateData.get("state_id");
                this.timeCostLog += stateId + " " + stateCost + "ms\n";
            }
        }
        if (eventDict.containsKey("version_tips")) {
            YtLogger.d(logTag, eventDict.get("version_tips"));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TradeCompat.isActivityGone(FaceLiveVerifyFragment.this.getActivity())) {
                    return;
                }
                // ui_tips holds a string resource name. An unknown name makes the lookup throw,
                // and the catch shows the raw name instead.
                if (eventDict.containsKey("ui_tips")) {
                    try {
                        String packageName = FaceLiveVerifyFragment.this.getActivity().getBaseContext().getPackageName();
                        int uiTipsId = FaceLiveVerifyFragment.this.getResources().getIdentifier((String) eventDict.get("ui_tips"), "string", packageName);
                        if (eventDict.get("ui_tips") == "fl_pose_not_in_rect" && FaceLiveVerifyFragment.this.manualTrigger) {
                            YtLogger.d(FaceLiveVerifyFragment.logTag, "send cancel.....");
                            YtSDKKitFramework.getInstance().fireEvent(YtSDKKitFramework.YtFrameworkFireEventType.YT_EVENT_TRIGGER_CANCEL_LIVENESS, null);
                        }
                        String tipText = FaceLiveVerifyFragment.this.getResources().getString(uiTipsId);
                        // fl_pose_closer text appears only when the same event also has a
                        // ui_action; any other tip always replaces the text.
                        if (!"fl_pose_closer".equals(eventDict.get("ui_tips")) || eventDict.containsKey("ui_action")) {
                            FaceLiveVerifyFragment.this.tipTextView.setText(tipText);
                        }
                    } catch (Exception e) {
                        QLog.e(FaceLiveVerifyFragment.logTag, e.getLocalizedMessage());
                        FaceLiveVerifyFragment.this.tipTextView.setText((String) eventDict.get("ui_tips"));
                    }
                }
                if (eventDict.containsKey("ui_action")) {
                    if (eventDict.get("ui_action").equals("network_request")) {
                        // While the result request runs, the ring switches to a green progress
                        // layer and the centre spinner is shown.
                        FaceLiveVerifyFragment.this.circleBarView.setBgColor(FaceLiveVerifyFragment.transparentColor);
                        FaceLiveVerifyFragment.this.circleBarView.setProgressColor(FaceLiveVerifyFragment.greenColor);
                        FaceLiveVerifyFragment.this.loadingProgressBar.setVisibility(View.VISIBLE);
                    } else if (eventDict.get("ui_action").equals("not_pass")) {
                        FaceLiveVerifyFragment.this.tipTextView.setTextColor(Color.parseColor("#e94b2c"));
                        FaceLiveVerifyFragment.this.circleBarView.setBgColor(FaceLiveVerifyFragment.redColor);
                        FaceLiveVerifyFragment.this.circleBarView.setProgressColor(FaceLiveVerifyFragment.transparentColor);
                        // A not_pass cancels any pending manual-trigger countdown and hides the
                        // start button, but only after a countdown timer has been created.
                        if (FaceLiveVerifyFragment.this.tipCountdownTimer != null) {
                            FaceLiveVerifyFragment.this.tipCountdownTimer.cancel();
                            FaceLiveVerifyFragment.this.startButton.setVisibility(View.GONE);
                        }
                    } else if (eventDict.get("ui_action").equals("pass")) {
                        FaceLiveVerifyFragment.this.tipTextView.setTextColor(Color.parseColor("#409eff"));
                        FaceLiveVerifyFragment.this.circleBarView.setBgColor(FaceLiveVerifyFragment.greenColor);
                        FaceLiveVerifyFragment.this.circleBarView.setProgressColor(FaceLiveVerifyFragment.transparentColor);
                        // After a pass with manual trigger on, the start button appears after a
                        // 2-second countdown. Otherwise liveness begins at once through
                        // startLiveness.
                        if (FaceLiveVerifyFragment.this.manualTrigger && FaceLiveVerifyFragment.this.countdownPending == 0) {
                            FaceLiveVerifyFragment.this.countdownPending = 0;
                            // Fires onFinish after 2000 ms; the 100 ms ticks do nothing.
                            FaceLiveVerifyFragment.this.tipCountdownTimer = new CountDownTimer(2000L, 100L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    FaceLiveVerifyFragment.this.startButton.setVisibility(View.VISIBLE);
                                }
                            };
                            FaceLiveVerifyFragment.this.tipCountdownTimer.start();
                        } else {
                            FaceLiveVerifyFragment.this.startLiveness();
                        }
                    } else if (eventDict.get("ui_action").equals("process_finished")) {
                        FaceLiveVerifyFragment.this.circleBarView.stopLoading();
                        FaceLiveVerifyFragment.this.loadingProgressBar.setVisibility(View.GONE);
                    } else if (eventDict.get("ui_action").equals("timeout_count_begin")) {
                        // Cancels the previous timer so only one timeout countdown updates the
                        // views.
                        if (FaceLiveVerifyFragment.this.timeoutTimer != null) {
                            FaceLiveVerifyFragment.this.timeoutTimer.cancel();
                        }
                        // countdown_time is read as a Long in milliseconds.
                        final long countDownTime = ((Long) eventDict.get("countdown_time")).longValue();
                        FaceLiveVerifyFragment.this.timeoutTimer = new CountDownTimer(countDownTime, 100L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                FaceLiveVerifyFragment.this.timeoutTextView.setText("" + (millisUntilFinished / 1000));
                                // Shows whole seconds left and percent elapsed. With countDownTime
                                // 10000 and millisUntilFinished 7500, the text is 7 and the
                                // progress is 2500 × 100 / 10000 = 25.
                                FaceLiveVerifyFragment.this.timeoutProgressBar.setProgress(((int) (countDownTime - millisUntilFinished)) * 100 / ((int) countDownTime));
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        FaceLiveVerifyFragment.this.timeoutTimer.start();
                    } else if (eventDict.get("ui_action").equals("ui_number_update")) {
                        String message = (String) eventDict.get("message");
                        TextView numText = (TextView) FaceLiveVerifyFragment.this.findViewById(R.id.yt_live_num_textview);
                        numText.setText(message);
                    }
                }
                // A process_action marks the end of an attempt: the counter resets and the start
                // and number views are hidden.
                if (eventDict.containsKey("process_action")) {
                    YtLogger.d(FaceLiveVerifyFragment.logTag, "result !!!!");
                    FaceLiveVerifyFragment.this.countdownPending = 0;
                    try {
                        FaceLiveVerifyFragment.this.startButton.setVisibility(View.GONE);
                        FaceLiveVerifyFragment.this.numTipTextView.setVisibility(View.GONE);
                        FaceLiveVerifyFragment.this.numTextView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        YtLogger.e(FaceLiveVerifyFragment.logTag, e.getLocalizedMessage());
                    }
                    if (eventDict.get("process_action").equals("succeed")) {
                        String compareResultText = "";
                        // A compare result adds an extra line with the message and the score;
                        // cmp_score must be an Integer.
                        if (eventDict.containsKey("cmp_message")) {
                            String compareMsg = (String) eventDict.get("cmp_message");
                            int score = ((Integer) eventDict.get("cmp_score")).intValue();
                            compareResultText = "\n比对结果：" + compareMsg + " 分数:" + score;
                        }
                        HashMap<String, Object> args = new HashMap<>();
                        args.put("info", eventDict.get("message"));
                        args.put("extra", compareResultText);
                        args.put("total_cost", FaceLiveVerifyFragment.this.timeCostLog);
                        args.put("request_size", Integer.valueOf(FaceLiveVerifyFragment.this.requestSize));
                        args.put("to_h5", eventDict.get("to_h5"));
                        // Hands the outcome to the result listener registered in
                        // startLivenessCheck, which shows the success page and finishes the
                        // activity.
                        YtSDKKit.getInstance().getSDKKitResultListener().onProcessSucceed(args);
                        return;
                    } else if (eventDict.get("process_action").equals("failed")) {
                        FaceLiveVerifyFragment.this.failCount++;
                        if (FaceLiveVerifyFragment.this.failCount <= FaceLiveVerifyFragment.this.maxRetryCount) {
                            // Attempts within maxRetryCount reset the framework and start over
                            // without showing a failure page.
                            YtSDKKitFramework.getInstance().reset();
                            return;
                        }
                        String msg = (String) eventDict.get("message");
                        int errorCode;
                        String errorMsg = "";
                        // The error code is errorcode if present, else retcode (optInt gives 0
                        // when neither holds an int). show_update_idcard equal to 1 overrides it
                        // with 6290000. A message that does not parse gives 2097153 and an empty
                        // errorMsg, so the listener falls back to other texts.
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            if (jsonObject.has("errorcode")) {
                                errorCode = jsonObject.optInt("errorcode");
                            } else {
                                errorCode = jsonObject.optInt("retcode");
                            }
                            errorMsg = jsonObject.optString("errormsg");
                            if (jsonObject.has("show_update_idcard") && "1".equals(jsonObject.optString("show_update_idcard"))) {
                                errorCode = 6290000;
                            }
                        } catch (JSONException e) {
                            errorCode = 2097153;
                        }
                        YtSDKKit.getInstance().getSDKKitResultListener().onProcessFailed(errorCode, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * Alias for closeCamera, used on every path inside this class that ends the check.
     */
    private void releaseCamera() {
        closeCamera();
    }

    /**
     * Deinitialises the framework first, then stops the preview and clears the frame callback,
     * then releases the camera. camera is set to null in finally, so repeated calls skip the
     * camera steps.
     */
    @Override
    public void closeCamera() {
        YtSDKKitFramework.getInstance().deInit();
        if (this.camera != null) {
            try {
                this.camera.stopPreview();
                this.camera.setPreviewCallback(null);
            } catch (Exception e) {
                QLog.e(logTag, "Error setting camera preview", e);
            }
            try {
                this.camera.release();
                this.camera = null;
            } catch (Exception e) {
                QLog.e(logTag, "Error setting camera preview", e);
            } finally {
                this.camera = null;
            }
        }
    }

    /**
     * Releases the camera before finishing. When the fragment is detached, getActivity is null and
     * only the release happens.
     */
    private void finishWithResult(Intent intent, int resultCode) {
        releaseCamera();
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, intent);
            activity.finish();
        }
    }

    /**
     * Releases the camera and reports the cancel code, which the result listener returns on
     * without showing a page. It then records the cancel in stats and finishes with result 0.
     */
    @Override
    public void onCancel() {
        YtLogger.d(logTag, "onCancel");
        releaseCamera();
        YtSDKKit.getInstance().getSDKKitResultListener().onProcessFailed(6291457,
                getStringByName("msg_user_cancel"));
        YtSDKStats.getInstance().reportInfo("用户手动取消");
        finishWithMessage("用户手动取消");
    }

    /**
     * Finishes with result 0 and a message extra. It does not release the camera itself, and does
     * nothing when the fragment is detached.
     */
    private void finishWithMessage(String message) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("message", message);
            getActivity().setResult(0, intent);
            getActivity().finish();
        }
    }

    /**
     * In lip-read mode it caches and shows the number views, which process_action later hides. It
     * then fires the begin-liveness event and hides the start button.
     */
    private void startLiveness() {
        if (YtSDKKit.getInstance().getCurrentSDKKitWorkMode() == YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_LIP_READ) {
            this.numTipTextView = (TextView) findViewById(R.id.yt_live_num_tip_textview);
            this.numTextView = (TextView) findViewById(R.id.yt_live_num_textview);
            YtLogger.d(logTag, "yt_live_num_textview content: " + this.numTextView.getText());
            this.numTextView.setVisibility(View.VISIBLE);
            this.numTipTextView.setVisibility(View.VISIBLE);
        }
        YtSDKKitFramework.getInstance().fireEvent(YtSDKKitFramework.YtFrameworkFireEventType.YT_EVENT_TRIGGER_BEGIN_LIVENESS, null);
        this.startButton.setVisibility(View.GONE);
    }

    /**
     * Binds the preview surface to the camera holder and keeps the screen on while it is shown.
     * This is skipped when onCreate left early before the holder was created.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.cameraSurfaceHolder != null) {
            SurfaceHolder holder = this.detectionPreview.getHolder();
            holder.setKeepScreenOn(true);
            this.cameraSurfaceHolder.setSurfaceHolder(holder);
        }
    }

    /**
     * Installs the back-key listener again on each resume and resumes the framework. onPause
     * pauses the framework.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupBackKeyListener();
        YtSDKKitFramework.getInstance().doResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        YtSDKKitFramework.getInstance().doPause();
    }

    /**
     * Drops the spinner's indeterminate drawable and the field itself when the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.loadingProgressBar != null) {
            this.loadingProgressBar.setIndeterminateDrawable(null);
            this.loadingProgressBar = null;
        }
    }

    /**
     * The root view must be focusable in touch mode and focused to receive key events. Only
     * ACTION_UP is handled, so one press finishes once, without calling onCancel or releasing the
     * camera.
     */
    private void setupBackKeyListener() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FaceLiveVerifyFragment.this.finishWithMessage("用户主动取消");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sets the frame callback before attaching the surface and starting the preview, so the first
     * frames already reach the framework. Each frame is passed on with the current preview width
     * and height.
     */
    @Override
    public void startPreview(SurfaceHolder holder) {
        try {
            if (this.camera != null) {
                this.camera.setPreviewCallback(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera camera) {
                        Camera.Size size = camera.getParameters().getPreviewSize();
                        YtSDKKitFramework.getInstance().updateWithFrameData(data, size.width, size.height, 1);
                    }
                });
                this.camera.setPreviewDisplay(holder);
                this.camera.startPreview();
            }
        } catch (Exception e) {
            YtLogger.e(logTag, e.getLocalizedMessage());
            // Camera failures here report 3145730 to the result listener, which releases the
            // camera and shows the failure page.
            YtSDKKit.getInstance().getSDKKitResultListener().onProcessFailed(3145730,
                    getStringByName("msg_cam_error"));
        }
    }

    /**
     * A one-button prompt. Confirming finishes the activity with the prompt text as its message,
     * then stops the ring and spinner on the main looper.
     */
    private void showPromptDialog(String content) {
        TransactionPromptDialog promptDialog = TransactionPromptDialog.createDialog(getActivity());
        promptDialog.setPromptContent(content);
        promptDialog.setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
            @Override
            public void onBtnClicked() {
                FaceLiveVerifyFragment.this.finishWithMessage(content);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        FaceLiveVerifyFragment.this.circleBarView.stopLoading();
                        FaceLiveVerifyFragment.this.loadingProgressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
        promptDialog.show();
    }
}
