/*
 * Tells a web page whether the trade screen is in front: isFocus is true only when the app's
 * current main tab equals the trade tab index and, inside the trade tab, sub-tab index 0 is
 * showing.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.QQStockHelper;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

public class IsTradeTabFocus extends WebApi {

    public IsTradeTabFocus(Context context) {
        // Uses the fixed event name "IsTradeTabFocus" when none is given.
        this(context, "IsTradeTabFocus");
    }

    public IsTradeTabFocus(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject params, JSONObject jsonpCallback, WebApiCallback callback) throws Exception {
        JSONObject data = new JSONObject();

        boolean isFocus;
        if (AppRunningStatus.shared().getQQStockCurrentTab() == QQStockHelper.INSTANCE.getJiaoYiTabIndex() && AppRunningStatus.shared().getTradeTabCurrentIndex() == 0) {
            isFocus = true;
        } else {
            isFocus = false;
        }

        data.put("isFocus", isFocus);
        handleSuccess(callback, data);
    }
}
