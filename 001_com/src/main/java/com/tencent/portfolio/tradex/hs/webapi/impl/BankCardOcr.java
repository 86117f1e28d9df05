/*
 * Runs a bank card OCR flow for a web page. invoke asks for the camera permission, then posts a
 * request for the read-media-images permission through TPThreadService. Once both are granted, the
 * scan starts either in TradeBankCardOCRActivity or through the router, both tagged with
 * BANK_CARD_OCR. The scan result arrives later in onActivityResult, which turns it into an ok,
 * fail or cancel payload for the same callback. A denied read-media permission shows a prompt and
 * reports a cancel; a denied camera permission is passed to TradeUtil together with the callback.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.sd.router.RouterFactory;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.tradex.TradeBankCardOCRActivity;
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor;
import com.tencent.portfolio.tradex.base.permission.TradePermissionUtils;
import com.tencent.portfolio.tradex.hs.util.TradeUtil;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiProtocol;
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse;
import com.tencent.portfolio.tradex.manager.TradeWebApiCallBackManager;
import com.tencent.portfolio.tradex.util.TradeUI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡OCR
 */
public class BankCardOcr extends WebApi {

    /**
     * When options.bankcard_ocr equals this value the local TradeBankCardOCRActivity is used; any
     * other value, or no options object, goes through the router.
     */
    private static final String OCR_PARAMS_CODE_SHANG_TANG = "1";

    /**
     * Supplies a default event name when the class is built directly; WebApiHandler's reflective
     * path uses the two-argument constructor.
     */
    public BankCardOcr(Context context) {
        this(context, "BankCardOcr");
    }

    public BankCardOcr(Context context, String functionName) {
        super(context, functionName);
    }

    @Override
    public void invoke(final JSONObject param, JSONObject accountInfo, final WebApiCallback callback) throws Exception {
        TradePermissionUtils.requestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                // The read-media request starts only after camera is granted, never alongside it.
                TPThreadService.getInst().post(new Runnable() {
                    @Override
                    public void run() {
                        requestReadMediaPermission(param,callback);
                    }
                });
            }

            @Override
            public void onPermissionDenied(Permission permission) {
                TradeUtil.notifyCameraPermissionDenied(mContext, getEvent(), callback);
            }
        });

    }

    private void requestReadMediaPermission(JSONObject param,final WebApiCallback callback){
        TradePermissionUtils.requestPermission(Manifest.permission.READ_MEDIA_IMAGES, new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                RouterFactory router = RouterFactory.getInstance();
                // With a null param neither screen is started and the callback is not called.
                if(param != null){
                    JSONObject options = param.optJSONObject("options");
                    if(options != null && OCR_PARAMS_CODE_SHANG_TANG.equals(options.optString("bankcard_ocr"))){
                        // The startActivityForResult call below casts mContext to Activity, so it
                        // throws if the context is anything else.
                        Intent intent = new Intent(mContext, TradeBankCardOCRActivity.class);
                        intent.putExtra("param_page_info",param.toString());
                        ((Activity)mContext).startActivityForResult(intent, WebApiProtocol.RequestCode.BANK_CARD_OCR);
                    }else{
                        router.startForResult(mContext, getEvent(), param.toString(), WebApiProtocol.RequestCode.BANK_CARD_OCR);
                    }
                }
            }

            @Override
            public void onPermissionDenied(Permission permission) {
                // The same tips text is shown in the dialog and sent to the page as err_desc of a
                // cancel payload.
                String tips = TradePermissionUtils.getStorageDenyTips(Manifest.permission.READ_MEDIA_IMAGES);
                TradeUI.showPromptDialog(mContext,tips);
                callback.onFail(getEvent(),WebApiResponse.buildCancel(getEvent(),tips));
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebApiCallback callback) {
        super.onActivityResult(requestCode, resultCode, data, callback);

        // Without a callback the result is dropped, since there is nowhere to report it.
        if (null == callback)
            return;

        // A cancel with no intent is reported as a cancel with "ocr cancel"; a cancel that carries
        // an intent is treated as a failure, reported to monitoring and forwarded with the extras'
        // code and message.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (null == data) {
                callback.onFail(getEvent(), WebApiResponse.buildCancel(getEvent(), "ocr cancel"));
            } else {
                TradeMonitor.reportEventWithParams("trade_bankcard_demote_key", TradeWebApiCallBackManager.INSTANCE.buildReportMap(data));
                // The err_code extra is passed as errCode and err_msg as errDesc.
                callback.onFail(getEvent(), WebApiResponse.buildFail(getEvent(), data.getStringExtra("err_code"), data.getStringExtra("err_msg")));
            }
            return;
        }

        // A non-cancel result without an intent returns without calling the callback.
        if (null == data)
            return;

        String jsonData = data.getStringExtra("data");
        // A missing data extra and JSON that does not parse both yield a fail payload with "ocr
        // result error", delivered through onSuccess.
        if (null == jsonData) {
            callback.onSuccess(getEvent(), WebApiResponse.buildFail(getEvent(), "ocr result error"));
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The OCR fields stay at top level, and err_msg is fixed to "BankCardOcr:ok" whatever
            // event name the instance was created with.
            JSONObject obj = WebApiResponse.appendOK("BankCardOcr", jsonObject);
            callback.onSuccess(getEvent(), obj);
        } catch (JSONException e) {
            callback.onSuccess(getEvent(), WebApiResponse.buildFail(getEvent(), "ocr result error"));
        }
    }
}
