/*
 * Fetches a login code for the host of the page URL and returns it to the page through the
 * callback. With no host it answers at once. Otherwise it asks the transaction module
 * asynchronously, shapes each delegate outcome with TransationJSUtil.buildLoginCodeResult, and
 * falls back to a generic fail response when that helper returns null. The instance keeps the
 * pending request handle, so a repeated call cancels the earlier one.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;
import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.example.libinterfacemodule.modules.transactionlogic.TransactionLogicComponent;
import com.tencent.portfolio.tradex.util.TransationJSUtil;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;
import com.tencent.portfolio.tradex.webcontainer.WebApiResponse;
import com.tencent.portfolio.tradex.webcontainer.common.Utils;

import org.json.JSONObject;

public class GetCode extends WebApi {
    /**
     * Handle of the latest login-code request. -1 means none has been started. Any non-negative
     * value is passed to cancelGetLoginCode before a new request is issued. The value is never
     * reset when a request completes.
     */
    private int mGetLoginCodeHandleId = -1;

    public GetCode(Context context, String event) {
        super(context, event);
    }

    //获取用户登录的accesst的code值
    @Override
    public void invoke(JSONObject data, WebApiCallback callback) {
        // An empty or unparsable URL gives an empty host from getHostFromUrl, which leads into the
        // no-domain branch below.
        String orisUrl = getUrl(data);
        String domain = Utils.getHostFromUrl(orisUrl);
        JSONObject loginCodeResult = null;
        if (TextUtils.isEmpty(domain)) {
            // A missing host is reported as error code -1 with no data. If the helper builds
            // nothing, a fail response naming the missing domain is sent instead.
            loginCodeResult = TransationJSUtil.buildLoginCodeResult(null, -1);
            loginCodeResult = (loginCodeResult == null ?
                    WebApiResponse.createFail(getEvent(), "Not found domain.") : loginCodeResult);
            handleResult(callback, loginCodeResult);
            return;
        }

        TransactionLogicComponent transactionLogicComponent = ModuleManager.getModule(TransactionLogicComponent.class);
        if (mGetLoginCodeHandleId >= 0) {
            transactionLogicComponent.cancelGetLoginCode(mGetLoginCodeHandleId);
        }

        // The returned handle is stored so the next invoke can cancel it. The delegate methods run
        // later, after invoke has returned.
        mGetLoginCodeHandleId = transactionLogicComponent.getLoginCode(new GetLoginCodeDelegate() {
            @Override
            public void onGetLoginCodeComplete(LoginCodeData data, boolean startAfreshEffectLoginResult, long waitTime) {
                JSONObject result = null;
                // A completion with null data falls through to the fail response. The
                // startAfreshEffectLoginResult flag and waitTime are not used.
                if (data != null) {
                    result = TransationJSUtil.buildLoginCodeResult(data, 0);
                }
                result = (result == null ?
                        WebApiResponse.createFail(getEvent(), "onGetLoginCodeComplete() error.") : result);
                handleResult(callback, result);
            }

            @Override
            public void onGetLoginCodeFailed(int requestCode, int resultCode, int errorCode, String errorMessage) {
                // Only the module's error code reaches the result builder; requestCode, resultCode
                // and errorMessage are dropped.
                JSONObject result = TransationJSUtil.buildLoginCodeResult(null, errorCode);
                result = (result == null ?
                        WebApiResponse.createFail(getEvent(), "onGetLoginCodeFailed() error.") : result);
                handleResult(callback, result);
            }
        }, domain);
    }
}
