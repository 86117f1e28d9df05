/*
 * Fetches a login code through the transaction call-center component obtained from MDMG and
 * reports the outcome to the caller's QSSCIResponse as JSON. Each getCode call cancels the request
 * still tracked by loginCodeRequestId before starting a new one, so only the latest request id is
 * kept. Both delegate callbacks go through buildResultJson; onSuccess receives any JSON built,
 * including failure JSON, and onFail is used when none was built.
 */
package com.tencent.portfolio.tradex.hs.safebox;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.example.libinterfacemodule.modules.transactionlogic.TransactionCallCenterComponent;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIGetCode;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCodeHandler implements QSSCIGetCode {
    /**
     * Holds the id returned by requestLoginCode; -1 means no request has been issued yet.
     */
    private int loginCodeRequestId = -1;

    @Override
    public void getCode(String url, final QSSCIResponse response) {
        TransactionCallCenterComponent component = MDMG.getComponent(TransactionCallCenterComponent.class);
        // When the component is absent the method returns without calling response, so the caller
        // gets no callback.
        if (component == null) {
            return;
        }
        // Cancel the previous pending login code request, if any.
        if (this.loginCodeRequestId >= 0) {
            component.cancelGetLoginCode(this.loginCodeRequestId);
        }
        this.loginCodeRequestId = component.requestLoginCode(new GetLoginCodeDelegate() {
            @Override
            public void onGetLoginCodeComplete(LoginCodeData loginCode, boolean isCrypt, long expiresIn) {
                JSONObject result = null;
                if (loginCode != null) {
                    result = GetCodeHandler.buildResultJson(loginCode, 0);
                }
                if (result != null) {
                    response.onSuccess(result);
                } else {
                    // Reached when loginCode is null.
                    response.onFail("-1", null);
                }
            }

            @Override
            public void onGetLoginCodeFailed(int module, int reason, int errCode, String errMsg) {
                // A non-null result carries the failure code; buildResultJson returns null only
                // on a JSON error, which is reported through response.onFail.
                JSONObject result = GetCodeHandler.buildResultJson(null, errCode);
                if (result != null) {
                    response.onSuccess(result);
                } else {
                    // Reached only if building the failure JSON threw a JSONException.
                    response.onFail(errCode + "", null);
                }
            }
        }, url);
    }

    private static JSONObject buildResultJson(LoginCodeData data, int retCode) {
        JSONObject result = new JSONObject();
        // A failure reported with errCode 0 still yields a failure: null data with 0 becomes -1,
        // giving err_code -1.
        if (data == null && retCode == 0) {
            retCode = -1;
        }
        if (retCode != 0) {
            try {
                result.put("err_msg", "getCode:fail");
                result.put("err_code", retCode);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            try {
                result.put("err_msg", "getCode:ok");
                result.put("err_code", 0);
                // data is non-null here, since null data with retCode 0 was turned into -1 above.
                result.put("login_code", data.loginCode);
                result.put("expires_in", data.expiresIn);
            } catch (JSONException e2) {
                e2.printStackTrace();
                return null;
            }
        }
        return result;
    }
}
