/*
 * Routes a payment request to a payment channel and carries payment results between Intents and
 * JSON. startPay reads "payChannel" from the parameters and passes the request to
 * WXPay.launchWxPay only for "wxpay", in any letter case; any other channel, and a null parameter
 * object, is only logged. fillIntentExtras and intentToJson use the same three keys, code, msg and
 * extData, so a result written into an Intent by one can be read back as JSON by the other.
 */
package com.tencent.portfolio.pay;

import android.content.Context;
import android.content.Intent;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.pay.WXPay;

import org.json.JSONObject;

public class PayHelper {
    public static final String TAG = PayHelper.class.getSimpleName();

    private Context context;

    public PayHelper(Context context){
        this.context = context;
    }

    /**
     * optString returns an empty string when payChannel is absent, so a missing channel reaches
     * the last log branch; activityClassName is handed to the launcher unchanged.
     */
    public void startPay(JSONObject param, String activityClassName){
        if(param == null){
            QLog.dd(TAG, "Not found pay params!!!");
        }else{
            String payChannel = param.optString("payChannel");
            if ("wxpay".equalsIgnoreCase(payChannel)){
                WXPay.launchWxPay(context, param, activityClassName);
            }else if("qqpay".equalsIgnoreCase(payChannel)){
                QLog.dd(TAG, "Not support current payment: " + payChannel);
            }else{
                QLog.dd(TAG, "Not support current payment: " + payChannel);
            }
        }
    }

    public static void fillIntentExtras(Intent intent, String code, String msg, String extData){
        intent.putExtra("code", code);
        intent.putExtra("msg", msg);
        intent.putExtra("extData", extData);
    }

    /**
     * A null Intent yields an empty JSONObject. A missing extra comes back null from
     * getStringExtra, and JSONObject.put with null removes the key, so that key is simply absent
     * from the result.
     */
    public static JSONObject intentToJson(Intent intent){
        JSONObject json = new JSONObject();

        if(intent != null){
            String code = intent.getStringExtra("code");
            String msg = intent.getStringExtra("msg");
            String extData = intent.getStringExtra("extData");

            try {
                json.put("code", code);
                json.put("msg", msg);
                json.put("extData", extData);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return json;
    }


    /**
     * Only receivers that hold the named permission get this broadcast.
     */
    public static void sendForegroundBroadcast(Context context, Intent intent){
        context.sendBroadcast(intent, "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST");
    }
}
