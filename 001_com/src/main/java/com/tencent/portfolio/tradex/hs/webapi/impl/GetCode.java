/*
 * Requests a login code for the calling page's host through the transaction call center, and
 * passes the parsed response or the failure back to the page. Each instance keeps one handle id.
 * Every request after the first hands the previous handle to the call center before starting a new
 * one.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.TransactionCallCenterComponent;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse;
import com.tencent.portfolio.tradex.util.TransationJSUtil;

import org.json.JSONObject;

public class GetCode extends WebApi {

    /**
     * -1 means no request has been made yet; after that it holds the handle returned by the latest
     * requestLoginCode call.
     */
    private int mGetLoginCodeHandleId = -1;

    public GetCode(Context context, String scriptEngineName) {
        super(context, scriptEngineName);
    }

    @Override
    public void invoke(JSONObject funcParams, JSONObject urlParam, final WebApiCallback callback) {
        // urlParam must be non-null here. An empty host gives a result built for code -1, or a
        // plain "Not found domain." failure if that builder returns null.
        String url = urlParam.optString("__host__");
        if (TextUtils.isEmpty(url)) {
            JSONObject obj = TransationJSUtil.buildLoginCodeResult(null, -1);
            handleResult(callback, obj == null ? WebApiResponse.buildFail(getEvent(), "Not found domain.") : obj);
            return;
        }

        TransactionCallCenterComponent transactionCallCenter = MDMG.getComponent(TransactionCallCenterComponent.class);
        // From the second call on, the previous handle goes to setLoginCodeMode before the new
        // request replaces it.
        if (mGetLoginCodeHandleId >= 0) {
            transactionCallCenter.setLoginCodeMode(mGetLoginCodeHandleId);
        }
        mGetLoginCodeHandleId = transactionCallCenter.requestLoginCode(new GetLoginCodeDelegate() {
            @Override
            public boolean onGetLoginCodeResponseComplete(JSONObject paramJSONObject, boolean isLocalData, long id) {
                JSONObject result = TransationJSUtil.parseLoginCodeResponse(paramJSONObject);
                // A null parse result becomes a generic failure, so the page still gets a reply.
                result = result == null ? WebApiResponse.buildFail(getEvent(), "onGetLoginCodeResponseComplete() error.") : result;
                handleResult(callback, result);
                return true;
            }

            @Override
            public void onGetLoginCodeFailed(int paramInt1, int paramInt2, int paramInt3, String paramString) {
                // Only the third int of the failure goes to the result builder; the other two ints
                // and the message are not used.
                JSONObject result = TransationJSUtil.buildLoginCodeResult(null, paramInt3);
                result = result == null ? WebApiResponse.buildFail(getEvent(), "onGetLoginCodeFailed() error.") : result;
                handleResult(callback, result);
            }
        }, url);
    }
}
