/*
 * Starts a payment with the page's request data through PayHelper and acknowledges at once that
 * payment has begun. The payment outcome is not part of this callback.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.portfolio.tradex.pay.PayHelper;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONObject;

public class Pay extends WebApi {
    public Pay(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject data, WebApiCallback callback) throws Exception {
        String payChannel = data.optString("payChannel");
        // The request must name a payChannel; without one the call fails before any helper is
        // created.
        if (TextUtils.isEmpty(payChannel)) {
            handleFail(callback, "Not found payChannel");
            return;
        }

        PayHelper payHelper = new PayHelper(mContext);
        payHelper.startPay(data, "payResult");

        JSONObject result = new JSONObject();
        result.put("err_desc", "start pay");
        // Success here only means the payment was started, as err_desc states.
        handleSuccess(callback, result);
    }
}
