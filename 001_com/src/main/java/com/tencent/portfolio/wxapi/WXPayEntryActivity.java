/*
 * Receives WeChat payment results. It creates its own IWXAPI with WXEntryActivity.APP_ID and
 * passes each incoming intent to it. onResp turns a type 5 response into a status code, a message
 * and the order id taken from extData. These go out as a foreground broadcast with the
 * WECHAT_PAY_CALLBACK action, and then the activity finishes. Requests are ignored.
 */
package com.tencent.portfolio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.foundation.utility.QLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.portfolio.tradex.pay.PayHelper;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXPayEntryActivity.class.getSimpleName();
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.wxApi = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID);
        this.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is stored so that getIntent matches the one being handled.
        setIntent(intent);
        this.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Errors while handling the result are logged rather than thrown, so finish always runs
        // afterwards.
        try {
            handlePayResult(resp);
        } catch (Exception e) {
            QLog.e(TAG + "_onResp", e);
        }
        finish();
    }

    private void handlePayResult(BaseResp resp) {
        QLog.dd(TAG, "onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == 5) {
            PayResp payResp = (PayResp) resp;
            QLog.dd(TAG, "wx pay result, code: " + resp.errCode + ", msg: " + resp.errStr);
            String orderId = payResp.extData;
            String payStatusCode;
            String payMsg;
            // errCode 0 maps to status "0" (success) and -2 maps to "-2" (cancelled). Any other
            // code, such as -1 or -3, maps to "-1" (failure). Responses that are not type 5 send
            // no broadcast.
            if (payResp.errCode == 0) {
                payStatusCode = "0";
                payMsg = "支付成功";
            } else if (resp.errCode == -2) {
                payStatusCode = "-2";
                payMsg = "已取消微信支付";
            } else {
                payStatusCode = "-1";
                payMsg = "支付失败";
            }
            Intent payResultIntent = new Intent("com.tencent.portfolio.ACTION_WECHAT_PAY_CALLBACK");
            PayHelper.putPayResultExtras(payResultIntent, payStatusCode, payMsg, orderId);
            PayHelper.sendForegroundBroadcast(this, payResultIntent);
        }
    }
}
