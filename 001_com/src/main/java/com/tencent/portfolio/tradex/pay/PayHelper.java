/*
 * Carries payment results and dispatches payment requests. putPayResultExtras stores code, msg and
 * extData in an Intent under the same keys that resultToJson reads back into a JSONObject, so the
 * two must change together. startPay routes on the payChannel field and hands only "wxpay" (any
 * case) to WXPay, along with the Context held from construction; qqpay and every other channel are
 * only logged. sendForegroundBroadcast sends an Intent restricted by a receiver permission.
 */
package com.tencent.portfolio.tradex.pay;

import android.content.Context;
import android.content.Intent;

import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class PayHelper {

    public static final String TAG = PayHelper.class.getSimpleName();

    private Context context;

    public PayHelper(Context context) {
        this.context = context;
    }

    //将支付结果写入Intent
    public static void putPayResultExtras(Intent data, String code, String msg, String intentData){
        data.putExtra("code",code);
        data.putExtra("msg",msg);
        data.putExtra("extData",intentData);
    }

    public static JSONObject resultToJson(Intent data){

        // Missing extras come back null, and JSONObject.put with a null value leaves the key out,
        // so absent fields are omitted. A null Intent gives an empty object, never null.
        JSONObject login_res = new JSONObject();

        if (data != null) {
            String code = data.getStringExtra("code");
            String msg = data.getStringExtra("msg");
            String extData = data.getStringExtra("extData");

            try {
                login_res.put("code", code);
                login_res.put("msg", msg);
                login_res.put("extData", extData);

            } catch (Exception e) {

                e.printStackTrace();

            }
        }
        return login_res;
    }

    public static void sendForegroundBroadcast(Context context,Intent intent){
        // 只有持有该权限的接收方才能收到此广播
        context.sendBroadcast(intent,"com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST");
    }

    public void startPay(JSONObject payParams,String extData) {
        if (payParams == null) {
            QLog.dd(TAG,"Not found pay params!!!");
            return;
        }
        // optString gives an empty string when payChannel is absent, which falls to the
        // unsupported branch.
        String payChannel = payParams.optString("payChannel");

        if ("wxpay".equalsIgnoreCase(payChannel)) {
            //微信支付
            WXPay.launchWxPay(context, payParams,extData);
        } else if ("qqpay".equalsIgnoreCase(payChannel)) {
            // QQ支付
            QLog.dd(TAG,"Not support current payment: " + payChannel);
        }else{
            QLog.dd(TAG,"Not support current payment: " + payChannel);
        }
    }

}
