/*
 * Runs a face liveness check for the page. invoke asks for camera permission and, once it is
 * granted, posts a task to TPThreadService that asks for audio recording permission. Only when
 * both are granted does faceLiveVerify build a FaceLiveRequest from the page parameters and open a
 * liveness activity with request code 11. onActivityResult must see that same code, and it turns
 * the result into a success, cancel or failure reply. When the result carries an image path, the
 * file is read, compressed and sent as Base64.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.sensetime.interactive.ui.InteractiveActivity;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor;
import com.tencent.portfolio.tradex.base.permission.TradePermissionUtils;
import com.tencent.portfolio.tradex.hs.util.TradeImageUtil;
import com.tencent.portfolio.tradex.hs.util.TradeUtil;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse;
import com.tencent.portfolio.tradex.liveface.FaceLiveVerifyActivity;
import com.tencent.portfolio.tradex.manager.TradeWebApiCallBackManager;
import com.tencent.portfolio.tradex.model.FaceLiveRequest;
import com.tencent.portfolio.tradex.util.TradeUI;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceLiveVerify extends WebApi {

    /**
     * The single-argument form registers under the script name "faceLiveVerify".
     */
    public FaceLiveVerify(Context context) {
        this(context, "faceLiveVerify");
    }

    public FaceLiveVerify(Context context, String scriptEngineInterfaceName) {
        super(context, scriptEngineInterfaceName);
    }

    @Override
    public void invoke(final JSONObject funcParams, final JSONObject urlParam, final WebApiCallback callback) {
        TradePermissionUtils.requestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                TPThreadService.getInst().post(new Runnable() {
                    @Override
                    public void run() {
                        checkAndRequestRecordPermission(funcParams, callback);
                    }
                });
            }

            @Override
            public void onPermissionDenied(Permission permission) {
                // Camera denial is handled by TradeUtil, which receives the event name and the
                // callback so it can reply to the page.
                TradeUtil.notifyCameraPermissionDenied(mContext, getEvent(), callback);
            }
        });

    }

    /**
     * Second permission step, reached only after the camera is granted. A denial replies with a
     * fail payload through onSuccess and also shows a prompt dialog; both use the same tip text.
     */
    public void checkAndRequestRecordPermission(final JSONObject param, final WebApiCallback callback) {
        TradePermissionUtils.requestPermission(Manifest.permission.RECORD_AUDIO, new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                faceLiveVerify(param, callback);
            }

            @Override
            public void onPermissionDenied(Permission permission) {
                callback.onSuccess(getEvent(), WebApiResponse.buildFail(getEvent(),TradePermissionUtils.getStorageDenyTips(Manifest.permission.READ_MEDIA_VIDEO)));
                TradeUI.showPromptDialog(mContext, TradePermissionUtils.getStorageDenyTips(Manifest.permission.READ_MEDIA_VIDEO));
            }
        });
    }

    private void faceLiveVerify(JSONObject funcParams, WebApiCallback callback) {
        FaceLiveRequest mLiveRequestInfo = new FaceLiveRequest();
        mLiveRequestInfo.setTransmitData(funcParams.optString("transmitData"));
        mLiveRequestInfo.setAppId(funcParams.optString("appId"));
        mLiveRequestInfo.setHost(funcParams.optString("host"));
        mLiveRequestInfo.setBestImage(funcParams.optString("bestImage"));
        mLiveRequestInfo.setResultMode(funcParams.optString("resultMode"));
        mLiveRequestInfo.setSafetyLevel(funcParams.optString("safetyLevel"));
        // faceliveType defaults to "1"; this mode later decides which activity is opened.
        mLiveRequestInfo.setMode(funcParams.optString("faceliveType", "1"));
        // 活体检测动作
        mLiveRequestInfo.setMotions(com.tencent.portfolio.tradex.util.TradeUtil.parseMotions(funcParams.optString("motions")));

        // Unless resultMode is "1", the request must carry a non-empty appId and a host that
        // isValidHost accepts. Either failure replies with a fail payload through onSuccess and
        // opens nothing; with resultMode "1" both checks are skipped.
        if (!"1".equals(funcParams.optString("resultMode"))) {
            if (TextUtils.isEmpty(mLiveRequestInfo.getAppId())) {
                callback.onSuccess(getEvent(), WebApiResponse.buildFail(getEvent(), "Not found appId"));
                return;
            }
            if (!com.tencent.portfolio.tradex.util.TradeUtil.isValidHost(mLiveRequestInfo.getHost())) {
                callback.onSuccess(getEvent(), WebApiResponse.buildFail(getEvent(), "Not found a correct host"));
                return;
            }
        }
        // An activity can only be started for a result from an Activity, so with any other context
        // the method returns and sends no reply.
        Activity activity;
        if (mContext instanceof Activity) {
            activity = (Activity) mContext;
        } else {
            return;
        }

        // Mode "4", in any letter case, opens InteractiveActivity. Every other mode, including the
        // default "1", opens FaceLiveVerifyActivity. Both use request code 11, which
        // onActivityResult checks for.
        if ("4".equalsIgnoreCase(mLiveRequestInfo.getMode())) {
            InteractiveActivity.open(activity, mLiveRequestInfo, 11);
        } else {
            FaceLiveVerifyActivity.open(activity, mLiveRequestInfo, 11);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebApiCallback callback) {
        super.onActivityResult(requestCode, resultCode, data, callback);
        // Results for any other request code get only the base class handling.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK with no data intent sends no reply.
                if (data != null) {
                    String to_h5 = data.getStringExtra("to_h5");
                    String path = data.getStringExtra("path");
                    JSONObject dataJson = new JSONObject();
                    try {
                        if (path != null) {
                            // TradeImageUtil reads and compresses the file. NO_WRAP then keeps
                            // line breaks out of the Base64 string, so it fits in a single JSON
                            // value.
                            byte[] buffer = TradeImageUtil.readCompressedFileBytes(mContext,new File(path)); // 将文件读取为二进制数据
                            String encodeBase64File = new String(Base64.encode(buffer, Base64.NO_WRAP));// 将二进制数据编码成 Base64 字符串
                            dataJson.put("image", encodeBase64File);
                        }
                        dataJson.put("to_h5", to_h5);
                    } catch (JSONException jsonException){
                        jsonException.printStackTrace();
                        TradeMonitor.reportEventWithParams("trade_face_live_demote_key", TradeWebApiCallBackManager.INSTANCE.buildReportMap("11002", "图片处理解析保存异常"));
                        dataJson = WebApiResponse.buildFail(getEvent(),"11002","图片处理解析保存异常");
                    }
                    JSONObject okJson = WebApiResponse.appendOK(getEvent(), dataJson);
                    callback.onSuccess(getEvent(), okJson);
                }
            } else if(resultCode == Activity.RESULT_CANCELED){
                // A cancel with no data is answered as a user cancellation, using the text
                // "用户主动取消上传".
                if (data == null) {
                    callback.onFail(getEvent(),WebApiResponse.buildCancel(getEvent(), "用户主动取消上传"));
                } else {
                    String message = data.getStringExtra("message");
                    // A cancel whose data has no message is treated as an error: the intent goes
                    // to monitoring and the reply carries its err_code and err_msg. With a message
                    // it stays a cancel that carries that text.
                    if (TextUtils.isEmpty(message)) {
                        TradeMonitor.reportEventWithParams("trade_face_live_demote_key", TradeWebApiCallBackManager.INSTANCE.buildReportMap(data));
                        callback.onFail(getEvent(),WebApiResponse.buildFail(getEvent(), data.getStringExtra("err_code"), data.getStringExtra("err_msg")));
                    } else {
                        callback.onFail(getEvent(),WebApiResponse.buildCancel(getEvent(), message));
                    }
                }
            } else if (resultCode == 2) {
                JSONObject errorJSON = WebApiResponse.buildFail(getEvent(), "身份证和人脸不一致");
                callback.onFail(getEvent(), WebApiResponse.append(errorJSON, "jumpToIDCard", "1"));
            }
        }
    }
}
