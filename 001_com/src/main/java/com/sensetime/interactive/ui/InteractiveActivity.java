/*
 * Runs an interactive face-liveness check on the camera preview. On success it either returns the
 * saved photo's path or uploads the photo for a face comparison. init reads the FaceLiveRequest
 * extra, creates STLiveness and asks LiveFaceCheckHelper to initialise; the helper calls back
 * initSuccess, which starts the SDK with this activity as listener. onInit then enables frame
 * input, applies the configs and queues startCheck. SDK callbacks update hints through the shared
 * isFoundFace and mCurrentStage fields, and onResult routes the outcome to onSuccess or onFailure.
 */
package com.sensetime.interactive.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.sensetime.interactive.utils.LiveFaceCheckHelper;
import com.sensetime.ssidmobile.sdk.liveness.OnLivenessListener;
import com.sensetime.ssidmobile.sdk.liveness.STLiveness;
import com.sensetime.ssidmobile.sdk.liveness.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.model.STResult;
import com.sensetime.ssidmobile.sdk.liveness.model.STResultImage;
import com.sensetime.ssidmobile.sdk.liveness.model.STSignedData;
import com.sensetime.ssidmobile.sdk.liveness.model.config.DetectorConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.LivenessConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.MotionConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.QualityConfig;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.portfolio.connect.TPAsyncCommonStringRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.tradex.exception.TradeException;
import com.tencent.portfolio.tradex.liveface.st.R;
import com.tencent.portfolio.tradex.model.FaceLiveRequest;
import com.tencent.portfolio.tradex.util.TradeCompat;
import com.tencent.portfolio.tradex.hs.util.TradeFileUtil;
import com.tencent.portfolio.tradex.util.TradeImageUtil;
import com.tencent.portfolio.tradex.util.TradeJson;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractiveActivity extends AbstractCameraActivity implements LiveFaceCheckHelper.FaceCheckListener, OnLivenessListener {

    private static final String TAG = InteractiveActivity.class.getSimpleName();

    /**
     * Set only in onInit; onPreviewFrame drops every frame while it is false, so frames reach the
     * SDK only after a successful init.
     */
    private boolean isInput;    //  SDK初始化结果

    //  人脸识别结果
    boolean isFoundFace = false;
    /**
     * Last stage code from onUpdateStage; -1 means none yet and is restored by restartLiveNess.
     * showStage(-1) falls to default, so replaying it shows nothing.
     */
    int mCurrentStage = -1;
    private int mCurrentMotion = -1;
    /**
     * Latest count from the SDK; read only inside onUpdateFaceCount.
     */
    private int mFaceCount = 0;

    /**
     * Passed to MotionConfig whenever the request's motions are null or empty.
     */
    private static final int[] DEFAULT_MOTIONS = {1, 2};

    private STLiveness mSTLive;
    /**
     * 15 * 1000 = 15000 ms, used as both the motion timeout and the ready timeout.
     */
    private final long TIMEOUT_MILLIS = 15 * 1000;

    /**
     * Time of the last multi-face hint. It starts at 0, so the first multi-face update is always
     * shown.
     */
    private long viewUpdateMillis;
    private CountDownLatch countDownLatch;

    private int[] mMotions;

    /**
     * Read from the "intent_extra_data" extra. It supplies the transmit data for the cookie, the
     * result mode, the upload host and the motion list.
     */
    private FaceLiveRequest mFaceLiveRequest;

    /**
     * Starts the activity without a result request and without the request extra.
     */
    public static void start(final Context context) {
        Intent intent = new Intent(context, InteractiveActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null request returns without launching anything. resultCode is used as the request code,
     * and the caller gets RESULT_OK with "path", plus "to_h5" after an upload.
     */
    public static void open(final Activity context, FaceLiveRequest request, int resultCode) {
        if (request == null) {
            return;
        }
        Intent intent = new Intent(context, InteractiveActivity.class);
        intent.putExtra("intent_extra_data", request);
        context.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Without the "intent_extra_data" extra, mSTLive stays null, so onPreviewFrame ignores every
     * frame and onDestroy skips destroy. A launch through start(), which adds no extras, is
     * handled the same way.
     */
    private void init() {
        changeHint(R.string.common_loading);
        mResultContainer.setVisibility(View.GONE);
        mFaceLiveRequest = (FaceLiveRequest) getIntent().getSerializableExtra("intent_extra_data");
        if (mFaceLiveRequest == null) {
            return;
        }
        // Created before the helper init because initSuccess calls mSTLive.init on this instance.
        mSTLive = new STLiveness();
        LiveFaceCheckHelper.INSTANCE.initLiveFaceCheck(this, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no request extra was supplied.
        if (mSTLive != null) {
            mSTLive.destroy();
        }
        if (centerLoading != null) {
            centerLoading.setIndeterminateDrawable(null);
            centerLoading = null;
        }
    }

    /**
     * Shows the loading view, then does the work on a new thread. It decodes the JPEG, saves it as
     * a PNG at quality 100 named by the current milliseconds, and then either returns the path or
     * uploads the file.
     */
    public void onSuccess(final STResultImage interactiveResults) {
        centerLoading.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sent below as the Cookie header.
                final String cookie = TradeJson.formatJsonString(mFaceLiveRequest.getTransmitData());
                Bitmap bitmap = BitmapFactory.decodeByteArray(interactiveResults.jpeg, 0, interactiveResults.jpeg.length);
                final String saveImageName = System.currentTimeMillis() + ".png";

                final File saveFile = TradeFileUtil.getTradexFile(getContext(), saveImageName);
                TradeImageUtil.saveBitmap(bitmap, Bitmap.CompressFormat.PNG, 100,
                        saveFile.getAbsolutePath());

                //  结果模式为 1 时直接回传文件路径
                if ("1".equals(mFaceLiveRequest.getResultMode())) {
                    Intent result = new Intent();
                    result.putExtra("path", saveFile.getAbsolutePath());
                    setResult(Activity.RESULT_OK, result);
                    InteractiveActivity.this.finish();
                    return;
                }

                // 图片参数
                LocalFileParam fp = new LocalFileParam();
                fp.localFilePathName = saveFile.getAbsolutePath();
                fp.formFileName = "file";
                fp.formContentType = "image/png";

                // The host is concatenated directly, so a host ending in '/' produces a double
                // slash before cgi-bin.
                String url = mFaceLiveRequest.getHost()
                        + "/cgi-bin/apply_account.fcgi?action=face_compare";
                TPReqBaseStruct tpRequestParam = new TPReqBaseStruct(url);

                // The table key and formFileName are both "file".
                Hashtable<String, LocalFileParam> posFileTable = new Hashtable<>();
                posFileTable.put("file", fp);
                tpRequestParam.addPostFiles(posFileTable);
                //  添加请求头
                tpRequestParam.addHeader("Cookie", cookie);
                tpRequestParam.addHeader("Referer", mFaceLiveRequest.getHost());
                //  额外的普通 Post 参数，与文件一同提交
                tpRequestParam.addPostParam("keep_data", "file_upload_need_post_param");

                new com.tencent.portfolio.connect.TPAsyncCommonStringRequest().sendRequest(tpRequestParam,
                        new TPAsyncCommonStringRequest.TPAsyncCommonStringRequestCallback() {

                            @Override
                            public void onRequestSuccess(String responseString, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                                PLog.d(PLogTag.TRADE_LOG, "活体检测 data: " + responseString);
                                // These defaults survive only if parsing fails. errorcode takes
                                // priority over retcode, and org.json optInt returns 0 for a
                                // missing key, so a response with neither key counts as code 0.
                                int retCode = -1;
                                String retDesc = "接口数据异常";
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(responseString);
                                    if (jsonObject.has("errorcode")) {
                                        retCode = jsonObject.optInt("errorcode");
                                    } else {
                                        retCode = jsonObject.optInt("retcode");
                                    }
                                    // optString returns "" when errormsg is absent, which replaces
                                    // the default description.
                                    retDesc = jsonObject.optString("errormsg");
                                } catch (JSONException e) {
                                }
                                // Null only when JSON parsing threw, so the failure reports -1 and
                                // the default description.
                                if (jsonObject == null) {
                                    handleFailed(retCode, retDesc);
                                    return;
                                }

                                //  服务端要求更新身份证信息
                                if (jsonObject.has("show_update_idcard") && "1".equals(jsonObject.optString("show_update_idcard"))) {
                                    handleFailed(retCode, retDesc, true);
                                    return;
                                }

                                // to_h5 is "" when absent. handleSuccess runs first and the result
                                // is delivered 600 ms later.
                                if (retCode == 0) {
                                    final Intent intent = new Intent();
                                    String toH5 = jsonObject.optString("to_h5");
                                    intent.putExtra("path", saveFile.getAbsolutePath());
                                    intent.putExtra("to_h5", toH5);
                                    handleSuccess();

                                    //  延迟回传结果并关闭页面
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // If getContext returns null, no result is set and the
                                            // activity is not finished here.
                                            Activity activity = InteractiveActivity.this.getContext();
                                            if (activity != null) {
                                                activity.setResult(Activity.RESULT_OK, intent);
                                                activity.finish();
                                            }
                                        }
                                    }, 600);
                                } else {
                                    handleFailed(retCode, retDesc);
                                }
                            }

                            @Override
                            public void onRequestFailed(int connectionError, int retCode, String strMsg, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                                PLog.d(PLogTag.TRADE_LOG, "活体检测 connectionError: " + connectionError + ", msgStr: " + strMsg);
                                handleFailed(connectionError, "接口请求失败");
                            }
                        });
            }
        }).start();
    }

    /**
     * Always clears isFoundFace; the stage resets only when the SDK exists, because only then is
     * there a session to restart.
     */
    protected void restartLiveNess() {
        isFoundFace = false;
        if (mSTLive != null) {
            mSTLive.restart();
            mCurrentStage = -1;
        }
    }

    public void onFailure(STResult result) {
        // 6002 hides the result view, shows the out-of-bound hint and restarts instead of failing.
        // 105 and 408 report a timeout, and every other code reports a generic failure. Each path
        // is logged.
        if (result.code == 6002) {
            mResultContainer.setVisibility(View.GONE);
            changeHint(R.string.error_status_out_bound);
            restartLiveNess();
        } else if (result.code == 105 || result.code == 408) {
            handleFailed(result.code, "检测超时");
        } else {
            handleFailed(result.code, "检测失败");
        }
        PLog.d(PLogTag.TRADE_LOG, "活体扫描失败，错误码：" + result.code);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        // Frames arriving before init or after a missing request are discarded.
        if (mSTLive == null || !isInput) {
            return;
        }
        // The preview size is read from the camera on every frame and passed with the data.
        Camera.Size size = camera.getParameters().getPreviewSize();
        mSTLive.input(data, 3, size.width, size.height, mFaceOrientation);
    }

    @Override
    protected void retryFaceLiveVerify() {
        mResultContainer.setVisibility(View.GONE);
        restartLiveNess();
    }

    @Override
    public void onInit(STResult result) {
        // Code 0 enables input and applies the configs before startCheck is queued on the overlay
        // view. Any other code reports the crash and finishes with code "11001".
        if (result.code == 0) {
            isInput = true;
            setFaceCheckConfig();
            mFaceOverlayView.post(new Runnable() {
                @Override
                public void run() {
                    startCheck();
                }
            });

        }else {
            isInput = false;
            changeHint(R.string.common_load_error);
            PLog.d(PLogTag.TRADE_LOG, "活体初始化异常:" + result);
            CrashReport.handleCatchException(Thread.currentThread(),
                    new TradeException("活体扫描初始化异常"), null, null, false);
            TradeCompat.finishWithException(this, "11001", "活体扫描初始化异常");
        }
    }

    /**
     * Maps the overlay's mask bounds from view coordinates into camera-preview coordinates and
     * sets them as the target region before starting detection.
     */
    private void startCheck() {
        Rect rect = mCameraPreview.convertViewRectToCameraPreview(mFaceOverlayView.getMaskBounds());
        mSTLive.setTargetRect(rect);
        mSTLive.start();
    }

    /**
     * Quality allows closed eyes and an open mouth but rejects eye or brow occlusion. Liveness
     * uses builder defaults.
     */
    private void setFaceCheckConfig() {
        QualityConfig qualityConfig = new QualityConfig.Builder()
                .setAllowEyeClose(true)
                .setAllowMouthOpen(true)
                .setAllowEyeOcclusion(false)
                .setAllowBrowOcclusion(false)
                .build();
        mSTLive.setQualityConfig(qualityConfig);
        LivenessConfig livenessConfig = new LivenessConfig.Builder()
                .build();
        mSTLive.setLivenessConfig(livenessConfig);

        MotionConfig motionConfig = new MotionConfig.Builder()
                .setMotionTimeoutMillis(TIMEOUT_MILLIS)
                .setReadyTimeoutMillis(TIMEOUT_MILLIS)
                .setMotions(mFaceLiveRequest.getMotions() == null || mFaceLiveRequest.getMotions().length == 0
                        ? DEFAULT_MOTIONS : mFaceLiveRequest.getMotions())
                .build();

        mSTLive.setMotionConfig(motionConfig);
        mSTLive.setDetectorMode(2);
        // Logs the request's raw motions, so Arrays.toString prints "null" even when
        // DEFAULT_MOTIONS were used.
        PLog.log(PLogTag.TRADE_LOG, "活体检测,动作: " + Arrays.toString(mFaceLiveRequest.getMotions()));
    }


    @Override
    public void onUpdateFaceCount(int faceCount) {
        mFaceCount = faceCount;
        if (mFaceCount > 1) {
            //  与上次 hint 更新间隔小于 50ms 时不更新
            if (System.currentTimeMillis() - viewUpdateMillis < 50) {
                return;
            }
            changeHint(getString(R.string.current_face_count));
            viewUpdateMillis = System.currentTimeMillis();
        }
    }

    @Override
    public void onUpdateStage(int stageCode) {
        mCurrentStage = stageCode;
        showStage(mCurrentStage);
    }

    @Override
    public void onUpdateQualityStatus(int qualityStatus) {
        // Each occlusion, lighting, angle or distance status maps to one hint; unlisted statuses
        // change nothing.
        if (qualityStatus == 2) {
            changeHint(R.string.error_status_occlusion_brow);
        } else if (qualityStatus == 3) {
            changeHint(R.string.error_status_occlusion_eye);
        } else if (qualityStatus == 17) {
            changeHint(R.string.error_status_eye_closed);
        } else if (qualityStatus == 4) {
            changeHint(R.string.error_status_occlusion_nose);
        } else if (qualityStatus == 5) {
            changeHint(R.string.error_status_occlusion_mouth);
        } else if (qualityStatus == 6) {
            changeHint(R.string.error_status_occlusion_cheek);
        } else if (qualityStatus == 13) {
            changeHint(R.string.error_status_angle);
        } else if (qualityStatus == 16) {
            changeHint(R.string.error_status_blur);
        } else if (qualityStatus == 14) {
            changeHint(getString(R.string.error_status_too_dark));
        } else if (qualityStatus == 15) {
            changeHint(R.string.error_status_overexposure);
        } else if (qualityStatus == 9 || qualityStatus == 10
                || qualityStatus == 11
                || qualityStatus == 12
                || qualityStatus == 1) {
            // Once a face had been found, a face leaving the frame restarts the session, which
            // also clears isFoundFace. Before that, only the out-of-bound hint is shown.
            if (isFoundFace) {
                restartLiveNess();
            } else {
                changeHint(R.string.error_status_out_bound);
            }
        } else if (qualityStatus == 8) {
            changeHint(R.string.error_status_too_close);
        } else if (qualityStatus == 7) {
            changeHint(R.string.error_status_too_far);
        } else if (qualityStatus  == 19) {
            changeHint(getString(R.string.current_face_count));
        } else if (qualityStatus == 18) {
            changeHint(R.string.error_status_close_eye);
        } else if (qualityStatus == 0) {
            // Status 0 marks the face as found and replays the current stage's instruction hint.
            isFoundFace = true;
            showStage(mCurrentStage);
        }
    }

    @Override
    public void onUpdateFaceRect(Location[] faceRect) {
    }

    @Override
    public void onResult(STResult stResult, STResultImage facePhoto, STResultImage leftPhoto, STResultImage[] rightPhoto, STSignedData signedData) {
        PLog.d(PLogTag.TRADE_LOG, stResult.toString());
        if (stResult.code == 0) {
            changeHint(R.string.error_status_normal);
            onSuccess(facePhoto);
        } else {
            onFailure(stResult);
        }
    }


    /**
     * Stage 0 shows a toast instead of a hint. Unlisted codes, including -1, leave the hint
     * unchanged.
     */
    private void showStage(int stage) {
        switch (stage) {
            case 0:
                toast(R.string.common_error_system_risk);
                break;
            case 32:
                changeHint(R.string.error_status_normal);
                break;
            case 1:
                changeHint(R.string.common_blink_description);
                break;
            case 4:
                changeHint(R.string.common_nod_description);
                break;
            case 8:
                changeHint(R.string.common_yaw_description);
                break;
            case 2:
                changeHint(R.string.common_mouth_description);
                break;
            default:
                break;

        }
    }

    @Override
    public void initSuccess(DetectorConfig detectorConfig) {
        mSTLive.init(this.getBaseContext(), detectorConfig, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The monitor hook runs before the superclass handles the result.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The monitor hook runs before the superclass handles the new intent.
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
