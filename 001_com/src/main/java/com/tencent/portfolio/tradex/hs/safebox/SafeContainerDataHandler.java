/*
 * Supplies the safe container with what it asks of the host app: a login code for a client id,
 * hashed identity values for the current user, and broker details for a lookup key. Login codes
 * arrive asynchronously from the transaction call center and are passed back to the container's
 * response object as JSON, either as success or as failure.
 */
package com.tencent.portfolio.tradex.hs.safebox;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.example.libinterfacemodule.modules.transactionlogic.TransactionCallCenterComponent;
import com.tencent.portfolio.tradex.middleware.common.TradeMiddleCenter;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCHostInfo;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIDataHandler;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIResponse;
import com.tencent.portfolio.tradebase.util.TradeID;
import com.tencent.portfolio.tradex.util.TransationJSUtil;
import com.tencent.foundation.cipher.TPMD5;

import org.json.JSONObject;

public class SafeContainerDataHandler implements QSSCIDataHandler {

    /**
     * Id returned by the last login-code request; -1 until the first request is made.
     */
    private int loginCodeCallbackId = -1;

    @Override
    public void getCode(String clientId, final QSSCIResponse response) {
        TransactionCallCenterComponent callCenter = MDMG.getComponent(TransactionCallCenterComponent.class);
        // A missing call center or response makes the call a silent no-op, and the container gets
        // no reply.
        if (callCenter == null) {
            return;
        }
        if (response == null) {
            return;
        }
        // 取消上一次尚未返回的登录码请求
        if (loginCodeCallbackId >= 0) {
            callCenter.setLoginCodeMode(loginCodeCallbackId);
        }
        // The new id replaces the old one, so the next call acts on this request.
        loginCodeCallbackId = callCenter.requestLoginCode(new GetLoginCodeDelegate() {
            @Override
            public void onGetLoginCodeComplete(LoginCodeData data, boolean isCache, long requestTime) {
                // Success is built with code 0; if the helper returns no JSON, the container gets
                // a failure with code "-1".
                JSONObject jsonObject = TransationJSUtil.buildLoginCodeResult(data, 0);
                if (jsonObject != null) {
                    response.onSuccess(jsonObject);
                } else {
                    response.onFail("-1", null);
                }
            }

            @Override
            public void onGetLoginCodeFailed(int type, int mainCode, int detailCode, String extraMsg) {
                JSONObject jsonObject = TransationJSUtil.buildLoginCodeResult(null, detailCode);
                // A non-null JSON result carries the failure code; a null conversion is reported via onFail.
                if (jsonObject != null) {
                    response.onSuccess(jsonObject);
                } else {
                    response.onFail(detailCode + "", null);
                }
            }
        }, clientId);
    }

    @Override
    public QSSCHostInfo getHostInfo() {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        QSSCHostInfo hostInfo = new QSSCHostInfo();
        // When nobody is logged in, the host info is returned with its fields unset.
        if (loginComponent.isLoggedIn()) {
            String token = loginComponent.getAccessToken();
            // All three values derive from the access token, so they change when the token
            // changes; e.g. token T gives userId md5(T), deviceId md5(T + "_gen_id") and
            // newDeviceId md5(T + "_gen_id" + trade id).
            String deviceToken = token + "_gen_id";
            hostInfo.userId = TPMD5.md5String(token);
            hostInfo.deviceId = TPMD5.md5String(deviceToken);
            hostInfo.newDeviceId = TPMD5.md5String(deviceToken + TradeID.getTradeId());
        }
        return hostInfo;
    }

    @Override
    public QSSCBroker fromUrl(String url) {
        // An unknown url gives a null broker.
        return SafeContainerFacade.toQsscBroker(TradeMiddleCenter.getInstance().findBrokerById(url));
    }
}
