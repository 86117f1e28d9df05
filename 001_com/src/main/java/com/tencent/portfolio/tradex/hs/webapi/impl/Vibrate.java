/*
 * Handles a web-API call that vibrates the device for options.time milliseconds and then reports
 * success. With no options object it skips vibrating but still reports success.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.os.Vibrator;

import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

public class Vibrate extends WebApi {
    private Vibrator mVibrator;

    public Vibrate(Context context) {
        this(context, "Vibrate");
    }

    public Vibrate(Context context, String method) {
        super(context, method);
    }

    @Override
    public void invoke(JSONObject parameters, JSONObject userStorage, WebApiCallback callback) throws Exception {
        if (mVibrator == null) {
            // Looked up once and cached on this instance for later calls.
            mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        }

        JSONObject options = parameters.optJSONObject("options");
        if (options != null) {
            String time = options.optString("time");
            // time must be a decimal integer string. A missing key gives an empty string, so
            // parseInt throws and invoke exits before handleSuccess.
            int milliseconds = Integer.parseInt(time);

            // 判断硬件是否支持震动
            if(mVibrator.hasVibrator()){
                mVibrator.vibrate(milliseconds);
            }
        }

        handleSuccess(callback, null);
    }
}
